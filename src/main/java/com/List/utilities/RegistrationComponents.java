/*
 * Holds the option lists for profile registration: one ProfileItemEntry list per category, such as
 * height, religion or income, plus a plain string list, a general entry list and a map from string
 * keys to lists. Every field starts as an empty list or map. Each accessor pair only reads or
 * replaces its one reference, so a getter returns null only after its setter was given null. The
 * class does no loading, copying or checking itself. Callers fill the lists, either through the
 * references the getters return or by swapping in their own lists, and later callers read them
 * back.
 */
package com.List.utilities;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Has only the default constructor, so each instance gets its own fresh empty collections from the
 * field initializers.
 */
public class RegistrationComponents {
	/**
	 * Holds strings rather than ProfileItemEntry objects, unlike the category lists below.
	 */
	private ArrayList<String> arrayList = new ArrayList<String>();
	/**
	 * Each category list is created empty per instance, so two instances share a list only if the
	 * same reference is passed to both through setters.
	 */
	private ArrayList<ProfileItemEntry> arrayList_academic = new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_appreance = new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_bed_time = new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_body_art = new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_body_feature = new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_body_type = new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_child = new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_entertainment = new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_drink = new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_ethinicity = new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_eye_color = new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_film = new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_fitness = new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_food = new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_hair_color = new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_height = new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_income = new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_interest = new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_living = new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_marriage = new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_music = new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_nationality = new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_occupation = new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_personality = new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_pet = new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_politic_view = new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_relationship = new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_religion = new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_romantic = new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_share = new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_smoke = new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_sport = new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_style = new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_sun_sign = new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_language = new ArrayList<ProfileItemEntry>();
	private ArrayList<ProfileItemEntry> arrayList_weight = new ArrayList<ProfileItemEntry>();
	/**
	 * Maps string keys to whole lists. Nothing in this class adds to it, so it stays empty until a
	 * caller fills the returned map or replaces it.
	 */
	private HashMap<String, ArrayList<ProfileItemEntry>> hashMap = new HashMap<String, ArrayList<ProfileItemEntry>>();;
	/**
	 * Returns the live list, not a copy, so adding to the result changes what every later caller
	 * sees.
	 */
	public ArrayList<ProfileItemEntry> getArrayList_entry() {
		return arrayList_entry;
	}

	/**
	 * Stores the given reference as it is. Later changes the caller makes to that list show
	 * through this object, and passing null makes the getter return null.
	 */
	public void setArrayList_entry(ArrayList<ProfileItemEntry> arrayList_entry) {
		this.arrayList_entry = arrayList_entry;
	}

	/**
	 * Declared after its accessors but still set while the object is built, before any method can
	 * run, since field initializers run during construction.
	 */
	private ArrayList<ProfileItemEntry> arrayList_entry = new ArrayList<ProfileItemEntry>();

	/**
	 * Returns the map itself, so callers can put or remove keys directly, and a put with an
	 * existing key replaces that key's list.
	 */
	public HashMap<String, ArrayList<ProfileItemEntry>> getHashMap() {
		return hashMap;
	}

	/**
	 * Replaces the whole map. Code that got the old map from the getter keeps working on the old
	 * one and does not see the new one.
	 */
	public void setHashMap(HashMap<String, ArrayList<ProfileItemEntry>> hashMap) {
		this.hashMap = hashMap;
	}

	/**
	 * Same pattern as the entry list: the stored list itself comes back, in the order its strings
	 * were added.
	 */
	public ArrayList<String> getArrayList() {
		return arrayList;
	}

	public void setArrayList(ArrayList<String> arrayList) {
		this.arrayList = arrayList;
	}

	/**
	 * Each category from here down follows one pattern: the getter returns the stored list itself,
	 * and the setter swaps in the caller's list without copying or checking it.
	 */
	public ArrayList<ProfileItemEntry> getArrayList_academic() {
		return arrayList_academic;
	}

	/**
	 * Any component that got the old academic list from the getter keeps that old list after this
	 * runs, so it must call the getter again to see the new one.
	 */
	public void setArrayList_academic(
			ArrayList<ProfileItemEntry> arrayList_academic) {
		this.arrayList_academic = arrayList_academic;
	}

