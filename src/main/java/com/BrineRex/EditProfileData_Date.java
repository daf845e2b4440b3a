/*
 * Shows the three-row "My dates" menu: basic information, appearance and lifestyle. On create,
 * Getdata shows a dialog and fetches profile component data for the user in the background into
 * the static profile_com_parser. Afterwards it shows a network-error alert, a generic alert on a
 * null result, or the list on success. A tapped row opens EditProfileData_info with its position
 * as "info", the user id, and the fixed title "Date".
 */
package com.BrineRex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Data.Data;
import com.List.utilities.EditProfileDataAdapter;
import com.Garlania.GetProfileComponentDataParser;
import com.Garlania.LoginParser;
import com.Utilities.Developer;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class EditProfileData_Date extends Activity implements View.OnClickListener {
	 
	private Button btn_bck;
	private FrameLayout frame_1; 
	private FrameLayout frame_2;
	private TextView txt_title; 
	private Bundle bundle;
	private String user_id;
	private ListView listview;
	ArrayList<String> arrayList=new ArrayList<String>();
	Context context;
	public static GetProfileComponentDataParser profile_com_parser;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	  	setContentView(R.layout.edit_profile_data);
		
		bundle=getIntent().getExtras();
		// LoginParser.id is the default. When extras are present, the "user_id" extra replaces it,
		// and it becomes null if that key is absent.
		user_id=LoginParser.id; 
		if(bundle!=null){
			user_id=bundle.getString("user_id");
		}
		setupUI();
		// context must be set before Getdata runs, because onPreExecute and onPostExecute use it.
		context=this;
		new Getdata().execute();
	} 
	private void setupUI() {
		btn_bck=(Button) findViewById(R.id.btn_menu);
		btn_bck.setBackgroundResource(R.drawable.back_button);
		btn_bck.setOnClickListener(this);
		frame_1=(FrameLayout) findViewById(R.id.frame_btn_1);
		frame_2=(FrameLayout) findViewById(R.id.frame_btn_2);
		txt_title=(TextView) findViewById(R.id.txt_title);
		frame_1.setVisibility(FrameLayout.GONE);
	   	frame_2.setVisibility(FrameLayout.GONE);
	   	txt_title.setVisibility(FrameLayout.VISIBLE);
	   	txt_title.setText("My dates");
	   	
	   	listview=(ListView) findViewById(R.id.listview);
	   	listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent i=new Intent(EditProfileData_Date.this,EditProfileData_info.class);
				i.putExtra("info", position);
				i.putExtra("user_id", user_id);
				// A fixed title "Date" is sent in place of a caller-supplied title.
				i.putExtra("title", "Date");
				startActivity(i);
				
			}
		});
		
	   	arrayList.add("Basic information");
	   	arrayList.add("Appearance");
	   	arrayList.add("Lifestyle");
	}

	public void onClick(View v) {
		if(v==btn_bck){
			finish();
		}
		
	} 
	
	@Override
	protected void onStart() {
	    super.onStart();
	    FlurryAgent.onStartSession(this, Data.Flurry_App_Key);
	}
	 
	@Override
	protected void onStop() {
	    super.onStop();
	    FlurryAgent.onEndSession(this);
	}
	class Getdata extends AsyncTask<Void, Void, Void>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Developer.ShowDialog(context);	
		}
		@Override
		protected Void doInBackground(Void... params) {
			profile_com_parser=new GetProfileComponentDataParser();
			profile_com_parser=profile_com_parser.parse(user_id);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Developer.dismissDialog();
			// The shared network flag is checked first and reset, so a later fetch does not see a
			// stale error.
			if(Data.flag_network==true){
	    	
				Data.flag_network=false;
				Developer.showNetworkErrorAlert(EditProfileData_Date.this); 
	    	
	    	}else if(profile_com_parser==null){
				
				Developer.showAlert(context);
				
			}else{
				
				// The adapter is attached only on success, so the list stays empty and cannot be
				// tapped until the fetch works.
				listview.setAdapter(new EditProfileDataAdapter(context,arrayList));
			}	
		}
		
	}

}
