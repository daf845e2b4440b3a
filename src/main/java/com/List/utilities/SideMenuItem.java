package com.List.utilities;

/**
 * One row of the side menu: a header (isSection true, title only) or an entry with its icon,
 * title and badge count ("0" shows no badge). The profile row also carries the path of the
 * cached menu picture, shown instead of the icon when there is one.
 */
public class SideMenuItem implements Item {

	private int icon;
	private String title = "";
	private String count = "0";
	private String picture;
	private boolean section;

	/** A header row. */
	public SideMenuItem(String title) {
		this.title = title;
		this.section = true;
	}

	public SideMenuItem(int icon, String title, String count) {
		this.icon = icon;
		this.title = title;
		this.count = count;
	}

	public boolean isSection() {
		return section;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}
}
