/*
 * Holds fifteen lifestyle-attribute lists of profile entries, one general list and an
 * integer-keyed map of lists, each behind a getter and setter with no logic of its own. Fields
 * start as empty collections, so a fresh instance can be iterated without null checks unless a
 * setter was given null. Callers share state with this object through the returned references. For
 * example, appending to getArrayList_music() grows the very list that a later call to the same
 * getter returns. The getters and setters appear in a different order from the fields, but each
 * pair reads and writes only its own field.
 */
package com.List.utilities;

import java.util.ArrayList;
import java.util.HashMap;

public class Registration_lifestyle {
	
	/**
	 * General list with no link to the attribute lists below; nothing in this class fills it or
	 * keeps it in step with them.
	 */
	private ArrayList <ProfileItemEntry> arrayList 						=	new ArrayList<ProfileItemEntry>();	
	private ArrayList <ProfileItemEntry> arrayList_bed_time 			=	new ArrayList<ProfileItemEntry>();
	private ArrayList <ProfileItemEntry> arrayList_entertainment 		=	new ArrayList<ProfileItemEntry>();
	private ArrayList <ProfileItemEntry> arrayList_drink 				=	new ArrayList<ProfileItemEntry>();
	private ArrayList <ProfileItemEntry> arrayList_film 				=	new ArrayList<ProfileItemEntry>();
	private ArrayList <ProfileItemEntry> arrayList_fitness 				=	new ArrayList<ProfileItemEntry>();
	private ArrayList <ProfileItemEntry> arrayList_food 				=	new ArrayList<ProfileItemEntry>();
	private ArrayList <ProfileItemEntry> arrayList_interest 			=	new ArrayList<ProfileItemEntry>();
	private ArrayList <ProfileItemEntry> arrayList_marriage 			=	new ArrayList<ProfileItemEntry>();
	private ArrayList <ProfileItemEntry> arrayList_music 				=	new ArrayList<ProfileItemEntry>();
	private ArrayList <ProfileItemEntry> arrayList_pet 					=	new ArrayList<ProfileItemEntry>();
	private ArrayList <ProfileItemEntry> arrayList_share 				=	new ArrayList<ProfileItemEntry>();
	private ArrayList <ProfileItemEntry> arrayList_smoke 				=	new ArrayList<ProfileItemEntry>();
	private ArrayList <ProfileItemEntry> arrayList_sport 				=	new ArrayList<ProfileItemEntry>();
	private ArrayList <ProfileItemEntry> arrayList_meeting 				=	new ArrayList<ProfileItemEntry>();
	private ArrayList <ProfileItemEntry> arrayList_want_kid 			=	new ArrayList<ProfileItemEntry>();
	
	
	
	/**
	 * Maps an integer key to a list; a key that was never put returns null, and putting a list
	 * under an existing key replaces the earlier one.
	 */
	private HashMap<Integer, ArrayList<ProfileItemEntry>> hashmap		=	new HashMap<Integer, ArrayList<ProfileItemEntry>>();
	
	
	
