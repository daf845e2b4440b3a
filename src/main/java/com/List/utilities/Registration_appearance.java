/*
 * Holds one list of profile entries per appearance attribute, plus a general list and an
 * integer-keyed map of lists, each behind a plain getter and setter pair. Every field starts as an
 * empty collection, so a fresh instance returns null only after a setter has been given null.
 * Getters return the stored object itself, not a copy. A caller that adds to a returned list
 * therefore changes what every other holder of this instance sees. Nothing here links the map to
 * the separate lists, so callers decide what goes where.
 */
package com.List.utilities;

import java.util.ArrayList;
import java.util.HashMap;

public class Registration_appearance  
{
	/**
	 * General-purpose list kept apart from the per-attribute lists below; no code in this class
	 * copies entries between them.
	 */
	private ArrayList <ProfileItemEntry> arrayList 					=	new ArrayList<ProfileItemEntry>();		
	private ArrayList <ProfileItemEntry> arrayList_appreance 		=	new ArrayList<ProfileItemEntry>();
	private ArrayList <ProfileItemEntry> arrayList_body_art 		=	new ArrayList<ProfileItemEntry>();
	private ArrayList <ProfileItemEntry> arrayList_body_feature 	=	new ArrayList<ProfileItemEntry>();
	private ArrayList <ProfileItemEntry> arrayList_body_type  		=	new ArrayList<ProfileItemEntry>();
	private ArrayList <ProfileItemEntry> arrayList_height 			=	new ArrayList<ProfileItemEntry>();
	private ArrayList <ProfileItemEntry> arrayList_style 			=	new ArrayList<ProfileItemEntry>();
	private ArrayList <ProfileItemEntry> arrayList_weight 			=	new ArrayList<ProfileItemEntry>();
	
	/**
	 * Keys are whatever integers callers choose; a key that was never put yields null from get
	 * rather than an empty list.
	 */
	private HashMap<Integer, ArrayList<ProfileItemEntry>> hashmap	=	new HashMap<Integer, ArrayList<ProfileItemEntry>>();

	public HashMap<Integer, ArrayList<ProfileItemEntry>> getHashmap() {
		return hashmap;
	}
	/**
	 * Replaces the reference rather than merging, so a map obtained earlier from getHashmap no
	 * longer reflects this instance.
	 */
	public void setHashmap(HashMap<Integer, ArrayList<ProfileItemEntry>> hashmap) {
		this.hashmap = hashmap;
	}
	public ArrayList<ProfileItemEntry> getArrayList() {
		return arrayList;
	}
	public void setArrayList(ArrayList<ProfileItemEntry> arrayList) {
		this.arrayList = arrayList;
	}
	public ArrayList<ProfileItemEntry> getArrayList_appreance() {
		return arrayList_appreance;
	}
	public void setArrayList_appreance(ArrayList<ProfileItemEntry> arrayList_appreance) {
		this.arrayList_appreance = arrayList_appreance;
	}
	public ArrayList<ProfileItemEntry> getArrayList_body_art() {
		return arrayList_body_art;
	}
	public void setArrayList_body_art(ArrayList<ProfileItemEntry> arrayList_body_art) {
		this.arrayList_body_art = arrayList_body_art;
	}
	public ArrayList<ProfileItemEntry> getArrayList_body_feature() {
		return arrayList_body_feature;
	}
	public void setArrayList_body_feature(
			ArrayList<ProfileItemEntry> arrayList_body_feature) {
		this.arrayList_body_feature = arrayList_body_feature;
	}
	public ArrayList<ProfileItemEntry> getArrayList_body_type() {
		return arrayList_body_type;
	}
	public void setArrayList_body_type(
			ArrayList<ProfileItemEntry> arrayList_body_type) {
		this.arrayList_body_type = arrayList_body_type;
	}
	public ArrayList<ProfileItemEntry> getArrayList_height() {
		return arrayList_height;
	}
	public void setArrayList_height(ArrayList<ProfileItemEntry> arrayList_height) {
		this.arrayList_height = arrayList_height;
	}
	public ArrayList<ProfileItemEntry> getArrayList_style() {
		return arrayList_style;
	}
	public void setArrayList_style(ArrayList<ProfileItemEntry> arrayList_style) {
		this.arrayList_style = arrayList_style;
	}
	public ArrayList<ProfileItemEntry> getArrayList_weight() {
		return arrayList_weight;
	}
	public void setArrayList_weight(ArrayList<ProfileItemEntry> arrayList_weight) {
		this.arrayList_weight = arrayList_weight;
	}
	
	
}
