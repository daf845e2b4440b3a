/*
 * Adapts a list of FlirtSendParser results to rows in the listview_showmatches layout. The
 * constructor copies each parser's picture URL, first name, flirt name, user id and time into a
 * fixed Image array, so later changes to the list do not reach the adapter. getView reuses rows
 * through a ViewHolder tag. It shows the time in italics, picks a "sent" or "received" message
 * from flag, loads the picture, and passes the user id to Developer.callIntent when the picture is
 * tapped.
 */
package com.List.utilities;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.BrineRex.FlirtHistory;
import com.BrineRex.R;
import com.Garlania.FlirtSendParser;
import com.Utilities.Developer;

import java.util.ArrayList;

public class FlirtHistoryBaseAdapter extends BaseAdapter {
	
	ArrayList<FlirtSendParser> url =new ArrayList<FlirtSendParser>();

    private static class Image {

        String time;
        String first_name;
        String flirt_name;
        String user_pic_url;
        public String user_id;
    }

    private LayoutInflater mInflater;
    private Context myContext;
    private Image[] images;
    private Typeface tf;
    /**
     * 1 selects the "You sent" message; any other value selects the "received" wording.
     */
    int flag = 0;

    public ImageLoader imageLoader;

    static class ViewHolder {
        TextView txtName;
        TextView txtTime;
        TextView txtmsg;
        ImageView icon;
    }

    public FlirtHistoryBaseAdapter(Context c,int flag,ArrayList<FlirtSendParser> arrayList )
    {
        tf =  Typeface.createFromAsset(c.getAssets(), "fonts/tahoma.ttf");
        mInflater = LayoutInflater.from(c);
        this.myContext = c;
        
        this.flag = flag;
        
        url = arrayList;
        imageLoader = new ImageLoader(c);
        // The array size is fixed here and getCount returns it, so the row count never changes
        // after construction.
        images = new Image[url.size()];
        int j = url.size();

        for (int i = 0; i < j; i++) {

            images[i] = new Image();
            images[i].user_pic_url = url.get(i).getUser_pic_url();
            images[i].first_name = url.get(i).getFirst_name();
            images[i].flirt_name = url.get(i).getFlirt_name();
            images[i].user_id = url.get(i).getUser_id();
            images[i].time = url.get(i).getTime();
        }

    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the picture URL string, not a model object.
        return images[position].user_pic_url;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	
        ViewHolder holder;
        
        Image cached = images[position];
        
        // Only a newly inflated row looks up its views and sets the typeface; a recycled row gets
        // its holder back from the tag and keeps those settings.
        if(convertView == null) {
        	System.out.println("Null");
            convertView = mInflater.inflate(R.layout.listview_showmatches, null);
            holder = new ViewHolder();
            holder.txtName = (TextView)convertView.findViewById(R.id.txt_Name);
            holder.txtTime = (TextView)convertView.findViewById(R.id.txt_Age);
            holder.txtmsg = (TextView)convertView.findViewById(R.id.txt_Distance);
            
            holder.txtName.setTypeface(tf);
            holder.txtTime.setTypeface(tf);
            holder.txtmsg.setTypeface(tf);
            
            holder.icon = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
        	holder = (ViewHolder) convertView.getTag();
        	System.out.println("Have Data");
        }
        
        // The listener is replaced on each bind so that a recycled row acts on its current
        // position. A user_id that is not a decimal integer throws NumberFormatException only when
        // tapped.
        holder.icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			System.out.println(position + " " +images[position].user_id);
				Developer.callIntent(myContext, Integer.parseInt(images[position].user_id));
			}
		});
        
        // A space is appended to the time before it is turned into italic text.
        holder.txtTime.setText(Developer.ConvertItalic(cached.time + " "));
        holder.txtName.setText(cached.first_name);
       
        if(flag == 1)
        	holder.txtmsg.setText("You sent "+cached.flirt_name+" to");
        else
        	holder.txtmsg.setText("You receieved "+cached.flirt_name+" from");
        
        // The static FlirtHistory.activity is passed to the loader, not myContext.
        imageLoader.DisplayImage(cached.user_pic_url.trim().replace(" ", "%20"),FlirtHistory.activity, holder.icon);
        return convertView;
    }
}
