/*
 * Uploads a quiz the user has written, as a list of numbered questions with their answers, for the
 * signed-in user. parse sends the quiz id, the question count string and a "questions" array built
 * from the Question_New list in list order. It then returns the server's verdict as an int and
 * stores the server's message in Data.message. Network failures also set Data.flag_network.
 */
package com.Garlania;

import android.util.Log;

import com.Data.Data;
import com.List.utilities.Question_New;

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

public class Add_NewQuizParser 
{
	/**
	 * Returns 1 when the server saved the quiz, 0 when it refused it and 2 on any exception.
	 */
	public int parse(ArrayList<Question_New> arrayList_question, String no_of_questions, String quiz_id)
	{
		int flag=0;
		
		HttpClient httpclient = new DefaultHttpClient();
		try {
			String url = "";
			// URL for adding a new quiz.
			url = Data.add_new_quiz_url + LoginParser.id;
			
	        HttpPost httppost = new HttpPost(url);
	        String result = null;
	        HttpResponse response = null;
			
	    	JSONObject j = new JSONObject();
	    	
	    	 // One counter serves both the printing loop and the building loop, and each loop
	    	 // resets it to 0.
	    	 int i = 0;
	    	 
	    	 // This loop only prints each question; it builds no part of the request.
	    	 for(i=0;i<arrayList_question.size();i++)
	    	 {
	    		 System.out.println("-----------Question "+(i+1)+"-----------");
	    		 System.out.println("Question id => "+arrayList_question.get(i).getQuestion_id());
	    		 System.out.println("Question text => "+arrayList_question.get(i).getQuestion_text());
	    		 System.out.println("Answer => "+arrayList_question.get(i).getQuestion_ans());
	    		 System.out.println("--------------------------------------------------");
	    	 }
	    	 
	    	 
	    	 j.put("user_id", LoginParser.id);
	    	 j.put("quiz_id", quiz_id);
	    	 // The count is sent as the caller's string; it is not derived from
	    	 // arrayList_question.size().
	    	 j.put("number_of_questions", no_of_questions);
	    	
	    	 
	    	 JSONArray questionArr = new JSONArray();
	    	 
	    	 // Each question becomes one object with question_number, question_text and answer.
	    	 // For example, a two-item list gives a two-entry array in list order, and
	    	 // question_number comes from getQuestion_id, not from the position in the list.
	    	 for(i=0;i<arrayList_question.size();i++)
	    	 {
	    		 JSONObject json = new JSONObject();

	    		 json.put("question_number", arrayList_question.get(i).getQuestion_id());
	    		 json.put("question_text", arrayList_question.get(i).getQuestion_text());
	    		 json.put("answer", arrayList_question.get(i).getQuestion_ans());
	    		 
	    		 questionArr.put(json);
	    	 }
	     
	    	 j.put("questions", questionArr);
	    	 
	    	 System.out.println("==>>> "+j);
	    
        	
	    	StringEntity se = new StringEntity(j.toString(), "UTF-8");
    		se.setContentType("application/json");
    		httppost.setEntity(se);
			
			response = httpclient.execute(httppost);
										
			result = EntityUtils.toString(response.getEntity());
			System.out.println("Response result=>"+result);
			
			
			// 1 only when the server reports success; a refusal returns 0 with its message.
			JSONObject reply = new JSONObject(result);
			Data.message = reply.getString("message");
			// Returning from inside try still runs the finally block, so the client is shut down
			// before the value reaches the caller. flag is returned only after a catch has run,
			// and every catch sets it to 2.
			return reply.getString("status").equalsIgnoreCase("success") ? 1 : 0;
			

		} catch (UnknownHostException e) {
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "UnknownHostException: " + e.getMessage());
			flag = 2;
		} catch (ConnectException e) {
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "ConnectException: " + e.getMessage());
			flag = 2;
		} catch (NoHttpResponseException e) {
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "NoHttpResponseException: " + e.getMessage());
			flag = 2;
		} catch (NoRouteToHostException e) {
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "NoRouteToHostException: " + e.getMessage());
			flag = 2;
		} catch(Exception e)
    	{
    		Log.e("log_tag", "Error in http connection "+e.toString());
    		flag = 2;
    	} finally {
			// The client is created per call and shut down here on every path.
			httpclient.getConnectionManager().shutdown();
    	}
		
		return flag;
}
}
