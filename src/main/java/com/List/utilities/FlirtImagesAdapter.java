/*
 * Adapts a list of FlirtImagesParser results to cells in the flirt_custom_listview layout, each
 * showing a flirt's name and thumbnail. The constructor copies the thumbnail URL and name of each
 * parser into a fixed Image array, so the cell count is set at construction. getView reuses cells
 * through a ViewHolder tag and loads the thumbnail through ImageLoader with
 * FlirtActivity.activity.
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

import com.BrineRex.FlirtActivity;
import com.BrineRex.R;
import com.Garlania.FlirtImagesParser;

import java.util.ArrayList;

public class FlirtImagesAdapter extends BaseAdapter {
	
	ArrayList<FlirtImagesParser> url = new ArrayList<FlirtImagesParser>();

    private static class Image {

        String url;
        String name;
    }

    private LayoutInflater mInflater;
    private Image[] images;
    public ImageLoader imageLoader;
    
    private Typeface tf;

    static class ViewHolder {
        TextView txtName;
        ImageView icon;
    }

    public FlirtImagesAdapter(Context c,ArrayList<FlirtImagesParser> arrayList )
    {
    	imageLoader = new ImageLoader(c);
       mInflater = LayoutInflater.from(c);
       tf = Typeface.createFromAsset(c.getAssets(),"fonts/tahoma.ttf");
       this.url = arrayList;
        // The array length becomes the fixed count that getCount reports.
        images = new Image[url.size()];
        int j = url.size();

        for (int i = 0; i < j; i++) {

            images[i] = new Image();
            images[i].url = url.get(i).getFlirt_url_thumb();
            images[i].name = url.get(i).getFlirt_name();
        }

    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the thumbnail URL string, not a model object.
        return images[position].url;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	
        ViewHolder holder;
        
        Image cached = images[position];
        
        // The typeface is set only when a cell is inflated; recycled cells keep it.
        if(convertView == null) {

            convertView = mInflater.inflate(R.layout.flirt_custom_listview, null);
            holder = new ViewHolder();
            holder.txtName = (TextView)convertView.findViewById(R.id.txt_flirtName);
            holder.txtName.setTypeface(tf);
            
            holder.icon = (ImageView) convertView.findViewById(R.id.flirt_img);
            convertView.setTag(holder);
        } else {
        	holder = (ViewHolder) convertView.getTag();
        }
        holder.txtName.setText(cached.name);
        // A thumbnail URL " flirt 1.png" is loaded as "flirt%201.png"; a null URL throws
        // NullPointerException.
        imageLoader.DisplayImage((cached.url).trim().replace(" ", "%20"),FlirtActivity.activity, holder.icon);
        return convertView;
    }
}
