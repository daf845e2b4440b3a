package com.BrineRex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Takes the C2DM REGISTRATION answer to the REGISTER request Login sends and keeps the
 * registration id in Login.registraion_id, which login and sign-up send as the device id.
 */
public class C2DMRegistrationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
			String registration_id = intent.getStringExtra("registration_id");
			Log.d("C2DM", "Registration id: " + registration_id);
			if (registration_id != null) {
				Login.registraion_id = registration_id;
			}
		}
	}
}
