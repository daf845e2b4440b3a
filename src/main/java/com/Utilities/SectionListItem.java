/*
 * Holds the display data for one entry of a sectioned list: name, age, distance, status, image
 * URL, colours and the section it belongs to.
 */
package com.Utilities;

public class SectionListItem {

	public Object item;
	public String name;
	
	public String section;
	
	public int color;
	
	public int headerColor;
	
	public String age;
	public String distance;
	public String status;
	public String url;
	
	

	public SectionListItem(String name,String age,String distance,String status,String url, int color, int headerColor, String section) {
		super();
		this.name = name;
		this.section = section;
		this.color = color;
		this.headerColor = headerColor;
		this.age = age;
		this.distance = distance;
		this.status=status;
		this.url=url;
	}
	

	/**
	 * Delegates to item, which the constructor does not assign; callers set that public field
	 * directly.
	 */
	public String toString() {
		return item.toString();
	}
}
