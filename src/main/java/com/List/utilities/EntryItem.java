/*
 * Holds the fields of one person row for the list adapters in this package; isSection always
 * returns false, so adapters draw it as an entry and never as a header. The fields are
 * package-private and the adapters read them directly.
 */
package com.List.utilities;

public class EntryItem implements Item
{
		 String age;
	     String name;
	     String status;
	     String distance;
	     String url;
	     String  time;
	     int color;
	     
	     String profile_id;
	     
	     public EntryItem(String profile_id,String name, String age, String distance,String status, String url,String time,int color)
	     {
	    	 this.profile_id = profile_id;
	         this.name = name;
	         this.age = age;
	         this.status = status;
	         this.distance = distance;
	         this.url = url;
	         this.time = time;
	         this.color = color;  
	     }
	     
	     @Override
	    public boolean isSection() 
	     {
	        return false;
	     }
	 }
