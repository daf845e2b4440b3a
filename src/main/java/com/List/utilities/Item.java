/*
 * Lets list adapters tell section headers from ordinary rows.
 */
package com.List.utilities;

public interface Item

{
	public boolean isSection();

}
