/*
 * Posts a sender and receiver id, together with a fixed device type and a smiley type, to the
 * read-message endpoint and builds a new instance of this class that holds the conversation. parse
 * fills in both user names, both picture URLs and the share status from the reply's result object,
 * then turns each entry of result.messages into a Messages item. An item is marked as sent by the
 * logged-in user when its message_from is "YES". In that case the item takes that user's id and
 * name from LoginParser's static fields, and its picture comes from the sender picture URL. The
 * method returns the new instance, or null on a non-success status or a caught exception.
 */
package com.Garlania;

import android.util.Log;

import com.Data.Data;
import com.List.utilities.Messages;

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

public class ReadMessagePostParser {
	/**
	 * Append-only: setMessages adds to this list rather than replacing it, and getMessages returns
	 * the list itself.
	 */
	public ArrayList<Messages> messages = new ArrayList<Messages>();
	/**
	 * Replaced by each parse call with a new instance, which is also what parse returns.
	 */
	public ReadMessagePostParser  readMessagePostParser;
 	public String sender_name=new String(),
			reciever_name=new String();
	private String share_status = new String();
	public String sender_pic_url= new String(),
			receiver_pic_url= new String();
	

	public String getShare_status() {
		return share_status;
	}

	/**
	 * The argument is stored as the share status, whatever its parameter name says.
	 */
	public void setShare_Status(String sender_name) {
		this.share_status = sender_name;
	}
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

	public ArrayList<Messages> getMessages() {
		return messages;
	}

	/**
	 * Adds one message; passing the same object twice stores it twice.
	 */
	public void setMessages(Messages messages) {
		this.messages.add(messages);
	}

	/**
	 * Builds and returns a fresh instance, so the name, picture and message fields of the object
	 * parse is called on stay unchanged.
	 */
	public ReadMessagePostParser parse( String sender_user_id, String receiver_user_id, String smiley_type)
	{
		readMessagePostParser = new ReadMessagePostParser();
		HttpClient httpclient = new DefaultHttpClient();
		try {

			HttpPost httppost = new HttpPost(Data.readmsg_url);
			JSONObject jsonObj = new JSONObject();
			
			jsonObj.put("sender_user_id", sender_user_id);
			jsonObj.put("receiver_user_id", receiver_user_id);
			// A fixed device type string goes with every request; only the ids and smiley type
			// vary from call to call.
			jsonObj.put("device_type", "D8H8_#_AN");
			jsonObj.put("smiley_type", smiley_type);

	 		StringEntity  entity = new StringEntity(jsonObj.toString(),"UTF-8");
			entity.setContentType("application/json");
			httppost.setEntity(entity);

			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);

			//********** convert response to string *****
			String result = EntityUtils.toString(response.getEntity());

			System.out.println("Responce-------------====="+result);

			JSONObject jsonObject  = new JSONObject(result);
			String status = jsonObject.getString("status");

		
			if (status.equalsIgnoreCase("success")) {
  				
				JSONObject resultObject = jsonObject.optJSONObject("result");
				 System.out.println("ResultObject-------------====="+resultObject.toString());
				// The names are read from the keys s_uname and r_uname, and share_status must also
				// be present; if any key is missing, the call returns null.
				readMessagePostParser.setSender_name(resultObject.getString("s_uname"));
				readMessagePostParser.setReciever_name(resultObject.getString("r_uname"));
				// The sender picture URL has to be set before the loop, because messages from the
				// logged-in user copy it from this object.
				readMessagePostParser.setSender_pic_url(resultObject.getString("sender_pic_url"));
				readMessagePostParser.setReceiver_pic_url(resultObject.getString("receiver_pic_url"));
				readMessagePostParser.setShare_Status(resultObject.getString("share_status"));
				JSONArray  messagesArr =resultObject.getJSONArray("messages");
				
				for (int k = 0; k < messagesArr.length(); k++) {
					Messages msgObj = new Messages();
					msgObj.setMessage_text(messagesArr.getJSONObject(k).getString("message_text"));
					msgObj.setMessage_from(messagesArr.getJSONObject(k).getString("message_from"));
					
					// The comparison ignores case, so "yes" and "Yes" also count as sent by the
					// logged-in user; any other value, including "NO" or an empty string, takes
					// the else branch.
					if(messagesArr.getJSONObject(k).getString("message_from").equalsIgnoreCase("YES"))
					{
						System.out.println("Profile");
						msgObj.setSender_user(true);
						// Id and name are read from LoginParser's static fields at this moment, so
						// they reflect whatever login state those fields hold when parse runs.
						msgObj.setUser_id(LoginParser.id);
						msgObj.setUser_name(LoginParser.user_name);
						msgObj.setUser_url(readMessagePostParser.getSender_pic_url());
					} else {
						System.out.println("Other");
						// Messages from the other party get no user id, name or picture here.
						msgObj.setSender_user(false);
					}
					
					msgObj.setTime(messagesArr.getJSONObject(k).getString("time"));
					// Every message must carry the location and flirt keys, even if their values
					// are empty; a missing key throws, and the whole call returns null.
					msgObj.setLat(messagesArr.getJSONObject(k).getString("location_lat"));
					msgObj.setLng(messagesArr.getJSONObject(k).getString("location_lng"));
					msgObj.setFlirtPath(messagesArr.getJSONObject(k).getString("flirt_path"));
					msgObj.setFlirt_url(messagesArr.getJSONObject(k).getString("flirt_path_thumb"));
					msgObj.setFlirtName(messagesArr.getJSONObject(k).getString("flirt_name"));
					readMessagePostParser.setMessages(msgObj);
				}

			return readMessagePostParser;
		

			} else {
  				return null;
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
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
			Log.e("log_tag", "Error in http connection " + e.toString());
		} finally {
			// Executed on every exit path, including the returns inside the try, so the client is
			// always shut down.
			httpclient.getConnectionManager().shutdown();
		}
		return null;
	}

}
