/*
 * Lists saved locations as rows of name and address, with a blue radio image on the row at index
 * pos and white on the others, plus one button per row. When location equals "mobile" in any case,
 * the button refreshes the device position: locationResult receives the fix, LocationAsync
 * reverse-geocodes it into arrayList_locationInfo, and on success UpdateMobileAsync attaches the
 * stored location id and sends the first result through UpdateMobileLocationParser. It then writes
 * the new address into the view that holder points to and copies the coordinates into Data. For
 * any other location value, the button opens AddLocation with the row's fields for editing. The
 * fields lat, lng, arrayList_locationInfo and holder carry state across these steps.
 */
package com.List.utilities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Data.Data;
import com.BrineRex.AddLocation;
import com.BrineRex.R;
import com.Garlania.GetUserLocationParser;
import com.Garlania.UpdateMobileLocationParser;
import com.Utilities.Developer;
import com.Utilities.MyCurrentLocation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserLocationAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private Typeface tf;
	/**
	 * Reassigned on every getView call, so UpdateMobileAsync writes the new address into the row
	 * bound most recently, which may not be the clicked one.
	 */
	ViewHolder holder;
	private Context myContext;
	protected MyCurrentLocation mCurrentLocation;
	/**
	 * arrayList is the list being displayed; arrayList_locationInfo holds the geocoding results
	 * filled by getLocationInfo, and only its entry at index 0 is sent and shown.
	 */
	ArrayList<LocationInfo> arrayList,arrayList_locationInfo = new ArrayList<LocationInfo>();
	private double lat,lng;
	/**
	 * Index of the row that gets the blue radio image; every other row gets the white one.
	 */
	int pos;
	private LocationInfo location_info;
	String location;
	public UserLocationAdapter(Context c, ArrayList<LocationInfo> arrayList,int pos,String location) {
		
		mInflater = LayoutInflater.from(c);
		myContext=c;
		tf = Typeface.createFromAsset(c.getAssets(), "fonts/tahoma.ttf");	
		this.arrayList=arrayList;
		this.pos=pos;
		this.location=location;
		System.out.println("Position=> "+pos);
		
	}

	public int getCount() {
		return arrayList.size();
	}

	public Object getItem(int position) {
		return arrayList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.selectlocation_listview, null);			
			holder = new ViewHolder();
			holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
			holder.txtAdd = (TextView) convertView.findViewById(R.id.txt_add);
			holder.img=(ImageView)convertView.findViewById(R.id.img);
			holder.img_edt=(ImageView)convertView.findViewById(R.id.img_edt);
			
			holder.txtName.setTypeface(tf);
			holder.txtAdd.setTypeface(tf);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The comparison ignores case, so "Mobile" also switches the button to the refresh icon;
		// other values keep the layout's own image.
		if(location.equalsIgnoreCase("mobile"))
		{
			holder.img_edt.setBackgroundResource(R.drawable.refresh_button);
		}
		holder.img_edt.setVisibility(View.VISIBLE);
		
		// Both branches reset the background, so a recycled row never keeps the blue radio image
		// from its earlier position.
		if(position==pos)
		{
			holder.img.setBackgroundResource(R.drawable.radio_btn_blue_01);
			holder.img.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.img.setBackgroundResource(R.drawable.radio_btn_white_01);
		}
		holder.txtName.setText(arrayList.get(position).getKey());
		holder.txtAdd.setText(arrayList.get(position).getValue());
		
		if(location.equalsIgnoreCase("mobile"))
		{
			holder.img_edt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
		    		// Each click starts a new location request; the fix it brings is looked up in
		    		// gotLocation.
		    		mCurrentLocation = new MyCurrentLocation();
			    	locationClick(myContext);
		    		
				}
			});
		}
		else
		{
		
			// The listener captures this bind's position, so the row's current key, value, id and
			// coordinates are what AddLocation receives.
			holder.img_edt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i=new Intent(myContext,AddLocation.class);
					i.putExtra("title", "Edit Location");
					i.putExtra("location", arrayList.get(position).getKey());
					i.putExtra("address", arrayList.get(position).getValue());
					i.putExtra("id", arrayList.get(position).getLocation_id());
					i.putExtra("lat", arrayList.get(position).getLat());
					i.putExtra("lng", arrayList.get(position).getLng());
					myContext.startActivity(i);
				}
			});
		}
		
		return convertView;
	}
	
	protected void locationClick(Context myContext2) {
		
		// Returns before any fix arrives; the result comes later through
		// locationResult.gotLocation.
		mCurrentLocation.getLocation(myContext2, locationResult);
		
	}
	public MyCurrentLocation.LocationResult locationResult = new MyCurrentLocation.LocationResult(){
		@Override
		public void gotLocation(final Location location){
		
			// A null fix ends the chain here: no geocoding, no update and no dialog.
			if(location!=null)
			{
			//Getting the Latitude and Longitude of the location
			lat = location.getLatitude();
			lng = location.getLongitude();        
			System.out.println("Current lat and lng=> "+lat+" , "+lng );
			new LocationAsync().execute();
			}
	
		}
	};
	static class ViewHolder {
		TextView txtName,txtAdd;
		ImageView img,img_edt;
		
	}
	
	/**
	 * Runs on the LocationAsync background thread and returns 1 only when the response status is
	 * "ok" in any case. ZERO_RESULTS, any other status or a JSONException gives 0, and entries
	 * added before an exception stay in the list. Each result becomes a LocationInfo keyed "Mobile
	 * Location", with formatted_address as its value and geometry.location as its coordinates.
	 */
	int getLocationInfo()
	{
			int result=0;
			JSONObject jsonObject = new JSONObject();
			// Results of an earlier refresh must not be reused
			arrayList_locationInfo.clear();
			
			try {
				jsonObject = Developer.getInfo(Double.toString(lat), Double.toString(lng));
				System.out.println("Get location adapter==> " + jsonObject);
				if (jsonObject.getString("status").equalsIgnoreCase("ok")) {
	
					
	
					JSONArray jsonArray = jsonObject.getJSONArray("results");
	
					for (int i = 0; i < jsonArray.length(); i++) {
						location_info=new LocationInfo();
						location_info.setKey("Mobile Location");
						location_info.setValue(jsonArray.getJSONObject(i).getString("formatted_address"));
						location_info.setLat(jsonArray.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getDouble("lat"));
						location_info.setLng(jsonArray.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getDouble("lng"));
						JSONArray address_components = jsonArray.getJSONObject(i).getJSONArray("address_components");
						for(int j=0;j<address_components.length();j++)
						{
							System.out.println("Types=> "+address_components.getJSONObject(j).getJSONArray("types").toString());
							// Matching runs on the types array's JSON text with contains, so it is
							// a substring test: a "sublocality" type also hits the locality
							// branch. The checks run in the order country, postal code, locality,
							// street, and the first match wins. A later component with the same
							// type overwrites an earlier value.
							if(address_components.getJSONObject(j).getJSONArray("types").toString().contains("country"))
							{
								location_info.setCountry_code(address_components.getJSONObject(j).getString("short_name"));
							}
							else if(address_components.getJSONObject(j).getJSONArray("types").toString().contains("postal_code"))
							{
								location_info.setPostal_code(address_components.getJSONObject(j).getString("short_name"));
							}
							else if(address_components.getJSONObject(j).getJSONArray("types").toString().contains("locality"))
							{
								location_info.setCity(address_components.getJSONObject(j).getString("short_name"));
							}
							else if(address_components.getJSONObject(j).getJSONArray("types").toString().contains("street_address") || 
									address_components.getJSONObject(j).getJSONArray("types").toString().contains("street_number"))
							{
								location_info.setStreet(address_components.getJSONObject(j).getString("short_name"));
							}
						
						}
						arrayList_locationInfo.add(location_info);

					}
					
					result=1;
					
				}
				else if(jsonObject.getString("status").equalsIgnoreCase("ZERO_RESULTS"))
				{
					System.out.println("Zero");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		
	}
	/**
	 * r is set in doInBackground and read in onPostExecute on the UI thread, so the update starts
	 * only after geocoding has finished.
	 */
	class LocationAsync extends AsyncTask<Void, Void, Void>
	{

		int r;
		protected Void doInBackground(Void... params) {
			r=getLocationInfo();
			return null;
		}
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if(r==1)
			{
				new UpdateMobileAsync().execute();
			}
			
		}
	}
	/**
	 * Shows the progress dialog before the background work starts; both branches of onPostExecute
	 * dismiss it.
	 */
	class UpdateMobileAsync extends AsyncTask<Void, Void, Void>
	{

		private UpdateMobileLocationParser updateMobileLocation;
		private int result_parser;
		private GetUserLocationParser parser;
		protected void onPreExecute() {
			super.onPreExecute();
			Developer.ShowDialog(myContext);
		}
		protected Void doInBackground(Void... params) {
			parser=new GetUserLocationParser();
			parser = parser.parse();
			// The update runs only when the first stored mobile entry has a non-empty id.
			// Otherwise result_parser keeps its default of 0 and the failure alert appears.
			if(parser.getMobile_info().get(0).getLocation_id().toString().length()>0)
			{
				System.out.println("Mobile Location Id==> "+parser.getMobile_info().get(0).getLocation_id());
			
			// The first geocoding result takes the stored id, so the update is sent for that
			// existing location entry.
			arrayList_locationInfo.get(0).setLocation_id(parser.getMobile_info().get(0).getLocation_id());
			System.out.println("---------------------------------");
			System.out.println(" "+arrayList_locationInfo.get(0).getLocation_id());
			System.out.println(" "+arrayList_locationInfo.get(0).getCity());
			System.out.println(" "+arrayList_locationInfo.get(0).getCountry_code());
			System.out.println(" "+arrayList_locationInfo.get(0).getKey());
			System.out.println(" "+arrayList_locationInfo.get(0).getLat());
			System.out.println(" "+arrayList_locationInfo.get(0).getLng());
			System.out.println(" "+arrayList_locationInfo.get(0).getPostal_code());
			System.out.println(" "+arrayList_locationInfo.get(0).getStreet());
			System.out.println(" "+arrayList_locationInfo.get(0).getValue());
			System.out.println("--------------------------------");
			
				updateMobileLocation=new UpdateMobileLocationParser();
				result_parser=updateMobileLocation.parse(arrayList_locationInfo.get(0));
			}
			return null;
		}
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A parser result of 0 means failure; any other value counts as success.
			if(result_parser==0)
			{	
				Developer.dismissDialog();
				Developer.showAlert(myContext);
			}
			else
			{
				Developer.dismissDialog();
				holder.txtAdd.setText(arrayList_locationInfo.get(0).getValue());
				Toast.makeText(myContext, "Mobile Location Updated successfully", Toast.LENGTH_SHORT).show();
				// Data.lat/lng and Data.ml_lat/ml_lng both take the first result's coordinates.
				Data.lat=arrayList_locationInfo.get(0).getLat();
				Data.lng=arrayList_locationInfo.get(0).getLng();
				
				Data.ml_lat=arrayList_locationInfo.get(0).getLat();
				Data.ml_lng=arrayList_locationInfo.get(0).getLng();
			}
		}
		
	}
}
