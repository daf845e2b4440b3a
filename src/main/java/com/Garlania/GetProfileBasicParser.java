/*
 * Fetches the logged-in user's basic profile from the server and turns its JSON reply into lists
 * of id/description entries, one list per profile attribute. parse() posts the user id from
 * LoginParser as a JSON body and reads the whole reply. On a "success" status it fills a fresh
 * instance through the setters, and callers then read that instance through the getters.
 * Single-choice attributes keep only the first array element, while the two multi-select
 * attributes keep every element and join their descriptions. Any failure returns null, and
 * network-level failures also set Data.flag_network.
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

/**
 * Acts as both the parser and its result. The instance returned by parse() is a different object
 * from the one parse() was called on, so the caller's own lists stay as they were.
 */
public class GetProfileBasicParser {
	

	/**
	 * Each list starts empty, so a getter on an instance that was never filled returns an empty
	 * list rather than null.
	 */
	ArrayList<ProfileItemEntry> academic = new ArrayList<ProfileItemEntry>();

	ArrayList<ProfileItemEntry> child = new ArrayList<ProfileItemEntry>();
	ArrayList<ProfileItemEntry> ethinicity = new ArrayList<ProfileItemEntry>();

	ArrayList<ProfileItemEntry> eye_color = new ArrayList<ProfileItemEntry>();

	ArrayList<ProfileItemEntry> hair_color = new ArrayList<ProfileItemEntry>();
	ArrayList<ProfileItemEntry> income = new ArrayList<ProfileItemEntry>();

	ArrayList<ProfileItemEntry> living = new ArrayList<ProfileItemEntry>();

	ArrayList<ProfileItemEntry> nationality = new ArrayList<ProfileItemEntry>();
	ArrayList<ProfileItemEntry> occupation = new ArrayList<ProfileItemEntry>();

	ArrayList<ProfileItemEntry> language = new ArrayList<ProfileItemEntry>();

	ArrayList<ProfileItemEntry> personality = new ArrayList<ProfileItemEntry>();

	ArrayList<ProfileItemEntry> politic_view = new ArrayList<ProfileItemEntry>();
	ArrayList<ProfileItemEntry> relationship = new ArrayList<ProfileItemEntry>();

	ArrayList<ProfileItemEntry> religion = new ArrayList<ProfileItemEntry>();
	ArrayList<ProfileItemEntry> religion_corn = new ArrayList<ProfileItemEntry>();

	ArrayList<ProfileItemEntry> romantic = new ArrayList<ProfileItemEntry>();
	ArrayList<ProfileItemEntry> sun_sign = new ArrayList<ProfileItemEntry>();

	public GetProfileBasicParser() {
	}

	/**
	 * Getters hand back the stored list itself, so changes a caller makes to it show up in this
	 * instance.
	 */
	public ArrayList<ProfileItemEntry> getAcademic() {
		return academic;
	}

	/**
	 * Setters store the reference passed in without copying it; parse() gives each attribute a
	 * newly built list, so the lists never share storage.
	 */
	public void setAcademic(ArrayList<ProfileItemEntry> academic) {
		this.academic = academic;
	}

	public ArrayList<ProfileItemEntry> getChild() {
		return child;
	}

	public void setChild(ArrayList<ProfileItemEntry> child) {
		this.child = child;
	}

	public ArrayList<ProfileItemEntry> getEthinicity() {
		return ethinicity;
	}

	public void setEthinicity(ArrayList<ProfileItemEntry> ethinicity) {
		this.ethinicity = ethinicity;
	}

	public ArrayList<ProfileItemEntry> getEye_color() {
		return eye_color;
	}

	public void setEye_color(ArrayList<ProfileItemEntry> eye_color) {
		this.eye_color = eye_color;
	}

	public ArrayList<ProfileItemEntry> getHair_color() {
		return hair_color;
	}

	public void setHair_color(ArrayList<ProfileItemEntry> hair_color) {
		this.hair_color = hair_color;
	}

