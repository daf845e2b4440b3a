/*
 * Collects JSON key names for profile and search fields as package-private static strings,
 * readable without an instance from any class in com.Garlania.
 */
package com.Garlania;

class KeyWords {
	static String Pic_Url = "pic_url";
	static String Distance = "distance";
	static String First_Name = "first_name";
	static String last_Name = "last_name";
	static String Eye_Color = "eye_color";
	static String Height = "height";
	static String Max_Age = "max_age";
	static String Min_Age = "min_age";
	/**
	 * The constant is named for a photo count, but the key it holds is pic_count, so that is the
	 * string matched against server JSON.
	 */
	static String Photo_Count = "pic_count";
	static String Age = "age";
	//Profile Status
	static String Profile_Status = "profile_status";
	static String Looking_For = "looking_for";
	static String About_Me = "few_words_about_me";
	static String Ethinicity =  "ethinicity";
	static String Child = "child";
	static String Relationship =  "relationship";
	static String Religion_concern = "religion_concern";
	static String Romantic =  "romantic";
	static String Political_View = "politic_view";
	static String Religion =  "religion";
	static String Occupation = "occupation";
	static String Personality = "personality";
	static String Hair_color = "hair_color";
	static String Income = "income";
	static String Academic = "academic";
	static String Living = "living";
	static String Sun_Sign = "sun_sign";
}
