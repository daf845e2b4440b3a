/*
 * Shows the user's saved searches and opens a search result screen for the one tapped. onCreate
 * wires the clicks and starts a background load, and onRestart starts another load, each filling
 * the shared list that the adapter and the tap handler both read. A tap records the row position
 * and starts a second task that fetches location info for that row's address. getLatLong then
 * turns that info into the lat and lon fields, which are packed with the row's criteria into a
 * string array for SearchUserResult. Start and stop bracket a Flurry session, and resume and pause
 * are reported to MyApplication.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Data.Data;
import com.List.utilities.SavedSearchAdapter;
import com.Garlania.GetSavedSearchParser;
import com.Utilities.Developer;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SavedSearch extends Activity implements View.OnClickListener
{
	/**
	 * Replaced on every load; row positions in the list view index straight into it because the
	 * adapter is built from this same list.
	 */
	private ArrayList<GetSavedSearchParser> arrayList_savedSearch;
	private Button btn_bck;

	private TextView btn_new_search, btn_savedsearch_out;
	private Context context;

	/**
	 * Written by getLatLong just before the result intent is built, and read right after.
	 */
	private Double lat;

	private LinearLayout layout_date_map;
	private LinearLayout layout_notification_count;
	private LinearLayout layout_show_Matches;
	private ListView listview;
	private Double lon;
	/**
	 * Last tapped row; each location task copies it when created, so a later tap cannot change an
	 * earlier task's row.
	 */
	private int pos;
	private GetSavedSearchParser savedSearchParser;
	private TextView txt_message;
	private TextView txt_title;

	@Override
	protected void onCreate ( Bundle savedInstanceState )
	{
		super.onCreate ( savedInstanceState );
		requestWindowFeature ( Window.FEATURE_NO_TITLE );
		setContentView ( R.layout.savedsearch );
		context = this;

		setupUI ( );
		new GetSavedSearchAsync ( ).execute ( );
	}

	private void setupUI ( )
	{
		btn_bck = ( Button ) findViewById ( R.id.btn_menu );
		btn_bck.setBackgroundResource ( R.drawable.back_button );
		btn_bck.setOnClickListener ( SavedSearch.this );

		btn_new_search = ( TextView ) findViewById ( R.id.btn_newsearch_out );
		btn_new_search.setOnClickListener ( SavedSearch.this );

		btn_savedsearch_out = ( TextView ) findViewById ( R.id.btn_savedsearch_out );
		btn_savedsearch_out.setOnClickListener ( SavedSearch.this );

		layout_date_map = ( LinearLayout ) findViewById ( R.id.layout_date_map );
		layout_date_map.setOnClickListener ( SavedSearch.this );

		layout_show_Matches = ( LinearLayout ) findViewById ( R.id.layout_showmatch );
		layout_show_Matches.setOnClickListener ( SavedSearch.this );
		// Marks the right-hand tab as selected and clears the left one, the same pair of calls the
		// saved-search button repeats.
		layout_show_Matches.setBackgroundResource ( R.drawable.bar_selected_right );
		layout_date_map.setBackgroundResource ( 0 );

		layout_notification_count =
				(LinearLayout) findViewById(R.id.layout_notification_count);
		// The notification counter is hidden on this screen.
		layout_notification_count.setVisibility(View.GONE);
		txt_title = ( TextView ) findViewById ( R.id.txt_title );
		txt_title.setVisibility ( View.VISIBLE );
		txt_title.setText ( "Saved Search" );

		txt_message = ( TextView ) findViewById ( R.id.txt_message );
		listview = ( ListView ) findViewById ( R.id.savedsearch_listview );
		listview.setOnItemClickListener ( new AdapterView.OnItemClickListener ( )
		{
			@Override
			public void onItemClick ( AdapterView < ? >arg0,View arg1,int position,long arg3 )
			{
				pos = position;
				new Location_Async_search ( ).execute ( );

			}
		} );
	}

	@Override
	public void onClick ( View v )
	{
		// The back and new-search buttons both just close this screen; the saved-search button
		// only re-highlights its tab.
		if ( v == btn_bck )
		{
			finish ( );
		}
		if ( v == btn_savedsearch_out )
		{
			layout_show_Matches.setBackgroundResource ( R.drawable.bar_selected_right );
			layout_date_map.setBackgroundResource ( 0 );
		}
		if ( v == btn_new_search )
		{
			finish ( );
		}

	}

	private void getLatLong ( JSONObject jsonObject )
	{
		// Both values are reset first, so a missing key or an empty "results" array leaves the
		// failed value at 0.0 and the intent still gets "0.0".
		lon = Double.valueOf ( 0.0 );
		lat = Double.valueOf ( 0.0 );

		try
		{
			// Reads results[0].geometry.location, so only the first result counts; lng and lat are
			// read separately, so one can be set while the other stays 0.0.
			lon =
					( ( JSONArray ) jsonObject.get ( "results" ) )
							.getJSONObject ( 0 ).getJSONObject ( "geometry" )
							.getJSONObject ( "location" ).getDouble ( "lng" );

			lat =
					( ( JSONArray ) jsonObject.get ( "results" ) )
							.getJSONObject ( 0 ).getJSONObject ( "geometry" )
							.getJSONObject ( "location" ).getDouble ( "lat" );

		}
		catch ( Exception e )
		{
			e.printStackTrace ( );
		}

	}

	/**
	 * Async Class for get saved searches
	 */
	class GetSavedSearchAsync extends AsyncTask < Void, Void, Void >
	{

		@Override
		protected void onPreExecute ( )
		{
			super.onPreExecute ( );
			// The dialog shown here is dismissed in onPostExecute before any branch, so it closes
			// on every outcome.
			Developer.ShowDialog ( context );
		}

		@Override
		protected Void doInBackground ( Void... arg0 )
		{

			arrayList_savedSearch = new ArrayList < GetSavedSearchParser > ( );

			savedSearchParser = new GetSavedSearchParser ( );

			// Parsing runs off the main thread, and the returned list replaces the empty one made
			// just above.
			arrayList_savedSearch = savedSearchParser.parse ( );
			Data.flag_finish = 1;
			return null;
		}

		@Override
		protected void onPostExecute ( Void result )
		{
			super.onPostExecute ( result );
			Developer.dismissDialog ( );
			// The network flag is checked first and cleared, so the next load does not show the
			// error again.
			if ( Data.flag_network )
			{
				Data.flag_network = false;
				Developer.showNetworkErrorAlert ( SavedSearch.this );
			}
			else
			{
				// With an empty list, only the exact known no-saved-searches message, compared
				// ignoring case, swaps the list for the text view; any other message shows a
				// generic alert.
				if ( arrayList_savedSearch.size ( ) == 0 )
				{
					if ( Data.message
							.equalsIgnoreCase ( "You don\u2019t have any saved searches yet!  Create a search and save it to make it easier for you next time you want to make a similar search." ) )
					{
						listview.setVisibility ( View.GONE );
						txt_message.setVisibility ( View.VISIBLE );
					}
					else
					{
						Developer.showAlert ( context );
					}
				}
				else
				{
					// A fresh adapter on each load, so rows always reflect the latest list.
					listview.setAdapter ( new SavedSearchAdapter ( context,
							arrayList_savedSearch ) );
					listview.setVisibility ( View.VISIBLE );
					txt_message.setVisibility ( View.GONE );
				}
			}
		}

	}

	/**
	 * Async Class for get Location
	 */
	class Location_Async_search extends AsyncTask < Void, Void, Void >
	{
		/**
		 * Set in doInBackground and read in onPostExecute, which AsyncTask runs after it on the
		 * main thread.
		 */
		private JSONObject jsonObject;
		private final int row = pos;

		@Override
		protected void onPostExecute ( Void result )
		{
			super.onPostExecute ( result );

			getLatLong ( jsonObject );
			// SearchUserResult receives the values in this order: min age, max age, distance, with
			// photo, online, gender, latitude, longitude.
			String[] info =
					{
							arrayList_savedSearch.get ( row ).getMin_age ( ),
							arrayList_savedSearch.get ( row ).getMax_age ( ),
							arrayList_savedSearch.get ( row ).getDistance ( ),
							arrayList_savedSearch.get ( row ).getWith_photo ( ),
							arrayList_savedSearch.get ( row ).getOnline ( ),
							arrayList_savedSearch.get ( row ).getGender ( ),
							lat.toString ( ),
							lon.toString ( )

					};
			// Debug output to standard out only.
			System.out.println ( "-------------------" );
			for ( int i = 0; i < info.length; i++ )
			{
				System.out.println ( info[i] );
			}

			Intent i = new Intent ( SavedSearch.this, SearchUserResult.class );
			i.putExtra ( "info", info );
			startActivity ( i );

		}

		@Override
		protected Void doInBackground ( Void... arg0 )
		{

			// The tapped row is captured when the task is created, so both steps use the same
			// row.
			jsonObject =
					Developer.getLocationInfo ( arrayList_savedSearch
							.get ( row ).getLocation_address ( ) );
			System.out.println ( "JSONOBJECT " + jsonObject );
			return null;
		}
	}

	@Override
	protected void onRestart ( )
	{
		super.onRestart ( );
		// The list is fetched again each time the activity comes back from being stopped, not just
		// on first create.
		new GetSavedSearchAsync ( ).execute ( );
	}

	@Override
	protected void onStart ( )
	{
		super.onStart ( );
		FlurryAgent.onStartSession ( this, Data.Flurry_App_Key );
	}

	@Override
	protected void onStop ( )
	{
		super.onStop ( );
		FlurryAgent.onEndSession ( this );
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		MyApplication.activityResumed();
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		MyApplication.activityPaused();	
	}
	
}