	public ArrayList<ProfileItemEntry> getIncome() {
		return income;
	}

	public void setIncome(ArrayList<ProfileItemEntry> income) {
		this.income = income;
	}

	public ArrayList<ProfileItemEntry> getLiving() {
		return living;
	}

	public void setLiving(ArrayList<ProfileItemEntry> living) {
		this.living = living;
	}

	public ArrayList<ProfileItemEntry> getNationality() {
		return nationality;
	}

	public void setNationality(ArrayList<ProfileItemEntry> nationality) {
		this.nationality = nationality;
	}

	public ArrayList<ProfileItemEntry> getOccupation() {
		return occupation;
	}

	public void setOccupation(ArrayList<ProfileItemEntry> occupation) {
		this.occupation = occupation;
	}

	public ArrayList<ProfileItemEntry> getLanguage() {
		return language;
	}

	public void setLanguage(ArrayList<ProfileItemEntry> language) {
		this.language = language;
	}

	public ArrayList<ProfileItemEntry> getPersonality() {
		return personality;
	}

	public void setPersonality(ArrayList<ProfileItemEntry> personality) {
		this.personality = personality;
	}

	public ArrayList<ProfileItemEntry> getPolitic_view() {
		return politic_view;
	}

	public void setPolitic_view(ArrayList<ProfileItemEntry> politic_view) {
		this.politic_view = politic_view;
	}

	public ArrayList<ProfileItemEntry> getRelationship() {
		return relationship;
	}

	public void setRelationship(ArrayList<ProfileItemEntry> relationship) {
		this.relationship = relationship;
	}

	public ArrayList<ProfileItemEntry> getReligion() {
		return religion;
	}

	public void setReligion(ArrayList<ProfileItemEntry> religion) {
		this.religion = religion;
	}

	public ArrayList<ProfileItemEntry> getReligion_corn() {
		return religion_corn;
	}

	public void setReligion_corn(ArrayList<ProfileItemEntry> religion_corn) {
		this.religion_corn = religion_corn;
	}

	public ArrayList<ProfileItemEntry> getRomantic() {
		return romantic;
	}

	public void setRomantic(ArrayList<ProfileItemEntry> romantic) {
		this.romantic = romantic;
	}

	public ArrayList<ProfileItemEntry> getSun_sign() {
		return sun_sign;
	}

	public void setSun_sign(ArrayList<ProfileItemEntry> sun_sign) {
		this.sun_sign = sun_sign;
	}

	/**
	 * Scratch state for parse(), kept in fields rather than locals, so each call overwrites it;
	 * two threads must not run parse() on the same instance at once.
	 */
	GetProfileBasicParser parser;
	JSONArray jsonArray;
	ArrayList<ProfileItemEntry> arrayList;
	ProfileItemEntry entry;
	JSONObject object;
	JSONObject mul_selec_object;
	/**
	 * Holds the running join of multi-select descriptions; it is reset to "" before each
	 * multi-select loop so one attribute's text does not carry into the next.
	 */
	String  str = "";