	/**
	 * Hands out the stored map itself, so entries a caller puts are visible through this instance
	 * without calling setHashmap.
	 */
	public HashMap<Integer, ArrayList<ProfileItemEntry>> getHashmap() {
		return hashmap;
	}
	/**
	 * Swapping in a new map drops the old reference here; code that kept the old map keeps editing
	 * a map this instance no longer holds.
	 */
	public void setHashmap(HashMap<Integer, ArrayList<ProfileItemEntry>> hashmap) {
		this.hashmap = hashmap;
	}
	public ArrayList<ProfileItemEntry> getArrayList() {
		return arrayList;
	}
	/**
	 * A null argument is stored as is, after which getArrayList returns null instead of the empty
	 * list created at construction.
	 */
	public void setArrayList(ArrayList<ProfileItemEntry> arrayList) {
		this.arrayList = arrayList;
	}
	public ArrayList<ProfileItemEntry> getArrayList_bed_time() {
		return arrayList_bed_time;
	}
	/**
	 * Like every attribute setter here, this stores the caller's list object, so later edits the
	 * caller makes to it show up through the getter.
	 */
	public void setArrayList_bed_time(ArrayList<ProfileItemEntry> arrayList_bed_time) {
		this.arrayList_bed_time = arrayList_bed_time;
	}
	public ArrayList<ProfileItemEntry> getArrayList_entertainment() {
		return arrayList_entertainment;
	}
	public void setArrayList_entertainment(
			ArrayList<ProfileItemEntry> arrayList_entertainment) {
		this.arrayList_entertainment = arrayList_entertainment;
	}
	public ArrayList<ProfileItemEntry> getArrayList_drink() {
		return arrayList_drink;
	}
	public void setArrayList_drink(ArrayList<ProfileItemEntry> arrayList_drink) {
		this.arrayList_drink = arrayList_drink;
	}
	public ArrayList<ProfileItemEntry> getArrayList_film() {
		return arrayList_film;
	}
	public void setArrayList_film(ArrayList<ProfileItemEntry> arrayList_film) {
		this.arrayList_film = arrayList_film;
	}
	public ArrayList<ProfileItemEntry> getArrayList_fitness() {
		return arrayList_fitness;
	}
	public void setArrayList_fitness(ArrayList<ProfileItemEntry> arrayList_fitness) {
		this.arrayList_fitness = arrayList_fitness;
	}
	public ArrayList<ProfileItemEntry> getArrayList_food() {
		return arrayList_food;
	}
	public void setArrayList_food(ArrayList<ProfileItemEntry> arrayList_food) {
		this.arrayList_food = arrayList_food;
	}
	public ArrayList<ProfileItemEntry> getArrayList_interest() {
		return arrayList_interest;
	}
	public void setArrayList_interest(ArrayList<ProfileItemEntry> arrayList_interest) {
		this.arrayList_interest = arrayList_interest;
	}
	public ArrayList<ProfileItemEntry> getArrayList_music() {
		return arrayList_music;
	}
	public void setArrayList_music(ArrayList<ProfileItemEntry> arrayList_music) {
		this.arrayList_music = arrayList_music;
	}
	public ArrayList<ProfileItemEntry> getArrayList_pet() {
		return arrayList_pet;
	}
	public void setArrayList_pet(ArrayList<ProfileItemEntry> arrayList_pet) {
		this.arrayList_pet = arrayList_pet;
	}
	public ArrayList<ProfileItemEntry> getArrayList_smoke() {
		return arrayList_smoke;
	}
	public void setArrayList_smoke(ArrayList<ProfileItemEntry> arrayList_smoke) {
		this.arrayList_smoke = arrayList_smoke;
	}
	public ArrayList<ProfileItemEntry> getArrayList_sport() {
		return arrayList_sport;
	}
	public void setArrayList_sport(ArrayList<ProfileItemEntry> arrayList_sport) {
		this.arrayList_sport = arrayList_sport;
	}
	public ArrayList<ProfileItemEntry> getArrayList_marriage() {
		return arrayList_marriage;
	}
	public void setArrayList_marriage(ArrayList<ProfileItemEntry> arrayList_marriage) {
		this.arrayList_marriage = arrayList_marriage;
	}
	public ArrayList<ProfileItemEntry> getArrayList_share() {
		return arrayList_share;
	}
	public void setArrayList_share(ArrayList<ProfileItemEntry> arrayList_share) {
		this.arrayList_share = arrayList_share;
	}
	public ArrayList<ProfileItemEntry> getArrayList_meeting() {
		return arrayList_meeting;
	}
	public void setArrayList_meeting(ArrayList<ProfileItemEntry> arrayList_meeting) {
		this.arrayList_meeting = arrayList_meeting;
	}
	/**
	 * Returns the stored list; an empty result means nothing has been added yet or an empty list
	 * was set.
	 */
	public ArrayList<ProfileItemEntry> getArrayList_want_kid() {
		return arrayList_want_kid;
	}
	public void setArrayList_want_kid(ArrayList<ProfileItemEntry> arrayList_want_kid) {
		this.arrayList_want_kid = arrayList_want_kid;
	}
	
}
