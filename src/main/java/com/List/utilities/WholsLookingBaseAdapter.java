/*
 * Binds a list of WholsLookingParser entries to rows showing name, age, distance, looking time and
 * online status, plus a picture loaded through one ImageLoader. A marker image appears only when
 * an entry's status is "Y". Tapping the name or the picture calls Developer.callIntent with the
 * entry's user id parsed as an int.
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
import com.BrineRex.WholsLookingActivity;
import com.Garlania.WholsLookingParser;
import com.Utilities.Developer;

import java.util.ArrayList;

public class WholsLookingBaseAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private Typeface tf;
	private Context myContext;
	 ArrayList<WholsLookingParser> url;
	 /**
	  * Created once in the constructor and shared by all rows, so every picture load goes through
	  * the same loader.
	  */
	 public ImageLoader imageLoader;
	 
	public WholsLookingBaseAdapter(Context c, Object previousList, ArrayList<WholsLookingParser> arrayList) {
		
		mInflater = LayoutInflater.from(c);
		myContext=c;
		tf = Typeface.createFromAsset(c.getAssets(), "fonts/tahoma.ttf");		
		this.url=arrayList;
		imageLoader=new ImageLoader(c);
	}

	public int getCount() {
		return url.size();
	}

	public Object getItem(int position) {
		return url.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.wholeslookinglist, null);			
			holder = new ViewHolder();
			holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
			holder.txtTime = (TextView) convertView.findViewById(R.id.txt_time);
			holder.txtAge = (TextView) convertView.findViewById(R.id.txt_age);
			holder.txtDistance = (TextView) convertView.findViewById(R.id.txt_distance);
			holder.txtStatus = (TextView) convertView.findViewById(R.id.txt_status);
			holder.txtName.setTypeface(tf);
			holder.txtTime.setTypeface(tf);
			holder.txtAge.setTypeface(tf);
			holder.txtDistance.setTypeface(tf);
			holder.icon = (ImageView) convertView.findViewById(R.id.img);
			holder.img_new= (ImageView) convertView.findViewById(R.id.img_new);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Visibility is set in both branches, so a recycled row never keeps the marker from an
		// earlier entry.
		if(url.get(position).getStatus().equalsIgnoreCase("Y"))
		{
			holder.img_new.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.img_new.setVisibility(View.GONE);
		}
		
		holder.txtName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Integer.parseInt throws NumberFormatException when the user id is not a decimal
				// integer. The listener is rebuilt on every bind, so it always uses the row's
				// current position.
				Developer.callIntent(myContext,Integer.parseInt(url.get(position).getUser_id()));
				
			}
		});
		holder.icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Developer.callIntent(myContext,Integer.parseInt(url.get(position).getUser_id()));
				
			}
		});
		System.out.println ("User name==> "+url.get(position).getUname());
		holder.txtTime.setText(Developer.ConvertItalic(url.get(position).getLooking_time()+ " "));
		holder.txtName.setText(url.get(position).getUname()+",");
		holder.txtAge.setText(url.get(position).getAge()+" years");
		holder.txtDistance.setText("Distance:"+url.get(position).getDistance());
		// Only "yes" and "no", in any case, set the status text. Any other value leaves the text,
		// color and typeface from the row's previous bind.
		if(url.get(position).getOnline_status().equalsIgnoreCase("yes")){
			holder.txtStatus.setText("Online ");
			holder.txtStatus.setTypeface(tf, Typeface.BOLD);
			holder.txtStatus.setTextColor(myContext.getResources().getColor(R.color.online_color));
		}
		else if(url.get(position).getOnline_status().equalsIgnoreCase("no"))
		{
			holder.txtStatus.setText("Offline ");
			holder.txtStatus.setTextColor(Color.GRAY);
			
			holder.txtStatus.setTypeface(tf, Typeface.ITALIC);
		}
		
		// The URL is trimmed and each space becomes %20, so " a b.jpg " is requested as
		// "a%20b.jpg".
		imageLoader.DisplayImage(url.get(position).getPic_url().trim().replace(" ", "%20"),
				WholsLookingActivity.activity, holder.icon);
		return convertView;
	}
	static class ViewHolder {
		TextView txtName,txtTime,txtAge,txtDistance,txtStatus;
		ImageView icon;
		public ImageView img_new;
	}
}
