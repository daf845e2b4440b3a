/*
 * Section-type list item holding a title, a match string and a color int, each set at construction
 * and read through getters.
 */
package com.List.utilities;

public class SectionItem_Show implements Item {

	private final String title;
	private final String match;
	int color;
	 

	public SectionItem_Show(String title,String match,int color) {
	    this.title = title;
	    this.match = match;
	    this.color = color;	    
	}
	 
	public String getTitle() {
	    return title;
	}
	 
	// Function to return the type of view
	// i.e. Section type    
	public boolean isSection() {
	    // Hard-coded, so every instance is treated as a section.
	    return true;
	}

	public String getMatch() {
	    return match;
	}

	public int getColor() {
	    return color;
	}

	
	 
	}