	/**
	 * Runs the HTTP request on the calling thread and blocks until the whole reply is read, so
	 * callers need to invoke it off the UI thread. Returns the filled instance only when every
	 * attribute parsed, and null on a non-success status, a missing key, an empty array or any
	 * thrown exception.
	 */
	public GetProfileBasicParser parse() {
		String result = "";
		// Stays null until the very last step of the success branch, so a reply that fails
		// part-way never yields a half-filled result.
		GetProfileBasicParser result_parser = null;
		JSONObject json_obj;
		String url;
		// Declared outside the try so the finally block can shut down its connections whether or
		// not the request succeeded.
		HttpClient httpclient = null;

		try {
			
			// the url of server 
			url = Data.get_basic_url;			
			
			//create a new HttpClient using default HTTP parameters
			 httpclient = new DefaultHttpClient();
			 
			 // set the URL of the server
	          HttpPost httppost = new HttpPost(url);

	          // JsonObject for send post request to a server
	          // send a post request in a json format 
	          JSONObject jsonObj = new JSONObject();
	          // LoginParser.id must already be set by a login before this runs; it is the only
	          // field sent in the request body.
	          jsonObj.put("user_id", LoginParser.id);
	       
	          // set the StringEntity of the json request with UTF-8 format 
	          StringEntity entity = new StringEntity(jsonObj.toString(), "UTF-8");
	          
	          // set the Content type of the post request 
	          entity.setContentType("application/json");
	          
	          // set the Entity of the post request 
	          httppost.setEntity(entity);

	          //Execute HTTP Post Request
	          HttpResponse response = httpclient.execute(httppost);
			
			 // Reads the full body into a string; the reply is expected to be a JSON object with a
			 // status field and a result object.
			 result = EntityUtils.toString(response.getEntity());
			
			System.out.println("Result=>" + result);

			// A body that is not a JSON object throws JSONException here, which lands in the
			// generic catch and returns null.
			json_obj = new JSONObject(result);
			// getString throws if status is absent, which also ends in the generic catch.
			String status = json_obj.getString("status");
			// Any other status, compared ignoring case, skips parsing and returns null without
			// logging an error.
			if (status.equalsIgnoreCase("success")) {
				System.out.println("@@@@@@");
				// Results go into a new instance, not this one, so the instance parse() runs on
				// keeps its own lists.
				parser = new GetProfileBasicParser();

				JSONObject resultObj = json_obj.getJSONObject("result");

				// academic: only the first entry of the array is used
				jsonArray = resultObj.getJSONArray("academic");
				// A fresh list per attribute keeps the lists independent, since the arrayList
				// field is reused for every attribute.
				arrayList = new ArrayList<ProfileItemEntry>();

					entry = new ProfileItemEntry();
					
					// getJSONObject(0) throws JSONException when the array is empty, so each
					// single-choice attribute needs at least one element or the whole parse
					// returns null. For example, [{"id":"3","desc":"Masters"}] gives one entry
					// with key 3 and value Masters.
					object = jsonArray.getJSONObject(0);
					
					entry.setKey(object.getString("id"));
				
					entry.setValue(object.getString("desc"));
					
					arrayList.add(entry);

				parser.setAcademic(arrayList);

				// child: only the first entry of the array is used
				jsonArray = resultObj.getJSONArray("child");
				arrayList = new ArrayList<ProfileItemEntry>();

					entry = new ProfileItemEntry();
					
					object = jsonArray.getJSONObject(0);
					
					entry.setKey(object.getString("id"));
					
					entry.setValue(object.getString("desc"));
					
					arrayList.add(entry);

				parser.setChild(arrayList);

				// ethinicity: only the first entry of the array is used
				jsonArray = resultObj.getJSONArray("ethinicity");
				arrayList = new ArrayList<ProfileItemEntry>();

					entry = new ProfileItemEntry();
					
					object = jsonArray.getJSONObject(0);
					
					entry.setKey(object.getString("id"));
					
					entry.setValue(object.getString("desc"));
					
					arrayList.add(entry);
								
				parser.setEthinicity(arrayList);

				// eye_color: only the first entry of the array is used
				jsonArray = resultObj.getJSONArray("eye_color");
				arrayList = new ArrayList<ProfileItemEntry>();

					entry = new ProfileItemEntry();
					
					object = jsonArray.getJSONObject(0);
					
					entry.setKey(object.getString("id"));
				
					entry.setValue(object.getString("desc"));
					
					arrayList.add(entry);
					
				parser.setEye_color(arrayList);

				// hair_color: only the first entry of the array is used
				jsonArray = resultObj.getJSONArray("hair_color");
				arrayList = new ArrayList<ProfileItemEntry>();

					entry = new ProfileItemEntry();
					
					object = jsonArray.getJSONObject(0);
					
					entry.setKey(object.getString("id"));
					
					entry.setValue(object.getString("desc"));
					
					arrayList.add(entry);

				parser.setHair_color(arrayList);

				// income: only the first entry of the array is used
				jsonArray = resultObj.getJSONArray("income");
				arrayList = new ArrayList<ProfileItemEntry>();

					entry = new ProfileItemEntry();
					
					object = jsonArray.getJSONObject(0);
					
					entry.setKey(object.getString("id"));
					
					entry.setValue(object.getString("desc"));
					
					arrayList.add(entry);
					
				parser.setIncome(arrayList);

				// living: only the first entry of the array is used
				jsonArray = resultObj.getJSONArray("living");
				arrayList = new ArrayList<ProfileItemEntry>();

					entry = new ProfileItemEntry();
					
					object = jsonArray.getJSONObject(0);
					
					entry.setKey(object.getString("id"));
					
					entry.setValue(object.getString("desc"));
					
					arrayList.add(entry);

				parser.setLiving(arrayList);

				// nationality: only the first entry of the array is used
				jsonArray = resultObj.getJSONArray("nationality");
				arrayList = new ArrayList<ProfileItemEntry>();

					entry = new ProfileItemEntry();
					
					object = jsonArray.getJSONObject(0);
					
					entry.setKey(object.getString("id"));
					
					entry.setValue(object.getString("desc"));
					
					arrayList.add(entry);

				parser.setNationality(arrayList);

				// occupation: only the first entry of the array is used
				jsonArray = resultObj.getJSONArray("occupation");
				arrayList = new ArrayList<ProfileItemEntry>();

					entry = new ProfileItemEntry();
					
					object = jsonArray.getJSONObject(0);
					
					entry.setKey(object.getString("id"));
					
					entry.setValue(object.getString("desc"));
					
					arrayList.add(entry);

				parser.setOccupation(arrayList);

				// mul_selec holds the multi-select lists
				mul_selec_object = resultObj.getJSONObject("mul_selec");

				// language: one entry per id, the descriptions are joined with ", "
				// and the full joined text ends up in the first entry
				jsonArray = mul_selec_object.getJSONArray("language");
				arrayList = new ArrayList<ProfileItemEntry>();
				
				 str = "";
				// For descs English, French and Hindi, the loop gives entry values "English",
				// "English, French" and "English, French, Hindi", each keyed by its own id; only
				// the last entry's value already equals the full join.
				for (int i = 0; i < jsonArray.length(); i++) {
					object = jsonArray.getJSONObject(i);
					 if(i==0){
						 str=	 object.getString("desc");
					 }
					 else{
						 str=	str+", "+object.getString("desc");
					 }
					 entry = new ProfileItemEntry();
					 
					 entry.setKey(object.getString("id"));
					 
				entry.setValue(str);
				
				arrayList.add(entry);
					
				}
				 
					// Overwrites the first entry's partial value with the full join. An empty
					// array makes get(0) throw IndexOutOfBoundsException, which the generic
					// handler catches, so the method returns null.
					arrayList.get(0).setValue(str);

				parser.setLanguage(arrayList);

				// personality: joined the same way as language
				jsonArray = mul_selec_object.getJSONArray("personality");
				arrayList = new ArrayList<ProfileItemEntry>();

				// Reset so personality's join does not continue from the language text.
				str = "";
				for (int i = 0; i < jsonArray.length(); i++) {
					object = jsonArray.getJSONObject(i);
					 if(i==0){
						 str=	 object.getString("desc");
					 }
					 else{
						 str=	str+", "+object.getString("desc");
					 }
					 entry = new ProfileItemEntry();
					 
					 entry.setKey(object.getString("id"));
					 
				entry.setValue(str);
				
				arrayList.add(entry);
					
				}
				
					// As with language, an empty personality array makes this get(0) throw, so the
					// method returns null.
					arrayList.get(0).setValue(str);

				parser.setPersonality(arrayList);

				// politic_view: only the first entry of the array is used
				jsonArray = resultObj.getJSONArray("politic_view");
				// This attribute and the ones below are read from result itself, not from
				// mul_selec, and again only their first element is kept.
				arrayList = new ArrayList<ProfileItemEntry>();

					entry = new ProfileItemEntry();
					
					object = jsonArray.getJSONObject(0);
					
					entry.setKey(object.getString("id"));
					
					entry.setValue(object.getString("desc"));
					
					arrayList.add(entry);

				parser.setPolitic_view(arrayList);

				// relationship: only the first entry of the array is used
				jsonArray = resultObj.getJSONArray("relationship");
				arrayList = new ArrayList<ProfileItemEntry>();

					entry = new ProfileItemEntry();
					
					object = jsonArray.getJSONObject(0);
					
					entry.setKey(object.getString("id"));
					
					entry.setValue(object.getString("desc"));
					
					arrayList.add(entry);
				
				parser.setRelationship(arrayList);

				// religion: only the first entry of the array is used
				jsonArray = resultObj.getJSONArray("religion");
				arrayList = new ArrayList<ProfileItemEntry>();

					entry = new ProfileItemEntry();
					
					object = jsonArray.getJSONObject(0);
					
					entry.setKey(object.getString("id"));
					
					entry.setValue(object.getString("desc"));

					arrayList.add(entry);

				parser.setReligion(arrayList);

				// religion_corn: only the first entry of the array is used
				jsonArray = resultObj.getJSONArray("religion_corn");
				arrayList = new ArrayList<ProfileItemEntry>();

					entry = new ProfileItemEntry();
					
					// Like the other single-choice attributes, an empty religion_corn array throws
					// here and discards everything parsed so far.
					object = jsonArray.getJSONObject(0);
					
					entry.setKey(object.getString("id"));
					
					entry.setValue(object.getString("desc"));
				
					arrayList.add(entry);
		
				parser.setReligion_corn(arrayList);

				// romantic: only the first entry of the array is used
				jsonArray = resultObj.getJSONArray("romantic");
				arrayList = new ArrayList<ProfileItemEntry>();

					entry = new ProfileItemEntry();
					
					object = jsonArray.getJSONObject(0);
					
					entry.setKey(object.getString("id"));
					
					entry.setValue(object.getString("desc"));
				
					arrayList.add(entry);

				parser.setRomantic(arrayList);

				// sun_sign: only the first entry of the array is used
				jsonArray = resultObj.getJSONArray("sun_sign");
				arrayList = new ArrayList<ProfileItemEntry>();

					entry = new ProfileItemEntry();
					
					object = jsonArray.getJSONObject(0);
					
					entry.setKey(object.getString("id"));
				
					entry.setValue(object.getString("desc"));
					
					arrayList.add(entry);

				parser.setSun_sign(arrayList);

				// Published only after all seventeen lists are set, so a non-null return always
				// has every attribute filled.
				result_parser = parser;
			}
		} catch (UnknownHostException ex) {
			// Each of the four network failures sets Data.flag_network so other code can tell a
			// connection problem apart from a bad reply. These catches must stay above the generic
			// Exception catch, or Java rejects them as unreachable.
			ex.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "UnknownHostException: " + ex.getMessage());
		} catch (ConnectException ex) {
			ex.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "ConnectException: " + ex.getMessage());
		} catch (NoHttpResponseException ex) {
			ex.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "NoHttpResponseException: " + ex.getMessage());
		} catch (NoRouteToHostException ex) {
			ex.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "NoRouteToHostException: " + ex.getMessage());
		} catch (Exception e) {
			// JSON errors, missing keys, empty arrays and other I/O failures end here;
			// Data.flag_network is left unchanged and the method returns null.
			Log.e("log_tag", "Error in http connection " + e.toString());
		} finally {
			if (httpclient != null) {
				// Shutting down the connection manager releases the client's connections; each
				// call builds its own client, so nothing is reused across calls.
				httpclient.getConnectionManager().shutdown();
			}
		}
		// Null on every failure path, so callers must check the result before using its getters.
		return result_parser;
	}

}