	public ArrayList<ProfileItemEntry> getArrayList_appreance() {
		return arrayList_appreance;
	}

	public void setArrayList_appreance(
			ArrayList<ProfileItemEntry> arrayList_appreance) {
		this.arrayList_appreance = arrayList_appreance;
	}

	/**
	 * ArrayList keeps insertion order, so entries come back in the order they were added, and
	 * duplicates are kept as separate entries.
	 */
	public ArrayList<ProfileItemEntry> getArrayList_bed_time() {
		return arrayList_bed_time;
	}

	public void setArrayList_bed_time(
			ArrayList<ProfileItemEntry> arrayList_bed_time) {
		this.arrayList_bed_time = arrayList_bed_time;
	}

	public ArrayList<ProfileItemEntry> getArrayList_body_art() {
		return arrayList_body_art;
	}

	public void setArrayList_body_art(
			ArrayList<ProfileItemEntry> arrayList_body_art) {
		this.arrayList_body_art = arrayList_body_art;
	}

	public ArrayList<ProfileItemEntry> getArrayList_body_feature() {
		return arrayList_body_feature;
	}

	/**
	 * Accepts an empty list as well as a filled one; an empty list leaves the category with no
	 * options, just like the initial state.
	 */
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

	public ArrayList<ProfileItemEntry> getArrayList_child() {
		return arrayList_child;
	}

	public void setArrayList_child(ArrayList<ProfileItemEntry> arrayList_child) {
		this.arrayList_child = arrayList_child;
	}

	/**
	 * Two callers that both add to this returned list add into the same object, so each entry
	 * shows up once per add.
	 */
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

	public ArrayList<ProfileItemEntry> getArrayList_ethinicity() {
		return arrayList_ethinicity;
	}

	/**
	 * Like every setter here, this makes no copy, so the caller and this object hold one list in
	 * common from now on.
	 */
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

	public ArrayList<ProfileItemEntry> getArrayList_film() {
		return arrayList_film;
	}

	public void setArrayList_film(ArrayList<ProfileItemEntry> arrayList_film) {
		this.arrayList_film = arrayList_film;
	}

	/**
	 * ArrayList is not synchronized, so filling one of these lists on one thread while another
	 * thread reads it needs outside locking.
	 */
	public ArrayList<ProfileItemEntry> getArrayList_fitness() {
		return arrayList_fitness;
	}

	public void setArrayList_fitness(
			ArrayList<ProfileItemEntry> arrayList_fitness) {
		this.arrayList_fitness = arrayList_fitness;
	}

	public ArrayList<ProfileItemEntry> getArrayList_food() {
		return arrayList_food;
	}

	public void setArrayList_food(ArrayList<ProfileItemEntry> arrayList_food) {
		this.arrayList_food = arrayList_food;
	}

	public ArrayList<ProfileItemEntry> getArrayList_hair_color() {
		return arrayList_hair_color;
	}

	public void setArrayList_hair_color(
			ArrayList<ProfileItemEntry> arrayList_hair_color) {
		this.arrayList_hair_color = arrayList_hair_color;
	}

	/**
	 * The list holds ProfileItemEntry objects, not raw numbers; no ordering or range is imposed
	 * here.
	 */
	public ArrayList<ProfileItemEntry> getArrayList_height() {
		return arrayList_height;
	}

	public void setArrayList_height(ArrayList<ProfileItemEntry> arrayList_height) {
		this.arrayList_height = arrayList_height;
	}

	public ArrayList<ProfileItemEntry> getArrayList_income() {
		return arrayList_income;
	}

	public void setArrayList_income(ArrayList<ProfileItemEntry> arrayList_income) {
		this.arrayList_income = arrayList_income;
	}

	public ArrayList<ProfileItemEntry> getArrayList_interest() {
		return arrayList_interest;
	}

	public void setArrayList_interest(
			ArrayList<ProfileItemEntry> arrayList_interest) {
		this.arrayList_interest = arrayList_interest;
	}

