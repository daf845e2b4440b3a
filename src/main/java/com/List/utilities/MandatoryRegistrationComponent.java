/*
 * A plain holder for registration choice data: one string list, five ProfileItemEntry lists and a
 * map from strings to entry lists. Getters return the held objects themselves, and setters replace
 * the references. Nothing here links the map to the separate list fields.
 */
package com.List.utilities;

import java.util.ArrayList;
import java.util.HashMap;

public class MandatoryRegistrationComponent {

	/**
	 * Null until setArrayList is called, unlike the other lists, which start empty.
	 */
	private ArrayList<String> arrayList;
	private ArrayList<ProfileItemEntry> arrayList_height  =  new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_weight = new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_relationship  = new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_marriage  = new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_nationality  = new ArrayList<ProfileItemEntry>();
	
    /**
     * Starts empty; nothing in this class fills it or keeps it in step with the individual list
     * fields.
     */
    HashMap<String,ArrayList<ProfileItemEntry>> hashMap=new HashMap<String,ArrayList<ProfileItemEntry>>();
    /**
     * A separate general entry list, unrelated to the map and to the named lists above.
     */
    ArrayList<ProfileItemEntry> arrayList_entry = new ArrayList<ProfileItemEntry>();

	
	
	/**
	 * Returns the held list itself, so a caller that changes it changes this object's state.
	 */
	public ArrayList<String> getArrayList() {
		return arrayList;
	}
	public void setArrayList(ArrayList<String> arrayList) {
		this.arrayList = arrayList;
	}
	
	public ArrayList<ProfileItemEntry> getArrayList_height() {
		return arrayList_height;
	}
	public void setArrayList_height(ArrayList<ProfileItemEntry> arrayList_height) {
		this.arrayList_height = arrayList_height;
	}
	public ArrayList<ProfileItemEntry> getArrayList_marriage() {
		return arrayList_marriage;
	}
	public void setArrayList_marriage(ArrayList<ProfileItemEntry> arrayList_marriage) {
		this.arrayList_marriage = arrayList_marriage;
	}
	public ArrayList<ProfileItemEntry> getArrayList_nationality() {
		return arrayList_nationality;
	}
	public void setArrayList_nationality(
			ArrayList<ProfileItemEntry> arrayList_nationality) {
		this.arrayList_nationality = arrayList_nationality;
	}
	public ArrayList<ProfileItemEntry> getArrayList_relationship() {
		return arrayList_relationship;
	}
	public void setArrayList_relationship(
			ArrayList<ProfileItemEntry> arrayList_relationship) {
		this.arrayList_relationship = arrayList_relationship;
	}
	public ArrayList<ProfileItemEntry> getArrayList_weight() {
		return arrayList_weight;
	}
	public void setArrayList_weight(ArrayList<ProfileItemEntry> arrayList_weight) {
		this.arrayList_weight = arrayList_weight;
	}
	public ArrayList<ProfileItemEntry> getArrayList_entry() {
		return arrayList_entry;
	}
	public void setArrayList_entry(ArrayList<ProfileItemEntry> arrayList_entry) {
		this.arrayList_entry = arrayList_entry;
	}
	public HashMap<String,ArrayList<ProfileItemEntry>> getHashMap() {
		return hashMap;
	}
	public void setHashMap(HashMap<String,ArrayList<ProfileItemEntry>> hashMap) {
		this.hashMap = hashMap;
	}
	
	
	
}
