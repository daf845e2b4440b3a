/*
 * Obtains one device location for a caller. getLocation registers a listener on GPS if it is
 * enabled, otherwise on the network provider, and schedules a GetLastLocation task to run after
 * 5000 ms. Whichever happens first wins: a live fix from a listener, or the timer task, which
 * falls back to the providers' last known locations. The winner unregisters the listeners,
 * notifies this object's observers with the Location and passes it to the LocationResult callback.
 * The shared fallbackTask is the guard that lets only one of these paths deliver.
 */
package com.Utilities;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import java.util.Observable;
import java.util.Timer;
import java.util.TimerTask;

public class MyCurrentLocation extends Observable {
    Timer timer1;
    /**
     * Task scheduled by the latest getLocation call; the result of its cancel() decides whether a
     * listener fix may still be delivered.
     */
    private TimerTask fallbackTask;
    LocationManager lm;
    LocationResult locationResult;
    /**
     * Set by getLocation and read by GetLastLocation to choose which providers to query; if the
     * provider check throws, the flag keeps its previous value.
     */
    boolean gps_enabled = false;
    boolean network_enabled = false;
    Context myContext;
    LocationListener locationListenerGps = new LocationListener() {
        public void onLocationChanged(Location location)
        {
            Log.d("location","In onLocationChanged gps");
            // cancel() returns true only if the timer task has neither run nor been cancelled, so
            // a fix arriving after the 5000 ms fallback, or any fix after the first one, is
            // dropped here.
            if(!fallbackTask.cancel()) return;
            // notifyObservers sends only after setChanged has been called, so the two calls must
            // stay together.
            setChanged();
		    notifyObservers(location);
            timer1.cancel();
            locationResult.gotLocation(location);
            // Both listeners are removed so that no further fixes arrive after the one delivered.
            lm.removeUpdates(this);
            lm.removeUpdates(locationListenerNetwork);
        }
        public void onProviderDisabled(String provider) {
        	Log.d("update_location","Provider disabled");
        }
        public void onProviderEnabled(String provider) {
        	Log.d("update_location","Provider enabled");
        }
        public void onStatusChanged(String provider, int status, Bundle extras) {
        	Log.d("update_location","Provider status changed: "+provider);
        }
    };
    LocationListener locationListenerNetwork = new LocationListener() {
        public void onLocationChanged(Location location)
        {
            Log.d("location","In onLocationChanged network");
            // Same single-delivery guard as the GPS listener, sharing the same fallbackTask.
            if(!fallbackTask.cancel()) return;
            setChanged();
		    notifyObservers(location);
            timer1.cancel();
            locationResult.gotLocation(location);
            lm.removeUpdates(this);
            lm.removeUpdates(locationListenerGps);
        }
        public void onProviderDisabled(String provider) {}
        public void onProviderEnabled(String provider) {}
        public void onStatusChanged(String provider, int status, Bundle extras) {}
    };
    public boolean getLocation(Context context, LocationResult result)
    {
       
        myContext=context;
        locationResult=result;
        // The LocationManager is fetched once and reused on later calls.
        if(lm==null)
        	lm = (LocationManager) myContext.getSystemService(Context.LOCATION_SERVICE);
       
        try{
            gps_enabled=lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }catch(Exception ex){System.err.println(ex.getMessage());}
        try{
            network_enabled=lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }catch(Exception ex){System.err.println(ex.getMessage());}
        // With neither provider enabled, nothing is registered or scheduled and false is returned,
        // so the callback is never invoked for this call.
        if(!gps_enabled && !network_enabled)
        {
        	Log.d("update_location","Location disabled");
        	System.out.println("Location Disabled");
        	return false;
        }
        // Only one provider is listened to: GPS takes precedence, and the network listener is
        // registered only when GPS is disabled, while the timer fallback reads every enabled
        // provider.
        if(gps_enabled)
        {
        	Log.d("update_location","GPS enabled");
        	lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListenerGps);
        }
        else if(network_enabled)
        { 
        	Log.d("update_location","Network enabled");
        	lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListenerNetwork);
        }
        // A previous call's timer is cancelled, discarding its pending fallback, before a new one
        // is created.
        if(timer1!=null)
        	timer1.cancel();
        timer1=new Timer();
        fallbackTask=new GetLastLocation();
        // The task runs once on the Timer's own background thread, so gotLocation and the
        // observers may be called off the thread that called getLocation.
        timer1.schedule(fallbackTask, 5000);
        return true;
    }
 
    class GetLastLocation extends TimerTask {
        @Override
        public void run() {
        	Log.d("location","In timer task");
        	 lm.removeUpdates(locationListenerGps);
             lm.removeUpdates(locationListenerNetwork);
 
             Location net_loc=null, gps_loc=null;
             if(gps_enabled){
            	 Log.d("update_location","In gps_loc last known");
            	 gps_loc=lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
             }
             if(network_enabled){
            	 Log.d("update_location","In net_loc last known");
                 net_loc=lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
             }
            //if there are both values use the latest one
             if(gps_loc!=null && net_loc!=null){
                 if(gps_loc.getTime()>net_loc.getTime()){
                 Log.d("update_location","In gps_loc more");
                 setChanged();
                 notifyObservers(gps_loc);
                 locationResult.gotLocation(gps_loc);
                 }
                 else{
                 Log.d("update_location","In gps_loc less");
                 setChanged();
                 notifyObservers(net_loc);
                 locationResult.gotLocation(net_loc);
                 }
                 return;
                 }
             if(gps_loc!=null){
            	 Log.d("update_location","In gps_loc");
                setChanged();
                notifyObservers(gps_loc);
                locationResult.gotLocation(gps_loc);
                return;
                }
                 if(net_loc!=null){
                	 Log.d("update_location","In net_loc");
                	 setChanged();
                     notifyObservers(net_loc);
                     locationResult.gotLocation(net_loc);
                 return;
                    }
                 // With no last known location, the callback receives null and the observers are
                 // not notified.
                 locationResult.gotLocation(null);
                 return;
              }
        }
    /**
     * Callback type that callers subclass to receive the chosen Location, or null from the
     * fallback.
     */
    public static abstract class LocationResult extends Observable{
        public abstract void gotLocation(Location location);
    }
}