	public ArrayList<ProfileItemEntry> getArrayList_living() {
		return arrayList_living;
	}

	/**
	 * Replacing the reference does not clear the old list; it stays intact for anyone still
	 * holding it.
	 */
	public void setArrayList_living(ArrayList<ProfileItemEntry> arrayList_living) {
		this.arrayList_living = arrayList_living;
	}

	public ArrayList<ProfileItemEntry> getArrayList_marriage() {
		return arrayList_marriage;
	}

	public void setArrayList_marriage(
			ArrayList<ProfileItemEntry> arrayList_marriage) {
		this.arrayList_marriage = arrayList_marriage;
	}

	public ArrayList<ProfileItemEntry> getArrayList_music() {
		return arrayList_music;
	}

	public void setArrayList_music(ArrayList<ProfileItemEntry> arrayList_music) {
		this.arrayList_music = arrayList_music;
	}

	public ArrayList<ProfileItemEntry> getArrayList_nationality() {
		return arrayList_nationality;
	}

	public void setArrayList_nationality(
			ArrayList<ProfileItemEntry> arrayList_nationality) {
		this.arrayList_nationality = arrayList_nationality;
	}

	/**
	 * Returns the same reference on every call until the setter replaces it.
	 */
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

	public ArrayList<ProfileItemEntry> getArrayList_pet() {
		return arrayList_pet;
	}

	public void setArrayList_pet(ArrayList<ProfileItemEntry> arrayList_pet) {
		this.arrayList_pet = arrayList_pet;
	}

	public ArrayList<ProfileItemEntry> getArrayList_politic_view() {
		return arrayList_politic_view;
	}

	public void setArrayList_politic_view(
			ArrayList<ProfileItemEntry> arrayList_politic_view) {
		this.arrayList_politic_view = arrayList_politic_view;
	}

	/**
	 * Calling clear on the result empties the category for every holder of this reference, because
	 * no copy is made.
	 */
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

	public void setArrayList_religion(
			ArrayList<ProfileItemEntry> arrayList_religion) {
		this.arrayList_religion = arrayList_religion;
	}

	public ArrayList<ProfileItemEntry> getArrayList_romantic() {
		return arrayList_romantic;
	}

	public void setArrayList_romantic(
			ArrayList<ProfileItemEntry> arrayList_romantic) {
		this.arrayList_romantic = arrayList_romantic;
	}

	/**
	 * Nothing here links this list to the map or the entry list; each field is separate.
	 */
	public ArrayList<ProfileItemEntry> getArrayList_share() {
		return arrayList_share;
	}

	public void setArrayList_share(ArrayList<ProfileItemEntry> arrayList_share) {
		this.arrayList_share = arrayList_share;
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

	public ArrayList<ProfileItemEntry> getArrayList_style() {
		return arrayList_style;
	}

	public void setArrayList_style(ArrayList<ProfileItemEntry> arrayList_style) {
		this.arrayList_style = arrayList_style;
	}

	/**
	 * Returns the stored list unchanged; no sorting or filtering happens on the way out.
	 */
	public ArrayList<ProfileItemEntry> getArrayList_sun_sign() {
		return arrayList_sun_sign;
	}

	public void setArrayList_sun_sign(
			ArrayList<ProfileItemEntry> arrayList_sun_sign) {
		this.arrayList_sun_sign = arrayList_sun_sign;
	}

	public ArrayList<ProfileItemEntry> getArrayList_language() {
		return arrayList_language;
	}

	public void setArrayList_language(
			ArrayList<ProfileItemEntry> arrayList_language) {
		this.arrayList_language = arrayList_language;
	}

	/**
	 * Returns the weight list, which starts empty like every other category list.
	 */
	public ArrayList<ProfileItemEntry> getArrayList_weight() {
		return arrayList_weight;
	}

	/**
	 * The parameter differs from the field only in the case of its W, so the assignment still sets
	 * the field.
	 */
	public void setArrayList_weight(ArrayList<ProfileItemEntry> arrayList_Weight) {
		this.arrayList_weight = arrayList_Weight;
	}
}
