/*
 * Fetches the logged-in user's appearance profile and returns it in a new instance holding one
 * list of id/description entries per attribute. parse() posts {"user_id": LoginParser.id} and
 * reads five single-choice attributes (weight, height, body feature, body type, appearance),
 * taking only the first element of each array. It then reads two multi-choice attributes (style,
 * body art) from a nested "mul_selec" object and joins every description with ", ". The scratch
 * fields belong to the instance parse() is called on, not to the returned one. Any failure returns
 * null, and connection failures also set Data.flag_network.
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

public class GetProfileAppearanceParser {
	/*Class for type and values*/
	
	
	ArrayList<ProfileItemEntry> weight=new ArrayList<ProfileItemEntry>();
	/**
	 * Every attribute list starts non-null and empty. On a parsed result, each single-choice list
	 * holds exactly one entry, and each multi-choice list holds one entry per array element.
	 */
	ArrayList<ProfileItemEntry> height=new ArrayList<ProfileItemEntry>();
	ArrayList<ProfileItemEntry> body_feature=new ArrayList<ProfileItemEntry>();
	ArrayList<ProfileItemEntry> body_type=new ArrayList<ProfileItemEntry>();
	ArrayList<ProfileItemEntry> appearance=new ArrayList<ProfileItemEntry>();
	ArrayList<ProfileItemEntry> style=new ArrayList<ProfileItemEntry>();
	ArrayList<ProfileItemEntry> body_art=new ArrayList<ProfileItemEntry>();
	/**
	 * These are scratch state for parse(). They are overwritten section by section and on each
	 * call, so after a call they hold only leftovers from the last section processed.
	 */
	JSONObject mul_selec_object;
	private String description;
	JSONArray jsonArray;
	ArrayList<ProfileItemEntry> arrayList;
	JSONObject object;
	ProfileItemEntry entry;
	public ArrayList<ProfileItemEntry> getWeight() {
		return weight;
	}
	public void setWeight(ArrayList<ProfileItemEntry> weight) {
		this.weight = weight;
	}
	public ArrayList<ProfileItemEntry> getHeight() {
		return height;
	}
	public void setHeight(ArrayList<ProfileItemEntry> height) {
		this.height = height;
	}
	public ArrayList<ProfileItemEntry> getBody_feature() {
		return body_feature;
	}
	public void setBody_feature(ArrayList<ProfileItemEntry> body_feature) {
		this.body_feature = body_feature;
	}
	public ArrayList<ProfileItemEntry> getBody_type() {
		return body_type;
	}
	public void setBody_type(ArrayList<ProfileItemEntry> body_type) {
		this.body_type = body_type;
	}
	public ArrayList<ProfileItemEntry> getAppearance() {
		return appearance;
	}
	public void setAppearance(ArrayList<ProfileItemEntry> appearance) {
		this.appearance = appearance;
	}
	public ArrayList<ProfileItemEntry> getStyle() {
		return style;
	}
	public void setStyle(ArrayList<ProfileItemEntry> style) {
		this.style = style;
	}
	public ArrayList<ProfileItemEntry> getBody_art() {
		return body_art;
	}
	public void setBody_art(ArrayList<ProfileItemEntry> body_art) {
		this.body_art = body_art;
	}
	
	/**
	 * Returns a new instance or null, and changes only the receiver's scratch fields, not its
	 * seven lists. The request is synchronous and blocks the calling thread.
	 */
	public GetProfileAppearanceParser parse() {
		HttpClient httpclient = new DefaultHttpClient();
		try {

			String url = Data.get_appearance_url;
			HttpPost httppost = new HttpPost(url);

			JSONObject jsonObj = new JSONObject();
			jsonObj.put("user_id", LoginParser.id);
			StringEntity entity = new StringEntity(jsonObj.toString(), "UTF-8");
			entity.setContentType("application/json");
			httppost.setEntity(entity);
			HttpResponse response = httpclient.execute(httppost);
			String result = EntityUtils.toString(response.getEntity());

			System.out.println("Result=>" + result);
			jsonObj = new JSONObject(result);
			// Any status other than "success" (compared case-insensitively) skips all parsing and
			// returns null.
			if (jsonObj.getString("status").equalsIgnoreCase("success")) {
				System.out.println("@@@@@@");
				GetProfileAppearanceParser details=new GetProfileAppearanceParser();

				JSONObject resultObject = jsonObj.getJSONObject("result");
				/*Getting the first value for Weight*/
				jsonArray = resultObject.getJSONArray("weight");
				arrayList=new ArrayList<ProfileItemEntry>();
				entry=new ProfileItemEntry();
				// Only index 0 is read, and further elements are ignored. An empty array makes
				// getJSONObject(0) throw, which the generic catch turns into null. Each section
				// builds its own list and entry, so the returned lists share no objects.
				object = jsonArray.getJSONObject(0);
				entry.setKey(object.getString("id"));
				entry.setValue(object.getString("desc"));
				arrayList.add(entry);
				details.setWeight(arrayList);
				
				/*Getting the first value for Height*/
				jsonArray = resultObject.getJSONArray("height");
				arrayList=new ArrayList<ProfileItemEntry>();
				entry=new ProfileItemEntry();
				object = jsonArray.getJSONObject(0);
				entry.setKey(object.getString("id"));
				entry.setValue(object.getString("desc"));
				arrayList.add(entry);
				details.setHeight(arrayList);
				
				/*Getting the first value for body feature*/
				jsonArray = resultObject.getJSONArray("body_feature");
				arrayList=new ArrayList<ProfileItemEntry>();
				entry=new ProfileItemEntry();
				object = jsonArray.getJSONObject(0);
				entry.setKey(object.getString("id"));
				entry.setValue(object.getString("desc"));
				arrayList.add(entry);
				details.setBody_feature(arrayList);
				
				/*Getting the first value for body type*/
				jsonArray = resultObject.getJSONArray("body_type");
				arrayList=new ArrayList<ProfileItemEntry>();
				object = jsonArray.getJSONObject(0);
				entry=new ProfileItemEntry();
				entry.setKey(object.getString("id"));
				entry.setValue(object.getString("desc"));
				arrayList.add(entry);
				details.setBody_type(arrayList);
				
				/*Getting the first value for appearance*/
				jsonArray = resultObject.getJSONArray("appearance");
				arrayList=new ArrayList<ProfileItemEntry>();
				object = jsonArray.getJSONObject(0);
				entry=new ProfileItemEntry();
				entry.setKey(object.getString("id"));
				entry.setValue(object.getString("desc"));
				arrayList.add(entry);
				details.setAppearance(arrayList);
				
				/*Getting list of values for style*/
				//Multiple group combined....
				mul_selec_object=resultObject.getJSONObject("mul_selec");
				jsonArray = mul_selec_object.getJSONArray("style");
				arrayList=new ArrayList<ProfileItemEntry>();
				description="";
				// Each entry gets its own element's id but the running description built so far.
				// For example, [{id "3", desc "Casual"}, {id "5", desc "Formal"}] gives entry 0
				// "Casual" and entry 1 "Casual, Formal".
				for (int i = 0; i < jsonArray.length(); i++) {
					object = jsonArray.getJSONObject(i);
					if(i==0)
					{
						description=object.getString("desc");
					}
					else
					{
						description=description+", "+object.getString("desc");
					}					
					entry=new ProfileItemEntry();
					entry.setKey(object.getString("id"));
					entry.setValue(description);
					arrayList.add(entry);
					
				}
				// Overwrites the first entry's value with the fully joined text, so in the example
				// both entries end as "Casual, Formal" and index 0 carries the complete list. With
				// an empty array the loop adds nothing, get(0) throws IndexOutOfBoundsException,
				// and the generic catch makes parse() return null.
				arrayList.get(0).setValue(description);
				details.setStyle(arrayList);
				
	
				/*Getting list of values for body tattoos*/
				jsonArray = mul_selec_object.getJSONArray("body_art");
				arrayList=new ArrayList<ProfileItemEntry>();
				description="";
				for (int i = 0; i < jsonArray.length(); i++) {
					object = jsonArray.getJSONObject(i);
					if(i==0)
					{
						description=object.getString("desc");
					}
					else
					{
						description=description+", "+object.getString("desc");
					}					
					entry=new ProfileItemEntry();
					entry.setKey(object.getString("id"));
					entry.setValue(description);
					arrayList.add(entry);
					
				}
				arrayList.get(0).setValue(description);
				details.setBody_art(arrayList);
				return details;
			} else 
				return null;

		} catch (UnknownHostException e) {
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "UnknownHostException: " + e.getMessage());
			return null;
		} catch (ConnectException e) {
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "ConnectException: " + e.getMessage());
			return null;
		} catch (NoHttpResponseException e) {
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "NoHttpResponseException: " + e.getMessage());
			return null;
		} catch (NoRouteToHostException e) {
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "NoRouteToHostException: " + e.getMessage());
			return null;
		} catch (Exception e) {
			Log.e("log_tag", "Error in http connection " + e.toString());
			return null;
		} finally {
			// Runs on every path, including the returns, and shuts down the client that was
			// created for this one call.
			httpclient.getConnectionManager().shutdown();
		}

	}
	
}
