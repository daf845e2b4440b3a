/*
 * Shows search results as rows of name, age, distance and online status, styled with a font loaded
 * from the app's assets. The constructor copies the needed fields of each result into a private
 * array once. getCount, getItem and getView read only that array, so results added to the source
 * list afterwards do not appear. Rows are recycled through a ViewHolder stored in the view tag.
 */
package com.List.utilities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.BrineRex.R;
import com.Garlania.SearchParser;

import java.util.ArrayList;

public class SearchUserResultAdapter extends BaseAdapter
{
	private Typeface tf;
	private Context myContext;
	private Image images[];
	public ImageLoader imageLoader;
	ArrayList<SearchParser> url = new ArrayList<SearchParser>();
	
	static class ViewHolder 
	{
		TextView txtName;
		TextView txtAge;
		TextView txtDistance;
		TextView txtStatus;
		ImageView icon;
	}
	
	private class Image 
	{
	    String url;
	    String username;
	    String age;
	    String distance;
	    String status;
	}
	
	private LayoutInflater mInflater;

	  public SearchUserResultAdapter(Context c,Object previousList,ArrayList<SearchParser> arrayList) 
	  {
		mInflater = LayoutInflater.from(c);
		myContext=c;
		// Loaded once per adapter and reused for every row rather than on each bind.
		tf = Typeface.createFromAsset(c.getAssets(),"fonts/tahoma.ttf");
		
		url=arrayList;
		imageLoader = new ImageLoader(c);
		System.out.println(url.size());
		// Sized from the list at construction; an empty list yields zero rows.
		images= new Image[url.size()];
		for(int i=0,j=url.size();i<j;i++)
		{
			images[i]=new Image();
			images[i].url=url.get(i).getProfile_pic_url();
			// First and last name joined by one space; for example, first name X and last name Y
			// give "X Y".
			images[i].username=url.get(i).getUser_first_name()+" "+url.get(i).getUser_last_name();
			images[i].age=url.get(i).getAge();
			images[i].distance=url.get(i).getDistance();
			// Any value other than "yes" in any letter case, including an empty string, becomes
			// Offline; a null status throws here.
			if(url.get(i).getOnline_status().equalsIgnoreCase("yes"))
				images[i].status="Online";
			else
				images[i].status="Offline";
		}
	  }
	  public int getCount() 
	  {
		return images.length;
	  }

	  public Object getItem(int position) 
	  {
		 // Returns the row's profile picture URL rather than the result object.
		 return images[position].url;
	  }

	  public long getItemId(int position) 
	  {
		return position;
	  }

	  public View getView(int position, View convertView, ViewGroup parent) 
	  {
		  ViewHolder holder;
		  Image cached = images[position];
		  if (convertView == null) 
		  {
			  convertView = mInflater.inflate(R.layout.listview_showmatches,null);
		   	  holder = new ViewHolder();
		   
		   	  holder.txtName = (TextView) convertView.findViewById(R.id.txt_Name);
		   	  holder.txtAge = (TextView) convertView.findViewById(R.id.txt_Age);
		   	  holder.txtDistance = (TextView) convertView.findViewById(R.id.txt_Distance);
		   	  holder.txtStatus = (TextView) convertView.findViewById(R.id.txt_Status);
		   	  
		   	  holder.txtName.setTypeface(tf);
		   	  holder.txtAge.setTypeface(tf);
		   	  holder.txtDistance.setTypeface(tf);
		   	  holder.txtStatus.setTypeface(tf);
		   
		   	  holder.icon = (ImageView) convertView.findViewById(R.id.img);
		   	  convertView.setTag(holder);
		  }
		  else 
		  { 
		   // Get the ViewHolder back to get fast access to the TextView and the ImageView.
		   holder = (ViewHolder) convertView.getTag();
		  }
		  
		  // For age 30 and distance 5 the row shows "30 years" and "Distance:5"; the name gets a
		  // trailing comma.
		  holder.txtName.setText((cached.username)+",");
		  holder.txtAge.setText((cached.age)+" years");
		  holder.txtDistance.setText("Distance:"+cached.distance);	   
		  holder.txtStatus.setText(cached.status);
		  
		  // Both branches set color and style because a recycled row may still carry the other
		  // state from its previous binding.
		  if(cached.status.equalsIgnoreCase("Offline"))
		  {					 
			holder.txtStatus.setTextColor(Color.GRAY);
			holder.txtStatus.setText(cached.status+" ");
			holder.txtStatus.setTypeface(tf, Typeface.ITALIC);
		  }
		  else
		  {
			holder.txtStatus.setText(cached.status+" ");
			holder.txtStatus.setTypeface(tf, Typeface.BOLD);
			holder.txtStatus.setTextColor(myContext.getResources().getColor(R.color.online_color));
		  }

		  return convertView;
	  }
}
