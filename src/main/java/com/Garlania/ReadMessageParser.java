/*
 * Sends a sender and receiver user id as JSON to the read-message endpoint and turns the reply
 * into objects of this same class, which also serves as a plain holder for one message's fields.
 * parse builds the request body, posts it with a new HTTP client, and on a "success" status
 * creates one object per entry of result.messages, filling in its subject, text, origin and time.
 * It returns the list of these per-message objects. Any other status or any caught exception
 * yields null, and connection-level failures also set the shared Data.flag_network.
 */
package com.Garlania;

import android.util.Log;

import com.Data.Data;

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

public class ReadMessageParser {

	/**
	 * Replaced with a new list at the start of each parse call, so a list returned by an earlier
	 * call is not appended to by later calls on the same instance.
	 */
	ArrayList<ReadMessageParser> arrayList = new ArrayList<ReadMessageParser>();
    	/**
    	 * Every field starts as an empty string, so getters on an object that was never filled
    	 * return "" rather than null.
    	 */
    	String sender_name=new String(),reciever_name=new String(),subject=new String(),message_text=new String(),message_from=new String(),time=new String(),sender_pic_url= new String(),receiver_pic_url= new String();

	public String getSender_name() {
		return sender_name;
	}

	public void setSender_name(String sender_name) {
		this.sender_name = sender_name;
	}

    
	public String getReciever_name() {
		return reciever_name;
	}

	public void setReciever_name(String reciever_name) {
		this.reciever_name = reciever_name;
	}

	 
	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	
	public String getMessage_text() {
		return message_text;
	}

	public void setMessage_text(String message_text) {
		this.message_text = message_text;
	}

 	public String getMessage_from() {
		return message_from;
	}

	public void setMessage_from(String message_from) {
		this.message_from = message_from;
	}

 	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time= time;
	}


	public String getSender_pic_url() {
		return sender_pic_url;
	}

	public void setSender_pic_url(String sender_pic_url) {
		this.sender_pic_url= sender_pic_url;
	}
 

	public String getReceiver_pic_url() {
		return receiver_pic_url;
	}

	public void setReceiver_pic_url(String receiver_pic_url) {
		this.receiver_pic_url= receiver_pic_url;
	}

	 
	/**
	 * Returns the message list on success, null on any other status, and null when an exception is
	 * caught; an empty list means the server sent zero messages.
	 */
	public ArrayList<ReadMessageParser> parse( String sender_user_id, String receiver_user_id)
	{
		String url = "";
		ReadMessageParser  readMessageParser = new ReadMessageParser();
		arrayList = new ArrayList<ReadMessageParser>();

		url = Data.read_message_url;
		ArrayList<ReadMessageParser> info = new ArrayList<ReadMessageParser>();

		HttpClient httpclient = new DefaultHttpClient();
		try {

			HttpPost httppost = new HttpPost(url);
			JSONObject jsonObj = new JSONObject();
 
			jsonObj.put("sender_user_id", sender_user_id);
			jsonObj.put("receiver_user_id", receiver_user_id);

	 		// The body is encoded as UTF-8 and labelled application/json, so non-ASCII characters
	 		// in the ids are sent as proper multi-byte sequences.
	 		StringEntity  entity = new StringEntity(jsonObj.toString(),"UTF-8");
			entity.setContentType("application/json");
			httppost.setEntity(entity);

			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);

			//********** convert response to string *****
			String result = EntityUtils.toString(response.getEntity());

			System.out.println(result);

			JSONObject jsonObject  = new JSONObject(result);
			// getString throws when "status" is missing, which lands in the generic catch below
			// and makes the method return null.
			String status = jsonObject.getString("status");

		
			if (status.equalsIgnoreCase("success")) {
  				
				// optJSONObject returns null when "result" is absent or is not an object; the
				// getString calls below then throw, and the method returns null through the
				// generic catch.
				JSONObject resultObject = jsonObject.optJSONObject("result");
  
				readMessageParser.setSender_name(resultObject.getString("sender_name"));
				readMessageParser.setReciever_name(resultObject.getString("reciever_name"));
				readMessageParser.setSender_pic_url(resultObject.getString("sender_pic_url"));
				readMessageParser.setReceiver_pic_url(resultObject.getString("receiver_pic_url"));
				info.add(readMessageParser);
				JSONArray  messagesArr =resultObject.getJSONArray("messages");
				// Each array element yields one new object, and all four keys must be present in
				// it; one missing key aborts the whole parse, so no partial list is returned.
				for (int k = 0; k < messagesArr.length(); k++) {
					ReadMessageParser  readMessageParser_obj = new ReadMessageParser();
					readMessageParser_obj.setSubject(messagesArr.getJSONObject(k).getString("subject"));
					readMessageParser_obj.setMessage_text(messagesArr.getJSONObject(k).getString("message_text"));
					readMessageParser_obj.setMessage_from(messagesArr.getJSONObject(k).getString("message_from"));
					readMessageParser_obj.setTime(messagesArr.getJSONObject(k).getString("time"));
					arrayList.add(readMessageParser_obj);
			}

			return arrayList;

		} else {
  				return null;
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
			// Connection-level failures set the shared flag so callers can tell a network problem
			// from a bad reply; this method only ever sets it to true and never clears it.
			Data.flag_network = true;
			Log.d("test", "UnknownHostException: " + e.getMessage());
		} catch (ConnectException e) {
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "ConnectException: " + e.getMessage());
		} catch (NoHttpResponseException e) {
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "NoHttpResponseException: " + e.getMessage());
		} catch (NoRouteToHostException e) {
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "NoRouteToHostException: " + e.getMessage());
		} catch (Exception e) {
			// Any other exception, including JSON errors and missing keys, is only logged and
			// leaves the network flag unchanged.
			Log.e("log_tag", "Error in http connection " + e.toString());
		} finally {
			// Runs on every path, including the returns inside the try, so each call's client is
			// shut down before the method exits.
			httpclient.getConnectionManager().shutdown();
		}
		return null;
	}
	
}
