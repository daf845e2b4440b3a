package com.BrineRex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.Garlania.LoginParser;
import com.Utilities.Developer;
import com.d8h8.services.BroadcastService;

/**
 * Logs the user out from the screen in Developer.context: forgets the stored login (UserId back
 * to "-1", sid, password, menu picture url), stops the count polling and opens Login with the
 * back stack cleared.
 */
public class Logout extends AsyncTask<Void, Void, Void> {

	private Context context;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		context = Developer.context;
		Developer.ShowDialog(context);
	}

	@Override
	protected Void doInBackground(Void... params) {
		SharedPreferences myPrefs = context.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		prefsEditor.putString("UserId", "-1");
		prefsEditor.remove("sid");
		prefsEditor.remove("Password");
		prefsEditor.remove("url");
		prefsEditor.commit();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		Developer.dismissDialog();
		LoginParser.id = "-1";
		context.stopService(new Intent(context, BroadcastService.class));
		Intent intent = new Intent(context, Login.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}
}
