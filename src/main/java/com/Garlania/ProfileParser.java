/*
 * Fetches one member's profile over HTTP and flattens the JSON reply into four labelled lists of
 * ProfileValues, keyed 0 to 3 in the returned map. The request URL is built from shared static
 * state: Data.profile_url, LoginParser.id and WholsLookingActivity.flag_who_looking, and that flag
 * is reset to 0 once it has been read. The reply must have status "success" and a "result" array
 * whose first object holds six one-element sub-arrays. Each field is copied into one of the four
 * lists in a fixed order, with the literal text "null" replaced by a dash in most cases. Any
 * network or parse failure leaves the map empty, and the four network exception types also raise
 * Data.flag_network.
 */
package com.Garlania;

import android.util.Log;

import com.Data.Data;
import com.BrineRex.WholsLookingActivity;
import com.List.utilities.ProfileValues;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no state besides the placeholder text, so one instance can be reused, but each parse call
 * builds and shuts down its own HTTP client.
 */
public class ProfileParser
{
	/**
	 * Placeholder written into a list whenever a field arrives as the text "null", so every list
	 * slot holds a non-null display string. Changing it changes what every caller shows for
	 * missing data.
	 */
	String escape_char =  "-";
	/**
	 * Runs the request synchronously on the caller's thread, because execute blocks until the
	 * reply or an error arrives. Returns the map with keys 0 (header), 1 (basic), 2 (about) and 3
	 * (about my date) on success. Returns an empty map when the status is not "success" or when
	 * any step throws. Callers can tell the two cases apart only through Data.flag_network, which
	 * is set just for network errors.
	 */
	public HashMap<Integer, ArrayList<ProfileValues>> parse(int profile_id) {
	
		// Created before the request so that every exit path returns a non-null map, even when
		// nothing is parsed.
		HashMap<Integer, ArrayList<ProfileValues>> all_categories_map = new HashMap<Integer, ArrayList<ProfileValues>>();
		
		// Joins the base URL, the logged-in id, the viewed profile_id and the shared flag with
		// slashes. For example, with id 12, profile_id 40 and flag 1, the suffix appended to
		// Data.profile_url is "12/40//1". The flag must be read here, before it is reset below.
		String url =Data.profile_url+LoginParser.id+"/"+profile_id+"/"+"/"+WholsLookingActivity.flag_who_looking;

		// Prints the full URL, including both ids, to standard output on every call.
		System.out.println("Url->" + url);
	
			// A fresh client per call; the finally block shuts down its connection manager, so it
			// is never reused by a later call.
			HttpClient httpclient = new DefaultHttpClient();
			HttpGet httpget = new HttpGet(url);
			// Initialised so the variable is definitely assigned; it is replaced as soon as the
			// reply body is parsed.
			JSONObject jsonData = new JSONObject();
			// Resetting the shared flag right after the URL is built means the next parse sends 0
			// unless some other code sets the flag again. It happens before the request, so it is
			// reset even when the request then fails.
			WholsLookingActivity.flag_who_looking=0;
			
					try
					{
						// May throw UnknownHostException, ConnectException,
						// NoHttpResponseException or NoRouteToHostException; each is caught below
						// and sets Data.flag_network.
						HttpResponse response = httpclient.execute(httpget);
			            // Reads the whole response body as a string regardless of the HTTP status
			            // code. A non-JSON error page then fails in the JSONObject constructor
			            // below and falls into the generic catch.
			            String jsonSearchResults = EntityUtils.toString(response.getEntity());
					
			            System.out.println("Profile Parser New====> "+jsonSearchResults);

				
				// Throws if the body is not a JSON object; the generic catch then returns the
				// empty map.
				jsonData=new JSONObject(jsonSearchResults);
				
				System.out.println(" Profile Parser"+"==> " + jsonData.toString());	
				
			// The comparison ignores case, so "Success" is also accepted. Any other status skips
			// every step below, and the map is returned empty without any flag being set. A
			// missing "status" key throws instead and ends in the generic catch.
			if (jsonData.getString("status").equalsIgnoreCase("success")) {
				
				// Four lists are filled in a fixed order. Consumers presumably rely on these
				// positions, so inserting or reordering an entry shifts every later index in that
				// list.
				ArrayList<ProfileValues> arrayList_header = new ArrayList<ProfileValues>();
				ArrayList<ProfileValues> arrayList_basic = new ArrayList<ProfileValues>();
				ArrayList<ProfileValues> arrayList_about = new ArrayList<ProfileValues>();
				ArrayList<ProfileValues> arrayList_my_date = new ArrayList<ProfileValues>();
		
				
				// Only the first element of "result" and of each sub-array is read; extra elements
				// are ignored. An empty array makes getJSONObject throw, and the whole parse is
				// abandoned.
				JSONArray resultArray = jsonData.getJSONArray("result");
				
				JSONObject resultObj = resultArray.getJSONObject(0);
				
				// All six sections are fetched up front, so a reply that lacks any one of them
				// fails before a single value is copied.
				JSONArray basicArray = resultObj.getJSONArray("basics");			
				JSONObject basicsObj = basicArray.getJSONObject(0);
				
				JSONArray apprearanceArray = resultObj.getJSONArray("apprearance");			
				JSONObject apprearanceObj = apprearanceArray.getJSONObject(0);
				
				JSONArray lifestyleArray = resultObj.getJSONArray("lifestyle");			
				JSONObject lifestyleObj = lifestyleArray.getJSONObject(0);
				
				JSONArray my_profileArray = resultObj.getJSONArray("my_profile");			
				JSONObject my_profileObj = my_profileArray.getJSONObject(0);
				
				JSONArray more_about_meArray = resultObj.getJSONArray("more_about_me");			
				JSONObject more_about_meObj = more_about_meArray.getJSONObject(0);
				
				JSONArray about_my_dateArray = resultObj.getJSONArray("about_my_date");			
				JSONObject about_my_dateObj = about_my_dateArray.getJSONObject(0);
				
				
				 // One ProfileValues is created per field, pairing a display label with the text
				 // value, and then appended to one of the lists.
				 ProfileValues profileValues  = null;
				 
				// header array
				
				profileValues = new ProfileValues(KeyWords.Pic_Url, resultObj.getString(KeyWords.Pic_Url));
				// The picture entry uses the KeyWords constant both as its label and as the JSON
				// key, unlike the entries that follow, which use fixed literal labels.
				arrayList_header.add(profileValues);
				
				// The first six header values are copied without the "null" check, so a JSON null
				// shows up as the text "null" rather than the dash.
				profileValues = new ProfileValues("Name", my_profileObj.getString("uname"));
				arrayList_header.add(profileValues);
				
				profileValues = new ProfileValues("Age", my_profileObj.getString(KeyWords.Age));
				arrayList_header.add(profileValues);
								
				// The header mixes sections: eye colour comes from basics, while name, age and
				// height come from my_profile, and distance comes from the top-level result
				// object.
				profileValues = new ProfileValues("EyeColor", basicsObj.getString(KeyWords.Eye_Color));
				arrayList_header.add(profileValues);
				
				profileValues = new ProfileValues("Height", my_profileObj.getString(KeyWords.Height));
				arrayList_header.add(profileValues);
					
				profileValues = new ProfileValues("Distance", resultObj.getString(KeyWords.Distance));
				arrayList_header.add(profileValues);
				
				

				// Reused by every field below; each branch assigns it before it is read, so no
				// value leaks from one field to the next.
				String temp;
				
				
				// Only the text "null" triggers the dash, since equalsIgnoreCase(null) returns
				// false for any string. Android's getString also renders a JSON null as "null".
				// For example, Looking_For "null" stores "-", while "Friends" is stored unchanged.
				// An empty string is kept as it is.
				if(basicsObj.getString(KeyWords.Looking_For).equalsIgnoreCase(null) || basicsObj.getString(KeyWords.Looking_For).equals("null")) {
					temp = escape_char;
				}
				else {
					temp = basicsObj.getString(KeyWords.Looking_For);
				}
				profileValues = new ProfileValues("Looking", temp);
				arrayList_header.add(profileValues);
			
				// Both age bounds of the wanted match come from the about_my_date section but go
				// into the header list, not into list 3.
				if(about_my_dateObj.getString(KeyWords.Min_Age).equalsIgnoreCase(null) || about_my_dateObj.getString(KeyWords.Min_Age).equals("null")) {
					temp = escape_char;
				}
				else {
					temp = about_my_dateObj.getString(KeyWords.Min_Age);
				}
				profileValues = new ProfileValues("Min_age", temp);
				arrayList_header.add(profileValues);
				
				if(about_my_dateObj.getString(KeyWords.Max_Age).equalsIgnoreCase(null) || about_my_dateObj.getString(KeyWords.Max_Age).equals("null")) {
					temp = escape_char;
				}
				else {
					temp = about_my_dateObj.getString(KeyWords.Max_Age);
				}
				profileValues = new ProfileValues("Max_age", temp);
				arrayList_header.add(profileValues);
				
				// The photo count is kept as text; the dash takes the place of a number when the
				// count is absent.
				if(resultObj.getString(KeyWords.Photo_Count).equalsIgnoreCase(null) || resultObj.getString(KeyWords.Photo_Count).equals("null")) {
					temp = escape_char;
				} else {
					temp = resultObj.getString(KeyWords.Photo_Count);
				}
				profileValues = new ProfileValues("Photo_Count", temp);
				arrayList_header.add(profileValues);
			
				// defaults to "own" when no profile status is sent
				if(resultObj.getString("profile_status").equalsIgnoreCase(null) || resultObj.getString("profile_status").equals("null")) {
					temp = "own";
				} else {
					temp = resultObj.getString("profile_status");
				}
				// Ten header entries come before this one, so the status sits at index 10 of list
				// 0.
				profileValues = new ProfileValues("Profile Status", temp);
				arrayList_header.add(profileValues);
			
				//Basic details array
				
				
				 
				if(basicsObj.getString(KeyWords.Ethinicity).equalsIgnoreCase(null) || basicsObj.getString(KeyWords.Ethinicity).equals("null")) {
					temp = escape_char;
				} else {
					temp = basicsObj.getString(KeyWords.Ethinicity);
				}
				// Every basic entry is read from the basics object. Each uses a KeyWords constant
				// as its key and a literal display label.
				profileValues = new ProfileValues("Ethnicity", temp);
				arrayList_basic.add(profileValues);
			
				// Same pattern as the others: "null" becomes the dash, and any other string,
				// including an empty one, is copied as it is.
				if(basicsObj.getString(KeyWords.Child).equalsIgnoreCase(null) || basicsObj.getString(KeyWords.Child).equals("null")) {
					temp = escape_char;
				} else {
					temp = basicsObj.getString(KeyWords.Child);
				}
				profileValues = new ProfileValues("Children", temp);
				arrayList_basic.add(profileValues);
				
				if(basicsObj.getString(KeyWords.Living).equalsIgnoreCase(null) || basicsObj.getString(KeyWords.Living).equals("null")) {
					temp = escape_char;
				} else {
					temp = basicsObj.getString(KeyWords.Living);
				}
				profileValues = new ProfileValues("Living", temp);
				arrayList_basic.add(profileValues);
			
				if(basicsObj.getString(KeyWords.Sun_Sign).equalsIgnoreCase(null) || basicsObj.getString(KeyWords.Sun_Sign).equals("null")) {
					temp = escape_char;
				} else {
					temp = basicsObj.getString(KeyWords.Sun_Sign);
				}
				profileValues = new ProfileValues("Sun Sign", temp);
				arrayList_basic.add(profileValues);
				
				if(basicsObj.getString(KeyWords.Relationship).equalsIgnoreCase(null) || basicsObj.getString(KeyWords.Relationship).equals("null")) {
					temp = escape_char;
				} else {
					temp = basicsObj.getString(KeyWords.Relationship);
				}
				profileValues = new ProfileValues("Relationship Status", temp);
				arrayList_basic.add(profileValues);
			
				if(basicsObj.getString(KeyWords.Religion_concern).equalsIgnoreCase(null) || basicsObj.getString(KeyWords.Religion_concern).equals("null")) {
					temp = escape_char;
				} else {
					temp = basicsObj.getString(KeyWords.Religion_concern);
				}
				profileValues = new ProfileValues("Religious Practice", temp);
				arrayList_basic.add(profileValues); 
				
				
				// A missing key makes getString throw, which abandons the whole parse rather than
				// skipping just this field.
				if(basicsObj.getString(KeyWords.Romantic).equalsIgnoreCase(null) || basicsObj.getString(KeyWords.Romantic).equals("null")) {
					temp = escape_char;
				} else {
					temp = basicsObj.getString(KeyWords.Romantic);
				}
				profileValues = new ProfileValues("Romantic", temp);
				arrayList_basic.add(profileValues);
			
				if(basicsObj.getString(KeyWords.Political_View).equalsIgnoreCase(null) || basicsObj.getString(KeyWords.Political_View).equals("null")) {
					temp = escape_char;
				} else {
					temp = basicsObj.getString(KeyWords.Political_View);
				}
				profileValues = new ProfileValues("Political views", temp);
				arrayList_basic.add(profileValues);
				
				if(basicsObj.getString(KeyWords.Religion).equalsIgnoreCase(null) || basicsObj.getString(KeyWords.Religion).equals("null")) {
					temp = escape_char;
				} else {
					temp = basicsObj.getString(KeyWords.Religion);
				}
				profileValues = new ProfileValues("Religion", temp);
				arrayList_basic.add(profileValues);
				
				
				if(basicsObj.getString(KeyWords.Occupation).equalsIgnoreCase(null) || basicsObj.getString(KeyWords.Occupation).equals("null")) {
					temp = escape_char;
				} else {
					temp = basicsObj.getString(KeyWords.Occupation);
				}
				profileValues = new ProfileValues("Occupation", temp);
				arrayList_basic.add(profileValues);
				
				if(basicsObj.getString(KeyWords.Personality).equalsIgnoreCase(null) || basicsObj.getString(KeyWords.Personality).equals("null")) {
					temp = escape_char;
				} else {
					temp = basicsObj.getString(KeyWords.Personality);
				}
				profileValues = new ProfileValues("Personality", temp);
				arrayList_basic.add(profileValues);
			
				if(basicsObj.getString(KeyWords.Hair_color).equalsIgnoreCase(null) || basicsObj.getString(KeyWords.Hair_color).equals("null")) {
					temp = escape_char;
				} else {
					temp = basicsObj.getString(KeyWords.Hair_color);
				}
				profileValues = new ProfileValues("Hair Colour", temp);
				arrayList_basic.add(profileValues);
			
				if(basicsObj.getString(KeyWords.Income).equalsIgnoreCase(null) || basicsObj.getString(KeyWords.Income).equals("null")) {
					temp = escape_char;
				} else {
					temp = basicsObj.getString(KeyWords.Income);
				}
				profileValues = new ProfileValues("Income", temp);
				arrayList_basic.add(profileValues);
				
				if(basicsObj.getString(KeyWords.Academic).equalsIgnoreCase(null) || basicsObj.getString(KeyWords.Academic).equals("null")) {
					temp = escape_char;
				} else {
					temp = basicsObj.getString(KeyWords.Academic);
				}
				profileValues = new ProfileValues("Education", temp);
				// Education closes list 1; the basic list has fourteen entries in total.
				arrayList_basic.add(profileValues);

				
				//	about Date
				
				if(about_my_dateObj.getString("min_height").equalsIgnoreCase(null) || about_my_dateObj.getString("min_height").equals("null")) {
					temp = escape_char;
				} else {
					temp = about_my_dateObj.getString("min_height");
				}
				// The about_my_date entries use literal JSON keys, many prefixed "mp_", instead of
				// KeyWords constants. Keys must match the server's spelling exactly, or getString
				// throws.
				profileValues = new ProfileValues("Min Height", temp);
				arrayList_my_date.add(profileValues);
			
				if(about_my_dateObj.getString("max_height").equalsIgnoreCase(null) || about_my_dateObj.getString("max_height").equals("null")) {
					temp = escape_char;
				} else {
					temp = about_my_dateObj.getString("max_height");
				}
				profileValues = new ProfileValues("Max Height", temp);
				arrayList_my_date.add(profileValues);
				
				if(about_my_dateObj.getString("min_height").equalsIgnoreCase(null) || about_my_dateObj.getString("min_weight").equals("null")) {
					temp = escape_char;
				} else {
					temp = about_my_dateObj.getString("min_weight");
				}
				profileValues = new ProfileValues("Min Weight", temp);
				arrayList_my_date.add(profileValues);
			
				
				if(about_my_dateObj.getString("max_weight").equalsIgnoreCase(null) || about_my_dateObj.getString("max_weight").equals("null")) {
					temp = escape_char;
				} else {
					temp = about_my_dateObj.getString("max_weight");
				}
				profileValues = new ProfileValues("Max Weight", temp);
				arrayList_my_date.add(profileValues);
			
				// Several labels in this list, such as "Body Art" and "Hair Colour", also appear
				// in lists 1 and 2. Consumers must therefore use the map key, not the label, to
				// know which section an entry belongs to.
				if(about_my_dateObj.getString("mp_body_art").equalsIgnoreCase(null) || about_my_dateObj.getString("mp_body_art").equals("null")) {
					temp = escape_char;
				} else {
					temp = about_my_dateObj.getString("mp_body_art");
				}
				profileValues = new ProfileValues("Body Art", temp);
				arrayList_my_date.add(profileValues);
				
				if(about_my_dateObj.getString("mp_drink").equalsIgnoreCase(null) || about_my_dateObj.getString("mp_drink").equals("null")) {
					temp = escape_char;
				} else {
					temp = about_my_dateObj.getString("mp_drink");
				}
				profileValues = new ProfileValues("Drinking Habits", temp);
				arrayList_my_date.add(profileValues);
			
				if(about_my_dateObj.getString("mp_eye_color").equalsIgnoreCase(null) || about_my_dateObj.getString("mp_eye_color").equals("null")) {
					temp = escape_char;
				} else {
					temp = about_my_dateObj.getString("mp_eye_color");
				}
				profileValues = new ProfileValues("Eye Colour", temp);
				arrayList_my_date.add(profileValues);
				
				if(about_my_dateObj.getString("mp_hair_color").equalsIgnoreCase(null) || about_my_dateObj.getString("mp_hair_color").equals("null")) {
					temp = escape_char;
				} else {
					temp = about_my_dateObj.getString("mp_hair_color");
				}
				// The labels repeat across lists but with different sources: here the value comes
				// from about_my_dateObj, whereas the same label in list 1 reads basicsObj.
				profileValues = new ProfileValues("Hair Colour", temp);
				arrayList_my_date.add(profileValues);
				
				if(about_my_dateObj.getString("mp_ethinicity").equalsIgnoreCase(null) || about_my_dateObj.getString("mp_ethinicity").equals("null")) {
					temp = escape_char;
				} else {
					temp = about_my_dateObj.getString("mp_ethinicity");
				}
				profileValues = new ProfileValues("Ethnicity", temp);
				arrayList_my_date.add(profileValues);
			
				if(about_my_dateObj.getString("mp_religion").equalsIgnoreCase(null) || about_my_dateObj.getString("mp_religion").equals("null")) {
					temp = escape_char;
				} else {
					temp = about_my_dateObj.getString("mp_religion");
				}
				profileValues = new ProfileValues("Religion", temp);
				arrayList_my_date.add(profileValues);
				
				if(about_my_dateObj.getString("mp_academic").equalsIgnoreCase(null)|| about_my_dateObj.getString("mp_academic").equals("null")) {
					temp = escape_char;
				} else {
					temp = about_my_dateObj.getString("mp_academic");
				}
				profileValues = new ProfileValues("Education", temp);
				arrayList_my_date.add(profileValues);
			
				if(about_my_dateObj.getString("mp_language").equalsIgnoreCase(null) || about_my_dateObj.getString("mp_language").equals("null")) {
					temp = escape_char;
				} else {
					temp = about_my_dateObj.getString("mp_language");
				}
				profileValues = new ProfileValues("Languages", temp);
				arrayList_my_date.add(profileValues);
			
				if(about_my_dateObj.getString("mp_occupation").equalsIgnoreCase(null) || about_my_dateObj.getString("mp_occupation").equals("null")) {
					temp = escape_char;
				} else {
					temp = about_my_dateObj.getString("mp_occupation");
				}
				profileValues = new ProfileValues("Occupation", temp);
				arrayList_my_date.add(profileValues); 
				
				if(about_my_dateObj.getString("mp_income").equalsIgnoreCase(null) || about_my_dateObj.getString("mp_income").equals("null")) {
					temp = escape_char;
				} else {
					temp = about_my_dateObj.getString("mp_income");
				}
				profileValues = new ProfileValues("Income", temp);
				arrayList_my_date.add(profileValues);
			
				if(about_my_dateObj.getString("mp_smoke").equalsIgnoreCase(null) || about_my_dateObj.getString("mp_smoke").equals("null")) {
					temp = escape_char;
				} else {
					temp = about_my_dateObj.getString("mp_smoke");
				}
				profileValues = new ProfileValues("Smoking Habits", temp);
				arrayList_my_date.add(profileValues);
			
				if(about_my_dateObj.getString("mp_relationship").equalsIgnoreCase(null) || about_my_dateObj.getString("mp_relationship").equals("null")) {
					temp = escape_char;
				} else {
					temp = about_my_dateObj.getString("mp_relationship");
				}
				profileValues = new ProfileValues("Relationship status", temp);
				arrayList_my_date.add(profileValues);
			
				if(about_my_dateObj.getString("mp_child").equalsIgnoreCase(null) || about_my_dateObj.getString("mp_child").equals("null")) {
					temp = escape_char;
				} else {
					temp = about_my_dateObj.getString("mp_child");
				}
				profileValues = new ProfileValues("Children", temp);
				arrayList_my_date.add(profileValues);
				
				
				if(about_my_dateObj.getString("mp_ent").equalsIgnoreCase(null) || about_my_dateObj.getString("mp_ent").equals("null")) {
					temp = escape_char;
				} else {
					temp = about_my_dateObj.getString("mp_ent");
				}
				profileValues = new ProfileValues("Entertainment", temp);
				arrayList_my_date.add(profileValues);
				
				
				if(about_my_dateObj.getString("mp_fitness").equalsIgnoreCase(null) || about_my_dateObj.getString("mp_fitness").equals("null")) {
					temp = escape_char;
				} else {
					temp = about_my_dateObj.getString("mp_fitness");
				}
				profileValues = new ProfileValues("Fitness", temp);
				arrayList_my_date.add(profileValues);
			
				
				if(about_my_dateObj.getString("mp_food").equalsIgnoreCase(null) || about_my_dateObj.getString("mp_food").equals("null")) {
					temp = escape_char;
				} else {
					temp = about_my_dateObj.getString("mp_food");
				}
				profileValues = new ProfileValues("Food", temp);
				arrayList_my_date.add(profileValues); 
				
				
				if(about_my_dateObj.getString("mp_music").equalsIgnoreCase(null) || about_my_dateObj.getString("mp_music").equals("null")) {
					temp = escape_char;
				} else {
					temp = about_my_dateObj.getString("mp_music");
				}
				profileValues = new ProfileValues("Music", temp);
				arrayList_my_date.add(profileValues); 
				
			
				if(about_my_dateObj.getString("mp_personality").equalsIgnoreCase(null) || about_my_dateObj.getString("mp_personality").equals("null")) {
					temp = escape_char;
				} else {
					temp = about_my_dateObj.getString("mp_personality");
				}
				profileValues = new ProfileValues("Personality", temp);
				arrayList_my_date.add(profileValues); 
				
				
				if(about_my_dateObj.getString("mp_pet").equalsIgnoreCase(null) || about_my_dateObj.getString("mp_pet").equals("null")) {
					temp = escape_char;
				} else {
					temp = about_my_dateObj.getString("mp_pet");
				}
				profileValues = new ProfileValues("Pets", temp);
				arrayList_my_date.add(profileValues); 
				
			
				if(about_my_dateObj.getString("mp_romantic").equalsIgnoreCase(null) || about_my_dateObj.getString("mp_romantic").equals("null")) {
					temp = escape_char;
				} else {
					temp = about_my_dateObj.getString("mp_romantic");
				}
				profileValues = new ProfileValues("Romantic", temp);
				arrayList_my_date.add(profileValues);
				
			
				if(about_my_dateObj.getString("mp_style").equalsIgnoreCase(null) || about_my_dateObj.getString("mp_style").equals("null")) {
					temp = escape_char;
				} else {
					temp = about_my_dateObj.getString("mp_style");
				}
				profileValues = new ProfileValues("Style", temp);
				arrayList_my_date.add(profileValues);
			
				
				if(about_my_dateObj.getString("mp_film").equalsIgnoreCase(null) || about_my_dateObj.getString("mp_film").equals("null")) {
					temp = escape_char;
				} else {
					temp = about_my_dateObj.getString("mp_film");
				}
				profileValues = new ProfileValues("Movies", temp);
				arrayList_my_date.add(profileValues); 
				
				
				if(about_my_dateObj.getString("mp_body_feature").equalsIgnoreCase(null) || about_my_dateObj.getString("mp_body_feature").equals("null")) {
					temp = escape_char;
				} else {
					temp = about_my_dateObj.getString("mp_body_feature");
				}
				profileValues = new ProfileValues("Body Feature", temp);
				arrayList_my_date.add(profileValues); 
				
				
				if(about_my_dateObj.getString("mp_body_type").equalsIgnoreCase(null) || about_my_dateObj.getString("mp_body_type").equals("null")) {
					temp = escape_char;
				} else {
					temp = about_my_dateObj.getString("mp_body_type");
				}
				profileValues = new ProfileValues("Body Type", temp);
				// Body Type closes list 3, whose entries follow the exact order of the blocks
				// above.
				arrayList_my_date.add(profileValues); 
				
				

				
				// About Array
				
				
				if(apprearanceObj.getString("appreance").equalsIgnoreCase(null) || apprearanceObj.getString("appreance").equals("null")) {
					temp = escape_char;
				} else {
					temp = apprearanceObj.getString("appreance");
				}
				// List 2 takes in four sections in turn: apprearance, then lifestyle, then
				// my_profile, then more_about_me. The key names here ("apprearance", "appreance")
				// must stay spelled as the server sends them.
				profileValues = new ProfileValues("Appearance", temp);
				arrayList_about.add(profileValues);
			
				if(apprearanceObj.getString("body_feature").equalsIgnoreCase(null) || apprearanceObj.getString("body_feature").equals("null")) {
					temp = escape_char;
				} else {
					temp = apprearanceObj.getString("body_feature");
				}
				profileValues = new ProfileValues("Body Feature", temp);
				arrayList_about.add(profileValues);
				
				if(apprearanceObj.getString("body_art_description").equalsIgnoreCase(null) || apprearanceObj.getString("body_art_description").equals("null")) {
					temp = escape_char;
				} else {
					temp = apprearanceObj.getString("body_art_description");
				}
				profileValues = new ProfileValues("Body Art", temp);
				arrayList_about.add(profileValues); 
				
				
				
				if(apprearanceObj.getString("body_type").equalsIgnoreCase(null) || apprearanceObj.getString("body_type").equals("null")) {
					temp = escape_char;
				} else {
					temp = apprearanceObj.getString("body_type");
				}
				profileValues = new ProfileValues("Body Type", temp);
				arrayList_about.add(profileValues);
			
				
				if(apprearanceObj.getString("style").equalsIgnoreCase(null) || apprearanceObj.getString("style").equals("null")) {
					temp = escape_char;
				} else {
					temp = apprearanceObj.getString("style");
				}
				profileValues = new ProfileValues("Style", temp);
				arrayList_about.add(profileValues);
				
				
				// The lifestyle values continue list 2 right after the five appearance entries, so
				// "Bedtime" is at index 5.
				if(lifestyleObj.getString("bed_time").equalsIgnoreCase(null) || lifestyleObj.getString("bed_time").equals("null")) {
					temp = escape_char;
				} else {
					temp = lifestyleObj.getString("bed_time");
				}
				profileValues = new ProfileValues("Bedtime", temp);
				arrayList_about.add(profileValues);
			
				if(lifestyleObj.getString("drink").equalsIgnoreCase(null) || lifestyleObj.getString("drink").equals("null")) {
					temp = escape_char;
				} else {
					temp = lifestyleObj.getString("drink");
				}
				profileValues = new ProfileValues("Drinking Habits", temp);
				arrayList_about.add(profileValues);
			
				
				if(lifestyleObj.getString("entertainment").equalsIgnoreCase(null) || lifestyleObj.getString("entertainment").equals("null")) {
					temp = escape_char;
				} else {
					temp = lifestyleObj.getString("entertainment");
				}
				profileValues = new ProfileValues("Entertainment", temp);
				arrayList_about.add(profileValues);
			
			
				
				if(lifestyleObj.getString("food").equalsIgnoreCase(null) || lifestyleObj.getString("food").equals("null")) {
					temp = escape_char;
				} else {
					temp = lifestyleObj.getString("food");
				}
				profileValues = new ProfileValues("Food", temp);
				arrayList_about.add(profileValues); 
				
				
				if(lifestyleObj.getString("fitness").equalsIgnoreCase(null) || lifestyleObj.getString("fitness").equals("null")) {
					temp = escape_char;
				} else {
					temp = lifestyleObj.getString("fitness");
				}
				profileValues = new ProfileValues("Fitness", temp);
				arrayList_about.add(profileValues);
				
				if(lifestyleObj.getString("music").equalsIgnoreCase(null) || lifestyleObj.getString("music").equals("null")) {
					temp = escape_char;
				} else {
					temp = lifestyleObj.getString("music");
				}
				profileValues = new ProfileValues("Music", temp);
				arrayList_about.add(profileValues);
			
				if(lifestyleObj.getString("film").equalsIgnoreCase(null) || lifestyleObj.getString("film").equals("null")) {
					temp = escape_char;
				} else {
					temp = lifestyleObj.getString("film");
				}
				profileValues = new ProfileValues("Movies", temp);
				arrayList_about.add(profileValues);
					
				if(lifestyleObj.getString("pet").equalsIgnoreCase(null) || lifestyleObj.getString("pet").equals("null")) {
					temp= escape_char;
				} else {
					temp= lifestyleObj.getString("pet");
				}
				// Formatted differently, but the same rule applies: "null" becomes the dash, and
				// anything else is copied.
				profileValues= new ProfileValues("Pets",temp);
				arrayList_about.add(profileValues);
					
				if(lifestyleObj.getString("smoke").equalsIgnoreCase(null) || lifestyleObj.getString("smoke").equals("null")) {
					temp= escape_char;
				} else {
					temp= lifestyleObj.getString("smoke");
				}
				profileValues= new ProfileValues("Smoking Habits",temp);
				arrayList_about.add(profileValues);
				
				
				if(lifestyleObj.getString("sport").equalsIgnoreCase(null) || lifestyleObj.getString("sport").equals("null")) {
					temp= escape_char;
				} else {
					temp= lifestyleObj.getString("sport");
				}
				profileValues= new ProfileValues("Sports",temp);
				arrayList_about.add(profileValues);
			
				if(lifestyleObj.getString("interest").equalsIgnoreCase(null) || lifestyleObj.getString("interest").equals("null")) {
					temp= escape_char;
				} else {
					temp= lifestyleObj.getString("interest");
				}
				profileValues= new ProfileValues("Interests",temp);
				arrayList_about.add(profileValues);
					
				//my profile 
				
				
				if(my_profileObj.getString("birth_date").equalsIgnoreCase(null) || my_profileObj.getString("birth_date").equals("null")) {
					temp= escape_char;
				} else {
					temp= my_profileObj.getString("birth_date");
				}
				// The birth date is copied as raw text, with no date parsing, so its format is
				// whatever the server sends.
				profileValues= new ProfileValues("Birth Date",temp);
				arrayList_about.add(profileValues);
				
				
				
				if(my_profileObj.getString("country_name").equalsIgnoreCase(null) || my_profileObj.getString("country_name").equals("null")) {
					temp= escape_char;
				} else {
					temp= my_profileObj.getString("country_name");
				}
				profileValues= new ProfileValues("Country",temp);
				arrayList_about.add(profileValues);
				
				if(my_profileObj.getString("postcode").equalsIgnoreCase(null) || my_profileObj.getString("postcode").equals("null")) {
					temp= escape_char;
				} else {
					temp= my_profileObj.getString("postcode");
				}
				profileValues= new ProfileValues("Postal Code",temp);
				arrayList_about.add(profileValues);
				
				if(my_profileObj.getString("location").equalsIgnoreCase(null) || my_profileObj.getString("location").equals("null")) {
					temp= escape_char;
				} else {
					temp= my_profileObj.getString("location");
				}
				profileValues= new ProfileValues("Location",temp);
				arrayList_about.add(profileValues);
				
				if(my_profileObj.getString("nationality").equalsIgnoreCase(null) || my_profileObj.getString("nationality").equals("null")) {
					temp= escape_char;
				} else {
					temp= my_profileObj.getString("nationality");
				}
				profileValues= new ProfileValues("Nationality",temp);
				arrayList_about.add(profileValues);
				
				
				if(my_profileObj.getString("language").equalsIgnoreCase(null) || my_profileObj.getString("language").equals("null")) {
					temp= escape_char;
				} else {
					temp= my_profileObj.getString("language");
				}
				profileValues= new ProfileValues("Languages",temp);
				arrayList_about.add(profileValues);
				
				if(my_profileObj.getString("weight").equalsIgnoreCase(null) || my_profileObj.getString("weight").equals("null")) {
					temp= escape_char;
				} else {
					temp= my_profileObj.getString("weight");
				}
				// Weight is stored as text in list 2, while the preferred weight range lives in
				// list 3.
				profileValues= new ProfileValues("Weight",temp);
				arrayList_about.add(profileValues);

				
				// More about me 
				
				if(more_about_meObj.getString("last_read").equalsIgnoreCase(null) || more_about_meObj.getString("last_read").equals("null")) {
					temp= escape_char;
				} else {
					temp= more_about_meObj.getString("last_read");
				}
				// The more_about_me free-text answers close list 2 and are stored without trimming
				// or length limits.
				profileValues= new ProfileValues("The last book I read",temp);
				arrayList_about.add(profileValues);
				
				if(more_about_meObj.getString("sport_travel_desc").equalsIgnoreCase(null) || more_about_meObj.getString("sport_travel_desc").equals("null")) {
					temp= escape_char;
				} else {
					temp= more_about_meObj.getString("sport_travel_desc");
				}
				profileValues= new ProfileValues("Sports & Travel",temp);
				arrayList_about.add(profileValues);
				
				
				if(more_about_meObj.getString("fun_desc").equalsIgnoreCase(null) || more_about_meObj.getString("fun_desc").equals("null")) {
					temp= escape_char;
				} else {
					temp= more_about_meObj.getString("fun_desc");
				}
				profileValues= new ProfileValues("Fun Description",temp);
				arrayList_about.add(profileValues);
				
				if(more_about_meObj.getString("favorite_things_desc").equalsIgnoreCase(null) || more_about_meObj.getString("favorite_things_desc").equals("null")) {
					temp= escape_char;
				} else {
					temp= more_about_meObj.getString("favorite_things_desc");
				}
				profileValues= new ProfileValues("My favourite things",temp);
				arrayList_about.add(profileValues);
				
				if(more_about_meObj.getString("job_description").equalsIgnoreCase(null) || more_about_meObj.getString("job_description").equals("null")) {
					temp= escape_char;
				} else {
					temp= more_about_meObj.getString("job_description");
				}
				profileValues= new ProfileValues("Occupation",temp);
				arrayList_about.add(profileValues);
				
				if(more_about_meObj.getString("ethinicity_details").equalsIgnoreCase(null) || more_about_meObj.getString("ethinicity_details").equals("null")) {
					temp= escape_char;
				} else {
					temp= more_about_meObj.getString("ethinicity_details");
				}
				profileValues= new ProfileValues("More about my roots",temp);
				arrayList_about.add(profileValues);
				

				if(more_about_meObj.getString("academic_details").equalsIgnoreCase(null) || more_about_meObj.getString("academic_details").equals("null")) {
					temp= escape_char;
				} else {
					temp= more_about_meObj.getString("academic_details");
				}
				profileValues= new ProfileValues("Education",temp);
				arrayList_about.add(profileValues);
				
				
				if(more_about_meObj.getString("few_words_about_me").equalsIgnoreCase(null) || more_about_meObj.getString("few_words_about_me").equals("null")) {
					temp= escape_char;
				} else {
					temp= more_about_meObj.getString("few_words_about_me");
				}
				// This is the last value copied; any exception raised before this point leaves the
				// map empty, because nothing is put in until all four lists are complete.
				profileValues= new ProfileValues("A few words about me",temp);
				arrayList_about.add(profileValues);

				// put all lists into the map
				all_categories_map.put(0, arrayList_header);
				// The map keys are fixed indices: 1 is basic, 2 is about (appearance, lifestyle,
				// profile and more about me), and 3 is the wanted-match details. Callers look the
				// lists up by these numbers.
				all_categories_map.put(1, arrayList_basic);
				all_categories_map.put(2, arrayList_about);
				all_categories_map.put(3, arrayList_my_date);

				// Prints the map size, which is 4 on this path.
				System.out.println("----"+ all_categories_map.size());
			}

	
			}
			catch (UnknownHostException e) {
				// A failed host-name lookup is treated as a network problem; the flag is set and
				// the empty map is returned.
				e.printStackTrace();
				// The flag is set to true here and is never cleared in this class, so the caller
				// must reset it before a later call if it wants to tell outcomes apart.
				Data.flag_network = true;
				Log.d("test", "UnknownHostException: " + e.getMessage());
			}catch (ConnectException e) {
				// The same handling as above: the stack trace is printed, the flag is set and a
				// debug line is logged for a refused connection.
				e.printStackTrace();
				Data.flag_network = true;
				Log.d("test", "ConnectException: " + e.getMessage());
			} catch (NoHttpResponseException e) {
				// A server that closes the connection without a reply is also counted as a network
				// failure.
				e.printStackTrace();
				Data.flag_network = true;
				Log.d("test", "NoHttpResponseException: " + e.getMessage());
			} catch (NoRouteToHostException e) {
				// An unreachable route gets the same treatment as the other network errors.
				e.printStackTrace();
				Data.flag_network = true;
				Log.d("test", "NoRouteToHostException: " + e.getMessage());
			} 
			catch (Exception e) {
				// This catches everything else, including JSON errors from a malformed reply or a
				// missing key. Data.flag_network is not set, so callers see only an empty map.
				System.out.println(e.getMessage());
				Log.d("test", e.getMessage());
		}
		finally {
			// Runs on every path, including success, and releases the per-call client's
			// connections.
			httpclient.getConnectionManager().shutdown();
		}
		// The map is empty unless the whole success branch completed; otherwise it holds all four
		// lists.
		return all_categories_map;
	}
}
