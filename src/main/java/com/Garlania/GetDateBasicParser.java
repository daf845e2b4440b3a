/*
 * Fetches the current user's date-search preferences from a web service and turns them into lists
 * of key/value entries, one list per profile category, plus a minimum and a maximum age string.
 * parse() posts the logged-in user's id as JSON and reads the reply. When the reply's status is
 * success, it fills a fresh instance through the setters and returns it; otherwise, or on any
 * exception, it returns null. Every multi-select category is read by the same loop, which keeps
 * its working values in fields of the object parse() is called on. Four kinds of network failure
 * also set the shared Data.flag_network flag.
 */
package com.Garlania;

import android.util.Log;

import com.Data.Data;
import com.List.utilities.ProfileItemEntry;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetDateBasicParser {

	/**
	 * Category lists start empty on a new instance. On an instance returned by parse(), a category
	 * whose array is absent from the reply is set to null, so callers of the getters must handle
	 * both an empty list and null.
	 */
	ArrayList<ProfileItemEntry> personality = new ArrayList<ProfileItemEntry>();
	ArrayList<ProfileItemEntry> religion = new ArrayList<ProfileItemEntry>();
	ArrayList<ProfileItemEntry> occupation = new ArrayList<ProfileItemEntry>();
	
	ArrayList<ProfileItemEntry> sun_sign = new ArrayList<ProfileItemEntry>();
	ArrayList<ProfileItemEntry> ethinicity = new ArrayList<ProfileItemEntry>();
	ArrayList<ProfileItemEntry> hair_color = new ArrayList<ProfileItemEntry>();
	ArrayList<ProfileItemEntry> academic = new ArrayList<ProfileItemEntry>();
	ArrayList<ProfileItemEntry> eye_color = new ArrayList<ProfileItemEntry>();
	ArrayList<ProfileItemEntry> income = new ArrayList<ProfileItemEntry>();
	ArrayList<ProfileItemEntry> politic = new ArrayList<ProfileItemEntry>();
	ArrayList<ProfileItemEntry> child = new ArrayList<ProfileItemEntry>();
	ArrayList<ProfileItemEntry> living = new ArrayList<ProfileItemEntry>();
	ArrayList<ProfileItemEntry> relation = new ArrayList<ProfileItemEntry>();
	ArrayList<ProfileItemEntry> romantic = new ArrayList<ProfileItemEntry>();
	ArrayList<ProfileItemEntry> religion_corn = new ArrayList<ProfileItemEntry>();
	
	/**
	 * Filled from the "nationality" and "language" arrays of the reply's mul_selec object, the
	 * same way as the other category lists.
	 */
	ArrayList<ProfileItemEntry> nationality = new ArrayList<ProfileItemEntry>();
	ArrayList<ProfileItemEntry> language = new ArrayList<ProfileItemEntry>();
	
	/**
	 * These default to empty strings. parse() replaces them with the reply's "min_age" and
	 * "max_age" values, kept as text rather than numbers.
	 */
	String min_age = new String();
	String max_age =new String();
	
	/**
	 * parse() writes these working fields on the instance it is called on, not on the instance it
	 * returns. Each category block reassigns them before use, so after parse() they only hold
	 * leftovers from whichever block ran last.
	 */
	ArrayList<ProfileItemEntry> entries;
	ProfileItemEntry entry;
	JSONObject mul_selec_object;
	JSONArray jsonArray;
	JSONObject item;
	/**
	 * Holds the instance built by the latest successful parse(), which is the object parse()
	 * returns; each successful call replaces it with a new one.
	 */
	GetDateBasicParser parser; 
	private String joined;
	
	/**
	 * Getters and setters pass the stored list reference in and out directly, so changes a caller
	 * makes to a returned list are seen through this object, and the reverse.
	 */
	public ArrayList<ProfileItemEntry> getPersonality() {
		return personality;
	}

	public void setPersonality(ArrayList<ProfileItemEntry> personality) {
		this.personality = personality;
	}

	public ArrayList<ProfileItemEntry> getReligion() {
		return religion;
	}

	public void setReligion(ArrayList<ProfileItemEntry> religion) {
		this.religion = religion;
	}

	public ArrayList<ProfileItemEntry> getOccupation() {
		return occupation;
	}

	public void setOccupation(ArrayList<ProfileItemEntry> occupation) {
		this.occupation = occupation;
	}

	public ArrayList<ProfileItemEntry> getSun_sign() {
		return sun_sign;
	}

	public void setSun_sign(ArrayList<ProfileItemEntry> sun_sign) {
		this.sun_sign = sun_sign;
	}

	public ArrayList<ProfileItemEntry> getEthinicity() {
		return ethinicity;
	}

	public void setEthinicity(ArrayList<ProfileItemEntry> ethinicity) {
		this.ethinicity = ethinicity;
	}

	public ArrayList<ProfileItemEntry> getHair_color() {
		return hair_color;
	}

	public void setHair_color(ArrayList<ProfileItemEntry> hair_color) {
		this.hair_color = hair_color;
	}

	public ArrayList<ProfileItemEntry> getAcademic() {
		return academic;
	}

	public void setAcademic(ArrayList<ProfileItemEntry> academic) {
		this.academic = academic;
	}

	public ArrayList<ProfileItemEntry> getEye_color() {
		return eye_color;
	}

	public void setEye_color(ArrayList<ProfileItemEntry> eye_color) {
		this.eye_color = eye_color;
	}

	public ArrayList<ProfileItemEntry> getIncome() {
		return income;
	}

	public void setIncome(ArrayList<ProfileItemEntry> income) {
		this.income = income;
	}

	public ArrayList<ProfileItemEntry> getPolitic() {
		return politic;
	}

	public void setPolitic(ArrayList<ProfileItemEntry> politic) {
		this.politic = politic;
	}

	public ArrayList<ProfileItemEntry> getChild() {
		return child;
	}

	public void setChild(ArrayList<ProfileItemEntry> child) {
		this.child = child;
	}

	public ArrayList<ProfileItemEntry> getLiving() {
		return living;
	}

	public void setLiving(ArrayList<ProfileItemEntry> living) {
		this.living = living;
	}

	public ArrayList<ProfileItemEntry> getRelation() {
		return relation;
	}

	public void setRelation(ArrayList<ProfileItemEntry> relation) {
		this.relation = relation;
	}

	public ArrayList<ProfileItemEntry> getRomantic() {
		return romantic;
	}

	public void setRomantic(ArrayList<ProfileItemEntry> romantic) {
		this.romantic = romantic;
	}

	public ArrayList<ProfileItemEntry> getReligion_corn() {
		return religion_corn;
	}

	public void setReligion_corn(ArrayList<ProfileItemEntry> religion_corn) {
		this.religion_corn = religion_corn;
	}

	public ArrayList<ProfileItemEntry> getNationality() {
		return nationality;
	}

	public void setNationality(ArrayList<ProfileItemEntry> nationality) {
		this.nationality = nationality;
	}

	public ArrayList<ProfileItemEntry> getLanguage() {
		return language;
	}

	public void setLanguage(ArrayList<ProfileItemEntry> language) {
		this.language = language;
	}

	/**
	 * Holds an empty string when the reply lacks "min_age", because optString gives an empty
	 * string for a missing key.
	 */
	public String getMin_age() {
		return min_age;
	}

	public void setMin_age(String min_age) {
		this.min_age = min_age;
	}

	public String getMax_age() {
		return max_age;
	}

	public void setMax_age(String max_age) {
		this.max_age = max_age;
	}

	/**
	 * Performs a blocking HTTP POST and returns either a new populated instance or null. Null
	 * covers a non-success status, network errors, malformed JSON and missing keys alike. Callers
	 * can tell these apart only through Data.flag_network, which is set only by the four network
	 * catches.
	 */
	public GetDateBasicParser parse() {
		
		HttpClient httpclient = null;
		try {

			// The endpoint comes from the shared Data class and the user id from LoginParser.id,
			// and both are read at call time.
			String url = Data.get_date_basic_url;
			httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(url);

			JSONObject json = new JSONObject();
			json.put("user_id", LoginParser.id);
			
			// Encodes the body as UTF-8 and sets its content type to application/json.
			StringEntity se = new StringEntity(json.toString(), "UTF-8"); 
			se.setContentType("application/json"); 
			httppost.setEntity(se); 
			
			// execute blocks until the server answers. A failure to resolve the host, connect or
			// get a reply surfaces as one of the exceptions caught below.
			HttpResponse httpResponse = httpclient.execute(httppost);
			// Reads the whole response body into one string. The next line prints it to standard
			// output, which Android sends to its log.
			String message= EntityUtils.toString(httpResponse.getEntity());
			System.out.println("Result=>"+ message );
			
			// A body that is not a JSON object, or that has no "status", throws here and ends in
			// the general catch, which returns null.
			JSONObject jsonObject = new JSONObject(message);
			String status = jsonObject.getString("status");
			
			// The status check ignores case, so "Success" or "SUCCESS" also pass. Any other value
			// returns null without touching Data.flag_network.
			if(status.equalsIgnoreCase("success")){

				System.out.println("@@@@@@");
				// Results go into a new instance, not into this one, so the object parse() was
				// called on keeps its own lists and ages.
				parser = new GetDateBasicParser();
				
				 // From here on, jsonObject refers to the "result" object. getJSONObject throws if
				 // that key is missing or its value is not an object.
				 jsonObject= jsonObject.getJSONObject("result");
				
				// optString gives an empty string rather than null for a missing key, so a reply
				// without "max_age" stores an empty string here.
				if(jsonObject.optString("max_age")!=null)
					parser.setMax_age(jsonObject.optString("max_age"));
				else parser.setMax_age(null);

				if(jsonObject.optString("min_age")!=null)
					parser.setMin_age(jsonObject.optString("min_age"));
				else parser.setMin_age(null);

				System.out.println(jsonObject.optString("max_age")+" "+jsonObject.optString("min_age"));
				// optJSONObject gives null when "mul_selec" is missing or is not an object.
				mul_selec_object = jsonObject.optJSONObject("mul_selec");
				
				// each entry keeps the running comma-joined description; the first one ends up with the full list
				jsonArray = mul_selec_object.optJSONArray("language");
			    // A missing or non-array category gives null from optJSONArray. That category is
			    // then set to null on the result instead of to an empty list.
			    if(jsonArray!=null){
			    	entries = new ArrayList<ProfileItemEntry>();
			        joined = "";
			        // Worked example: items with descs "Tall", "Short", "Slim" and ids "1", "2",
			        // "3" give entries 1="Tall", 2="Tall, Short" and 3="Tall, Short, Slim". After
			        // the loop, entry 1 is also set to "Tall, Short, Slim". So the first and last
			        // entries hold the whole list, and the middle entries hold only a prefix.
			        for (int i = 0; i < jsonArray.length(); i++) {
			           // getJSONObject and getString throw if an element is not an object or lacks
			           // "desc" or "id". That abandons the whole parse and returns null,
			           // discarding the categories already read.
			           item = jsonArray.getJSONObject(i);
			           if(i==0)
			        	   joined=item.getString("desc");
			           else joined = joined + ", " + item.getString("desc");
			           // Each entry's key is that item's own id, while its value is the joined
			           // text so far. Keys therefore follow the items one to one, but values
			           // repeat earlier descs.
			           entry = new ProfileItemEntry();
			           entry.setKey(item.getString("id"));
			           entry.setValue(joined);

			           entries.add(entry);
			        }
			        // For the example above, this overwrites "English" with "English, French,
			        // Spanish". An empty array leaves entries empty, and the category gets an
			        // empty list.
			        if(!entries.isEmpty()) entries.get(0).setValue(joined);
			        // The list is attached only after the loop has read every item in this
			        // category.
			        parser.setLanguage(entries);
				}else parser.setLanguage(null);
			    
				// The same read, join and store pattern repeats for every remaining category. A
				// change to how entries are built must be made in each block, from language
				// through nationality.
				jsonArray = mul_selec_object.optJSONArray("personality");
			    if(jsonArray!=null){
			    	entries = new ArrayList<ProfileItemEntry>();
			        joined = "";
			        for (int i = 0; i < jsonArray.length(); i++) {
			           item = jsonArray.getJSONObject(i);
			           if(i==0)
			        	   joined=item.getString("desc");
			           else joined = joined + ", " + item.getString("desc");
			           entry = new ProfileItemEntry();
			           entry.setKey(item.getString("id"));
			           entry.setValue(joined);

			           entries.add(entry);
			        }
			        if(!entries.isEmpty()) entries.get(0).setValue(joined);
			        parser.setPersonality(entries);
				}else parser.setPersonality(null);
			    
			    jsonArray = mul_selec_object.optJSONArray("religion");
			    if(jsonArray!=null){
			    	entries = new ArrayList<ProfileItemEntry>();
			        joined = "";
			        for (int i = 0; i < jsonArray.length(); i++) {
			           item = jsonArray.getJSONObject(i);
			           if(i==0)
			        	   joined=item.getString("desc");
			           else joined = joined + ", " + item.getString("desc");
			           entry = new ProfileItemEntry();
			           entry.setKey(item.getString("id"));
			           entry.setValue(joined);

			           entries.add(entry);
			        }
			        if(!entries.isEmpty()) entries.get(0).setValue(joined);
			        parser.setReligion(entries);
				}else parser.setReligion(null);
			    
			    jsonArray = mul_selec_object.optJSONArray("occupation");
			    if(jsonArray!=null){
			    	entries = new ArrayList<ProfileItemEntry>();
			        joined = "";
			        for (int i = 0; i < jsonArray.length(); i++) {
			           item = jsonArray.getJSONObject(i);
			           if(i==0)
			        	   joined=item.getString("desc");
			           else joined = joined + ", " + item.getString("desc");
			           entry = new ProfileItemEntry();
			           entry.setKey(item.getString("id"));
			           entry.setValue(joined);

			           entries.add(entry);
			        }
			        if(!entries.isEmpty()) entries.get(0).setValue(joined);
			        parser.setOccupation(entries);
				}else parser.setOccupation(null);
			    
			    jsonArray = mul_selec_object.optJSONArray("sun_sign");
			    if(jsonArray!=null){
			    	entries = new ArrayList<ProfileItemEntry>();
			        joined = "";
			        for (int i = 0; i < jsonArray.length(); i++) {
			           item = jsonArray.getJSONObject(i);
			           if(i==0)
			        	   joined=item.getString("desc");
			           else joined = joined + ", " + item.getString("desc");
			           entry = new ProfileItemEntry();
			           entry.setKey(item.getString("id"));
			           entry.setValue(joined);

			           entries.add(entry);
			        }
			        if(!entries.isEmpty()) entries.get(0).setValue(joined);
			        parser.setSun_sign(entries);
				}else parser.setSun_sign(null);
			    
			    jsonArray = mul_selec_object.optJSONArray("ethinicity");
			    if(jsonArray!=null){
			    	entries = new ArrayList<ProfileItemEntry>();
			        joined = "";
			        for (int i = 0; i < jsonArray.length(); i++) {
			           item = jsonArray.getJSONObject(i);
			           if(i==0)
			        	   joined=item.getString("desc");
			           else joined = joined + ", " + item.getString("desc");
			           entry = new ProfileItemEntry();
			           entry.setKey(item.getString("id"));
			           entry.setValue(joined);

			           entries.add(entry);
			        }
			        if(!entries.isEmpty()) entries.get(0).setValue(joined);
			        parser.setEthinicity(entries);
				}else parser.setEthinicity(null);
			    
			    jsonArray = mul_selec_object.optJSONArray("hair_color");
			    if(jsonArray!=null){
			    	entries = new ArrayList<ProfileItemEntry>();
			        joined = "";
			        for (int i = 0; i < jsonArray.length(); i++) {
			           item = jsonArray.getJSONObject(i);
			           if(i==0)
			        	   joined=item.getString("desc");
			           else joined = joined + ", " + item.getString("desc");
			           entry = new ProfileItemEntry();
			           entry.setKey(item.getString("id"));
			           entry.setValue(joined);

			           entries.add(entry);
			        }
			        if(!entries.isEmpty()) entries.get(0).setValue(joined);
			        parser.setHair_color(entries);
				}else parser.setHair_color(null);
			    
			    jsonArray = mul_selec_object.optJSONArray("academic");
			    if(jsonArray!=null){
			    	entries = new ArrayList<ProfileItemEntry>();
			        joined = "";
			        for (int i = 0; i < jsonArray.length(); i++) {
			           item = jsonArray.getJSONObject(i);
			           if(i==0)
			        	   joined=item.getString("desc");
			           else joined = joined + ", " + item.getString("desc");
			           entry = new ProfileItemEntry();
			           entry.setKey(item.getString("id"));
			           entry.setValue(joined);

			           entries.add(entry);
			        }
			        if(!entries.isEmpty()) entries.get(0).setValue(joined);
			        parser.setAcademic(entries);
				}else parser.setAcademic(null);
			    
			    jsonArray = mul_selec_object.optJSONArray("eye_color");
			    if(jsonArray!=null){
			    	entries = new ArrayList<ProfileItemEntry>();
			        joined = "";
			        for (int i = 0; i < jsonArray.length(); i++) {
			           item = jsonArray.getJSONObject(i);
			           if(i==0)
			        	   joined=item.getString("desc");
			           else joined = joined + ", " + item.getString("desc");
			           entry = new ProfileItemEntry();
			           entry.setKey(item.getString("id"));
			           entry.setValue(joined);

			           entries.add(entry);
			        }
			        if(!entries.isEmpty()) entries.get(0).setValue(joined);
			        parser.setEye_color(entries);
				}else parser.setEye_color(null);
			    
			    jsonArray = mul_selec_object.optJSONArray("income");
			    if(jsonArray!=null){
			    	entries = new ArrayList<ProfileItemEntry>();
			        joined = "";
			        for (int i = 0; i < jsonArray.length(); i++) {
			           item = jsonArray.getJSONObject(i);
			           if(i==0)
			        	   joined=item.getString("desc");
			           else joined = joined + ", " + item.getString("desc");
			           entry = new ProfileItemEntry();
			           entry.setKey(item.getString("id"));
			           entry.setValue(joined);

			           entries.add(entry);
			        }
			        if(!entries.isEmpty()) entries.get(0).setValue(joined);
			        parser.setIncome(entries);
				}else parser.setIncome(null);
			    
			    // The reply key "politic_view" feeds the politic list; the JSON key and the field
			    // name differ here.
			    jsonArray = mul_selec_object.optJSONArray("politic_view");
			    if(jsonArray!=null){
			    	entries = new ArrayList<ProfileItemEntry>();
			        joined = "";
			        for (int i = 0; i < jsonArray.length(); i++) {
			           item = jsonArray.getJSONObject(i);
			           if(i==0)
			        	   joined=item.getString("desc");
			           else joined = joined + ", " + item.getString("desc");
			           entry = new ProfileItemEntry();
			           entry.setKey(item.getString("id"));
			           entry.setValue(joined);

			           entries.add(entry);
			        }
			        if(!entries.isEmpty()) entries.get(0).setValue(joined);
			        parser.setPolitic(entries);
				}else parser.setPolitic(null);
			    
			    jsonArray = mul_selec_object.optJSONArray("child");
			    if(jsonArray!=null){
			    	entries = new ArrayList<ProfileItemEntry>();
			        joined = "";
			        for (int i = 0; i < jsonArray.length(); i++) {
			           item = jsonArray.getJSONObject(i);
			           if(i==0)
			        	   joined=item.getString("desc");
			           else joined = joined + ", " + item.getString("desc");
			           entry = new ProfileItemEntry();
			           entry.setKey(item.getString("id"));
			           entry.setValue(joined);

			           entries.add(entry);
			        }
			        if(!entries.isEmpty()) entries.get(0).setValue(joined);
			        parser.setChild(entries);
				}
			    else parser.setChild(null);
			    
			    jsonArray = mul_selec_object.optJSONArray("living");
			    if(jsonArray!=null){
			    	entries = new ArrayList<ProfileItemEntry>();
			        joined = "";
			        for (int i = 0; i < jsonArray.length(); i++) {
			           item = jsonArray.getJSONObject(i);
			           if(i==0)
			        	   joined=item.getString("desc");
			           else joined = joined + ", " + item.getString("desc");
			           entry = new ProfileItemEntry();
			           entry.setKey(item.getString("id"));
			           entry.setValue(joined);

			           entries.add(entry);
			        }
			        if(!entries.isEmpty()) entries.get(0).setValue(joined);
			        parser.setLiving(entries);
				}else parser.setLiving(null);
			    
			    // Likewise, the reply key "relationship" feeds the relation list.
			    jsonArray = mul_selec_object.optJSONArray("relationship");
			    if(jsonArray!=null){
			    	entries = new ArrayList<ProfileItemEntry>();
			        joined = "";
			        for (int i = 0; i < jsonArray.length(); i++) {
			           item = jsonArray.getJSONObject(i);
			           if(i==0)
			        	   joined=item.getString("desc");
			           else joined = joined + ", " + item.getString("desc");
			           entry = new ProfileItemEntry();
			           entry.setKey(item.getString("id"));
			           entry.setValue(joined);

			           entries.add(entry);
			        }
			        if(!entries.isEmpty()) entries.get(0).setValue(joined);
			        parser.setRelation(entries);
				}
			    else parser.setRelation(null);

			    jsonArray = mul_selec_object.optJSONArray("romantic");
			    if(jsonArray!=null){
			    	entries = new ArrayList<ProfileItemEntry>();
			        joined = "";
			        for (int i = 0; i < jsonArray.length(); i++) {
			           item = jsonArray.getJSONObject(i);
			           if(i==0)
			        	   joined=item.getString("desc");
			           else joined = joined + ", " + item.getString("desc");
			           entry = new ProfileItemEntry();
			           entry.setKey(item.getString("id"));
			           entry.setValue(joined);

			           entries.add(entry);
			        }
			        if(!entries.isEmpty()) entries.get(0).setValue(joined);
			        parser.setRomantic(entries);
				}
			    else parser.setRomantic(null);

			    // The reply key "religion_corn" feeds the list of the same name and is handled
			    // like the others.
			    jsonArray = mul_selec_object.optJSONArray("religion_corn");
			    if(jsonArray!=null){
			    	entries = new ArrayList<ProfileItemEntry>();
			        joined = "";
			        for (int i = 0; i < jsonArray.length(); i++) {
			           item = jsonArray.getJSONObject(i);
			           if(i==0)
			        	   joined=item.getString("desc");
			           else joined = joined + ", " + item.getString("desc");
			           entry = new ProfileItemEntry();
			           entry.setKey(item.getString("id"));
			           entry.setValue(joined);

			           entries.add(entry);
			        }
			        if(!entries.isEmpty()) entries.get(0).setValue(joined);
			        parser.setReligion_corn(entries);
				}
				else parser.setReligion_corn(null);

			    // Nationality is the last category read. Reaching the return below means every
			    // category was either parsed or absent and nothing threw.
			    jsonArray = mul_selec_object.optJSONArray("nationality");
			    if(jsonArray!=null){
			    	entries = new ArrayList<ProfileItemEntry>();
			        joined = "";
			        for (int i = 0; i < jsonArray.length(); i++) {
			           item = jsonArray.getJSONObject(i);
			           if(i==0)
			        	   joined=item.getString("desc");
			           else joined = joined + ", " + item.getString("desc");
			           entry = new ProfileItemEntry();
			           entry.setKey(item.getString("id"));
			           entry.setValue(joined);

			           entries.add(entry);
			        }
			        if(!entries.isEmpty()) entries.get(0).setValue(joined);
			        parser.setNationality(entries);
				}else parser.setNationality(null);
				
				// Returns the newly built instance, not this.
				return parser;
			}
			else 
				return null;

		}catch (UnknownHostException e) {
			// Each of the four network catches prints the stack trace, sets Data.flag_network to
			// true and returns null.
			e.printStackTrace();
			// This method only ever sets the flag to true and never back to false, so any reset
			// has to happen outside it.
			Data.flag_network=true;
			Log.d("test","UnknownHostException: " + e.getMessage());
			return null;
		}catch (ConnectException e) {
			e.printStackTrace();
			Data.flag_network=true;
			Log.d("test","ConnectException: " + e.getMessage());
			return null;
		}catch (NoHttpResponseException e) {
			e.printStackTrace();
			Data.flag_network=true;
			Log.d("test","NoHttpResponseException: " + e.getMessage());
			return null;
		}catch (NoRouteToHostException e) {
			e.printStackTrace();
			Data.flag_network=true;
			Log.d("test","NoRouteToHostException: " + e.getMessage());
			return null;
		}
		catch(Exception e){
			// JSON errors, missing keys and the null mul_selec case all land here.
			// They leave Data.flag_network unchanged. This catch must stay last, because Java
			// rejects a catch for a subclass placed after a catch for Exception.
			Log.e("log_tag", "Error in http connection "+e.toString());
			return null;
		}finally{
			// Runs after every return path, including the success return and each catch, and shuts
			// down the client's connection manager. httpclient is still null only if the failure
			// came before the client was created.
			if(httpclient!=null)
				httpclient.getConnectionManager().shutdown();
		}
	}
	

}
