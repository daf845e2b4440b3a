/*
 * Fetches one page of a profile's photos by HTTP GET and turns the JSON reply into a map from page
 * number to a vector of photo entries. Each entry is a fresh instance of this class, used as a
 * plain data holder. parse builds the URL, reads the body through convertStreamToString, checks
 * status and message, then fills each entry through the package-private setters. The server's
 * message goes to the shared Data.message and connection failures set Data.flag_network, so
 * callers read both after parse returns.
 */
package com.Garlania;

import android.util.Log;

import com.Data.Data;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Vector;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyPhotosParser {


	String photo_id = new String();
	String thumb_url = new String();
	String pic_url = new String();
	String like_status = new String();
	String num_of_like = new String();
	String num_of_comment = new String();
	String caption = new String();
	/**
	 * Length of the photos array on the page this entry came from, so every entry from one page
	 * carries the same value.
	 */
	private int count;
	/**
	 * The server's photos_count for the whole profile, across all pages.
	 */
	private int totalPhotos_count;
	int page_count=1;
	
	
	public int getTotalPhotos_count() {
		return totalPhotos_count;
	}

	public void setTotalPhotos_count(int total_photos_count) {
		this.totalPhotos_count = total_photos_count;
	}	

	void setPhotoId(String photo_id) {
		this.photo_id = photo_id;
	}

	void setthumbUrl(String thumb_url) {
		this.thumb_url = thumb_url;
	}

	void setPicUrl(String pic_url) {
		this.pic_url = pic_url;
	}

	void setlikeStatus(String like_status) {
		this.like_status = like_status;
	}
		

	void setNumofLike(String num_of_like) {
		this.num_of_like = num_of_like;
	}

	void setNumofComment(String num_of_comment) {
		this.num_of_comment = num_of_comment;
	}

	void setCaption(String caption) {
		this.caption = caption;
	}

	void setCount(int count) {
		this.count = count;
	}
	
	public String getPhotoId() {
		return photo_id;
	}

	public String getThumbUrl() {
		return thumb_url;
	}

	public String getLikeStatus() {
		return like_status;
	}
	
	public String getPicUrl() {
		return pic_url;
	}
	
	public String getNumOfLike() {
		return num_of_like;
	}
	
	public String getNumOfComment() {
		return num_of_comment;
	}

	public String getCaption() {
		return caption;
	}

	public int getCount() {
		return count;
	}

	/**
	 * Returns null when the reply's status is not success or its message is not "Users Images".
	 * Returns an empty map when the reply has no body or any exception is caught, and otherwise a
	 * map with one key. The page_count parameter shadows the field of the same name.
	 */
	public HashMap<Integer, Vector<MyPhotosParser>> parse(String profile_id, int page_count) {
		
		HashMap<Integer, Vector<MyPhotosParser>> all_txn_list = new HashMap<Integer, Vector<MyPhotosParser>>();
	
		// 1 while the page still has to be fetched, 0 once done
		int flag = 1;

		// Every path inside the body either sets flag to 0 or returns, so the body runs once per
		// call.
		while (flag == 1) {

			System.out.println("In while " + flag);

			Vector<MyPhotosParser> all_txn_arrayList = new Vector<MyPhotosParser>();

			// E.g. profile_id "42" with page_count 3 requests Data.myphoto_url followed by "42/3".
			HttpGet httpget = new HttpGet(Data.myphoto_url+(profile_id)+"/"+ page_count );
			JSONObject json = new JSONObject();
			
			HttpClient httpclient = new DefaultHttpClient();
			try {
				HttpResponse response = httpclient.execute(httpget);
				HttpEntity entity = response.getEntity();
				String result = null;

				if (entity != null) {
					InputStream instream = entity.getContent();
					result = convertStreamToString(instream);
					json = new JSONObject(result);
					System.out.println(result);

					// Written before the status check, so callers see the server's message on
					// failure too; a reply without "message" throws here and ends in the generic
					// catch with an empty map.
					Data.message = json.getString("message");
					if (json.getString("status").equalsIgnoreCase("success")) {

						JSONObject profileObject = json.getJSONObject("result");
						
						// A success reply carrying any other message yields null, the same as a
						// failed status.
						if (json.getString("message").toString().equalsIgnoreCase("Users Images")) {
							
							JSONArray photoObject = profileObject.getJSONArray("photos");
							System.out.println("Count: " +profileObject.getInt("photos_count"));
							
							for (int i = 0; i < photoObject.length(); i++) {
								
								JSONObject json_data = photoObject.getJSONObject(i);
								MyPhotosParser all_TXN_data = new MyPhotosParser();
							
								all_TXN_data.setPhotoId(json_data.getString("id"));
								all_TXN_data.setthumbUrl(json_data.getString("thumb_url"));
								all_TXN_data.setPicUrl(json_data.getString("url"));
								all_TXN_data.setCaption(json_data.getString("caption"));
								// E.g. 5 photos on this page of a profile with photos_count 23
								// give each entry count 5 and total 23.
								all_TXN_data.setCount(photoObject.length());
								all_TXN_data.setTotalPhotos_count(profileObject.getInt("photos_count"));

								all_txn_arrayList.add(all_TXN_data);
							}
							
							
							
								// The key is the page number requested, so a call for page 3
								// returns {3: entries}; an empty photos array still stores an
								// empty vector.
								all_txn_list.put(page_count, all_txn_arrayList);
								System.out.println("!" + all_txn_arrayList.size()+" "+page_count);
								page_count+=1;

								flag = 0;

							

						}
					else {

							all_txn_list = null;
							return all_txn_list;

						}
					} 
				else {
						all_txn_list = null;
						return all_txn_list;

					}
				} else {
					flag = 0;
				}
				
			} catch (UnknownHostException e) {

				e.printStackTrace();
				// Connection-level failures raise the shared network flag for the caller; the map
				// comes back empty.
				Data.flag_network = true;
				Log.d("test",
						"UnknownHostException: " + e.getMessage());
				flag = 0;
			}
			catch (ConnectException e) {

				e.printStackTrace();
				Data.flag_network = true;
				Log.d("test", "ConnectException: " + e.getMessage());
				flag = 0;
			}

			catch (NoHttpResponseException e) {

				e.printStackTrace();
				Data.flag_network = true;
				Log.d("test", "NoHttpResponseException: " + e.getMessage());
				flag = 0;
			}

			catch (NoRouteToHostException e) {

				e.printStackTrace();
				Data.flag_network = true;
				Log.d("test", "NoRouteToHostException: " + e.getMessage());
				flag = 0;
			} 
			
			catch (Exception e) {
				System.err.println(e.getMessage());
				flag = 0;
			}
			finally {
				// Each request gets its own DefaultHttpClient, released here on every path, the
				// early null returns included.
				httpclient.getConnectionManager().shutdown();
			}

		}

		System.out.println("HashMapSize=>"+all_txn_list.size());
		return all_txn_list;

	}

	/**
	 * Reads line by line with the platform default charset and ends every line with "\n". An
	 * IOException mid-read returns the text gathered so far, and the stream is closed in every
	 * case.
	 */
	public static String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return sb.toString();
	}
}
