package com.List.utilities;

/**
 * One entry of the search list that Developer.getData hands to the search screen. The screen only
 * keeps the list, so the entry carries nothing of its own.
 */
public class Search {

}
