/*
 * Groups seventeen attribute-specific lists of profile entries with one general list and an
 * integer-keyed map of lists, the same shape as the other registration holders in this package.
 * Each field is built empty at construction and is reached only through its getter and setter.
 * These read or swap the reference with no checks, copies or notifications. A typical flow is that
 * one caller fetches a list and fills it, and another part later reads the same object back;
 * because nothing is copied, both sides share one list. Call order matters only in that a list
 * must be filled before it is read.
 */
package com.List.utilities;

import java.util.ArrayList;
import java.util.HashMap;

public class Registration_basic
{
	/**
	 * General list kept apart from the attribute lists; if a caller wants it to mirror one of
	 * them, it must pass that list through setArrayList.
	 */
	private ArrayList <ProfileItemEntry> arrayList 					=	new ArrayList<ProfileItemEntry>();	
	private ArrayList <ProfileItemEntry> arrayList_academic 		=	new ArrayList<ProfileItemEntry>();
	private ArrayList <ProfileItemEntry> arrayList_child 			=	new ArrayList<ProfileItemEntry>();
	private ArrayList <ProfileItemEntry> arrayList_ethinicity 		=	new ArrayList<ProfileItemEntry>();
	private ArrayList <ProfileItemEntry> arrayList_eye_color 		=	new ArrayList<ProfileItemEntry>();
	private ArrayList <ProfileItemEntry> arrayList_hair_color 		=	new ArrayList<ProfileItemEntry>();
	private ArrayList <ProfileItemEntry> arrayList_income 			=	new ArrayList<ProfileItemEntry>();
	private ArrayList <ProfileItemEntry> arrayList_living 			=	new ArrayList<ProfileItemEntry>();
	private ArrayList <ProfileItemEntry> arrayList_nationality 		=	new ArrayList<ProfileItemEntry>();
	private ArrayList <ProfileItemEntry> arrayList_occupation 		=	new ArrayList<ProfileItemEntry>();
	private ArrayList <ProfileItemEntry> arrayList_personality 		=	new ArrayList<ProfileItemEntry>();
	private ArrayList <ProfileItemEntry> arrayList_politic_view 	=	new ArrayList<ProfileItemEntry>();
	private ArrayList <ProfileItemEntry> arrayList_relationship 	=	new ArrayList<ProfileItemEntry>();
	private ArrayList <ProfileItemEntry> arrayList_religion 		=	new ArrayList<ProfileItemEntry>();
	private ArrayList <ProfileItemEntry> arrayList_sun_sign 		=	new ArrayList<ProfileItemEntry>();
	private ArrayList <ProfileItemEntry> arrayList_language 		=	new ArrayList<ProfileItemEntry>();
	private ArrayList <ProfileItemEntry> arrayList_romantic 		=	new ArrayList<ProfileItemEntry>();
	private ArrayList <ProfileItemEntry> arrayList_religion_corn 	=	new ArrayList<ProfileItemEntry>();
	
	/**
	 * Maps an integer key to a list; a lookup on a missing key returns null, so callers that read
	 * by key must handle that or populate every key they use first.
	 */
	private HashMap<Integer, ArrayList<ProfileItemEntry>> hashmap	=	new HashMap<Integer, ArrayList<ProfileItemEntry>>();
	
	
	
