package com.List.utilities;

/**
 * A header row of a sectioned list. It carries only its title, such as the letter "A".
 */
public class SectionItem implements Item {

	private final String title;

	public SectionItem(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public boolean isSection() {
		return true;
	}
}