	/**
	 * Returns the live map, so putting a list into the result changes this instance directly. A
	 * later setHashmap swaps in a different map and leaves earlier callers holding the old one.
	 */
	public HashMap<Integer, ArrayList<ProfileItemEntry>> getHashmap() {
		return hashmap;
	}
	public void setHashmap(HashMap<Integer, ArrayList<ProfileItemEntry>> hashmap) {
		this.hashmap = hashmap;
	}
	public ArrayList<ProfileItemEntry> getArrayList() {
		return arrayList;
	}
	/**
	 * Null is accepted and makes getArrayList return null, unlike the non-null empty list a new
	 * instance starts with.
	 */
	public void setArrayList(ArrayList<ProfileItemEntry> arrayList) {
		this.arrayList = arrayList;
	}
	public ArrayList<ProfileItemEntry> getArrayList_academic() {
		return arrayList_academic;
	}
	/**
	 * Each attribute setter below works the same way: the given list becomes the stored one, and
	 * any list the caller still holds is now shared with this object.
	 */
	public void setArrayList_academic(
			ArrayList<ProfileItemEntry> arrayList_academic) {
		this.arrayList_academic = arrayList_academic;
	}
	public ArrayList<ProfileItemEntry> getArrayList_child() {
		return arrayList_child;
	}
	public void setArrayList_child(ArrayList<ProfileItemEntry> arrayList_child) {
		this.arrayList_child = arrayList_child;
	}
	public ArrayList<ProfileItemEntry> getArrayList_ethinicity() {
		return arrayList_ethinicity;
	}
	public void setArrayList_ethinicity(
			ArrayList<ProfileItemEntry> arrayList_ethinicity) {
		this.arrayList_ethinicity = arrayList_ethinicity;
	}
	public ArrayList<ProfileItemEntry> getArrayList_eye_color() {
		return arrayList_eye_color;
	}
	public void setArrayList_eye_color(
			ArrayList<ProfileItemEntry> arrayList_eye_color) {
		this.arrayList_eye_color = arrayList_eye_color;
	}
	public ArrayList<ProfileItemEntry> getArrayList_hair_color() {
		return arrayList_hair_color;
	}
	public void setArrayList_hair_color(
			ArrayList<ProfileItemEntry> arrayList_hair_color) {
		this.arrayList_hair_color = arrayList_hair_color;
	}
	public ArrayList<ProfileItemEntry> getArrayList_income() {
		return arrayList_income;
	}
	public void setArrayList_income(ArrayList<ProfileItemEntry> arrayList_income) {
		this.arrayList_income = arrayList_income;
	}
	public ArrayList<ProfileItemEntry> getArrayList_living() {
		return arrayList_living;
	}
	public void setArrayList_living(ArrayList<ProfileItemEntry> arrayList_living) {
		this.arrayList_living = arrayList_living;
	}
	public ArrayList<ProfileItemEntry> getArrayList_nationality() {
		return arrayList_nationality;
	}
	public void setArrayList_nationality(
			ArrayList<ProfileItemEntry> arrayList_nationality) {
		this.arrayList_nationality = arrayList_nationality;
	}
	public ArrayList<ProfileItemEntry> getArrayList_occupation() {
		return arrayList_occupation;
	}
	public void setArrayList_occupation(
			ArrayList<ProfileItemEntry> arrayList_occupation) {
		this.arrayList_occupation = arrayList_occupation;
	}
	public ArrayList<ProfileItemEntry> getArrayList_personality() {
		return arrayList_personality;
	}
	public void setArrayList_personality(
			ArrayList<ProfileItemEntry> arrayList_personality) {
		this.arrayList_personality = arrayList_personality;
	}
	public ArrayList<ProfileItemEntry> getArrayList_politic_view() {
		return arrayList_politic_view;
	}
	public void setArrayList_politic_view(
			ArrayList<ProfileItemEntry> arrayList_politic_view) {
		this.arrayList_politic_view = arrayList_politic_view;
	}
	public ArrayList<ProfileItemEntry> getArrayList_relationship() {
		return arrayList_relationship;
	}
	public void setArrayList_relationship(
			ArrayList<ProfileItemEntry> arrayList_relationship) {
		this.arrayList_relationship = arrayList_relationship;
	}
	public ArrayList<ProfileItemEntry> getArrayList_religion() {
		return arrayList_religion;
	}
	public void setArrayList_religion(ArrayList<ProfileItemEntry> arrayList_religion) {
		this.arrayList_religion = arrayList_religion;
	}
	/**
	 * Returns the stored list under its own field, independent of the plain religion list above;
	 * filling one never affects the other.
	 */
	public ArrayList<ProfileItemEntry> getArrayList_religion_corn() {
		return arrayList_religion_corn;
	}
	public void setArrayList_religion_corn(
			ArrayList<ProfileItemEntry> arrayList_religion_corn) {
		this.arrayList_religion_corn = arrayList_religion_corn;
	}
	public ArrayList<ProfileItemEntry> getArrayList_sun_sign() {
		return arrayList_sun_sign;
	}
	public void setArrayList_sun_sign(ArrayList<ProfileItemEntry> arrayList_sun_sign) {
		this.arrayList_sun_sign = arrayList_sun_sign;
	}
	/**
	 * The language and romantic pairs sit after the sun sign pair, but each pair still reads and
	 * writes only its own field.
	 */
	public ArrayList<ProfileItemEntry> getArrayList_language() {
		return arrayList_language;
	}
	public void setArrayList_language(ArrayList<ProfileItemEntry> arrayList_language) {
		this.arrayList_language = arrayList_language;
	}
	public ArrayList<ProfileItemEntry> getArrayList_romantic() {
		return arrayList_romantic;
	}
	public void setArrayList_romantic(ArrayList<ProfileItemEntry> arrayList_romantic) {
		this.arrayList_romantic = arrayList_romantic;
	}
	
	
}
