/*
 * Shows one conversation between the logged-in user (LoginParser.id) and the receiver_id passed in
 * the launching intent, sends text or a picked smiley id with optional coordinates, and overlays a
 * two-tab notification panel. onCreate looks up the views, refreshes the badges through updateUI,
 * starts a location request and runs ReadMessageAsync for the first load. Later reloads go through
 * GetDataTask, started by pull-to-refresh, by a successful SendMsg or by a broadcast while
 * resumed. Both loaders store one ReadMessagePostParser as the only element of arrayList, which
 * NewReadMessageAdapter reads. Badge counts are decimal strings in static Developer fields that
 * updateUI and the notification clicks change.
 */
package com.BrineRex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Data.Data;
import com.List.utilities.NewReadMessageAdapter;
import com.List.utilities.NotificaitonBaseAdapter;
import com.List.utilities.Notification_WhosLooking_Adapter;
import com.Garlania.LoginParser;
import com.Garlania.NotificationParserValues;
import com.Garlania.ReadMessagePostParser;
import com.Garlania.WholsLookingParser;
import com.Garlania.WriteMessagePostParser;
import com.Utilities.Developer;
import com.Utilities.MyCurrentLocation;
import com.flurry.android.FlurryAgent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Acts as its own click and touch listener. onClick finds the control by comparing the view
 * against each field in turn, and onTouch closes the notification panel for touches outside its
 * list.
 */
public class ReadMessageActivityNew extends Activity implements View.OnClickListener, View.OnTouchListener
{
    Context cntx;
    /**
     * Holds the most recently created instance, assigned in onCreate; being static, it stays
     * reachable without a reference to the activity.
     */
    public static ReadMessageActivityNew activity;
    /**
     * Whatever getLastNonConfigurationInstance returned in onCreate, null on a fresh start; it is
     * passed unchanged to both notification adapters.
     */
    public Object data;
    
    Button btn_back;
    Button btn_share_loc;
    ImageView btn_flirt;
    EditText edt_msg;
    /**
     * Id of the other party, read from the "receiver_id" extra. Every load and send uses it, and
     * it stays null when the intent has no extras.
     */
    String receiver_id;

    private ImageView btn_send;
    
    private PullToRefreshListView list_notification;
    private LinearLayout progressBar_layout;
    /**
     * Tab chosen in the notification panel: 1 for notifications, 2 for who's looking. btn_1 and
     * btn_2 set it, pull-to-refresh on list_notification reuses it, and NotificationDataTask
     * compares its result against it to drop loads for a tab no longer shown.
     */
    private int notification_flag;
    private  ListView list_notificaton_actual;
    
    private TextView txt_notification;
    private Button btn_1,btn_2;
    private ImageView img_1,img_2;
    
    private Button btn_remove,btn_replace;
    RelativeLayout layout_picture;
    private LinearLayout layout_notification;
    private RelativeLayout top;
    
    private TextView txt_notification_no;
    
    
    private WriteMessagePostParser writeMessagePostParser;
    
    /**
     * Becomes true once gotLocation receives a non-null fix; runnable polls it.
     */
    boolean stop=false;

    /**
     * Set from densityDpi in ReadMessageAsync.onPreExecute. A GetDataTask whose background step
     * runs before that can read 0 and take the LDPI fallback.
     */
    private int density;// screen density

    private String reciever_id;

    
    /**
     * Polls stop every 300 ms on handler. Once stop is true it sets flag_sharing to 1 and stops
     * reposting; removeCallbacks also drops any copy still queued.
     */
    Runnable runnable = new Runnable()
    {

        @Override
        public void run()
        {
            System.out.println("Stop=>" + stop);
            if (stop == true)
            {
                flag_sharing = 1;
                handler.removeCallbacks(runnable);
            }
            else
            {
                handler.postDelayed(runnable, 300);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects a window feature requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.readmessage);
        writeMessagePostParser= new WriteMessagePostParser();
        // Has to run before updateUI, the location request and ReadMessageAsync, because all of
        // them use the view fields it fills.
        setupUI();
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            System.out.println(extras.getString("receiver_id"));
            receiver_id = extras.getString("receiver_id");
        }
        // Runs before the receiver is registered so the badges show on first draw. With a non-zero
        // msg_cnt, this call already takes one off the counts and starts a GetDataTask, which
        // needs receiver_id read above.
        System.out.println("receiver_id=> "+receiver_id);
        // Runs before the receiver is registered so the badges show on first draw. With a non-zero
        // msg_cnt, this call already takes one off the counts and starts a GetDataTask, which needs
        // receiver_id read above.
        updateUI(null);
        activity = this;
        cntx = this;
        // Read before the notification adapters are built, since they receive this object.
        data = getLastNonConfigurationInstance();

        /*---------start getting location------*/
        mCurrentLocation = new MyCurrentLocation();
        // The request is asynchronous: the fix arrives later in locationResult.gotLocation, and
        // until then lat_val and lng_val stay "N/A".
        locationClick(this);
        /*---------end getting location------*/

        ReadMessageAsync readMessageAsync = new ReadMessageAsync();
        // First load of the conversation behind a progress dialog. Its result also sets the
        // starting state of the location toggle.
        readMessageAsync.execute();

        actualListView.setCacheColorHint(Color.WHITE);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        Developer.getLogin_id(this);
        // Data.update is 1 while this screen is in the foreground and goes back to 0 in onPause.
        Data.flag_finish=1;
        Data.update = 1;
        
        MyApplication.activityResumed();
        
        // Registered here and unregistered in onPause, so broadcasts reach updateUI only while the
        // screen is resumed. The two calls must stay paired, because unregisterReceiver throws for
        // a receiver that is not registered.
        registerReceiver(broadcastReceiver, new IntentFilter("com.websmithing.broadcasttest.displayevent"));
    }
    
    // -----------------------Find ID------------------------------------
    ListView actualListView;
    PullToRefreshListView listView;
    
    TextView txt_notify_notification_count;
    private TextView txt_looking_count;

    /**
     * Looks up every view in the readmessage layout and attaches listeners. It must run after
     * setContentView, since each findViewById searches that layout.
     */
    private void setupUI()
    {
        
        txt_notify_notification_count=(TextView) findViewById(R.id.txt_notify_notification_count);
        txt_looking_count=(TextView) findViewById(R.id.txt_looking_notification_count);
        btn_flirt=(ImageView) findViewById(R.id.btn_flirt);
        listView = (PullToRefreshListView) findViewById(R.id.list);
        btn_back = (Button) findViewById(R.id.btn_menu);
        
        btn_send=(ImageView) findViewById(R.id.btn_send);

        btn_back.setBackgroundResource(R.drawable.back_button);
        
        edt_msg=(EditText) findViewById(R.id.edt_msg);

        btn_share_loc = (Button) findViewById(R.id.btn_share_loc);

        btn_back.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        btn_flirt.setOnClickListener(this);
        btn_share_loc.setOnClickListener(this);
        
        
        // The inner ListView of the pull-to-refresh wrapper. Adapters and selection are set on it,
        // while refresh completion is reported to listView.
        actualListView = listView.getRefreshableView();
        actualListView.setDividerHeight(0);
        // Pulling the conversation reloads it through GetDataTask, whose onPostExecute calls
        // onRefreshComplete on listView.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                GetDataTask getDataTask = new GetDataTask();
                getDataTask.execute();
            }
        });
        
        //Picture picture
        layout_picture=(RelativeLayout) findViewById(R.id.layout_picture);
        img_1=(ImageView) findViewById(R.id.img_1);
        img_2=(ImageView) findViewById(R.id.img_2);
        
         //for notification       
        layout_notification=(LinearLayout) findViewById(R.id.layout_notification);
        // Touches on the panel background and on the top bar go to onTouch, which closes the
        // panel. Only touches on the notification list itself pass through.
        layout_notification.setOnTouchListener(this);
        btn_1=(Button) findViewById(R.id.btn_1);
        btn_2=(Button) findViewById(R.id.btn_2);
        
        txt_notification_no=(TextView) findViewById(R.id.txt_notification_no);
        
        btn_remove=(Button) findViewById(R.id.btn_remove);
        btn_replace=(Button) findViewById(R.id.btn_replace);
        
        txt_notification=(TextView) findViewById(R.id.txt_notification);
        
        btn_1.setOnClickListener(this);
        btn_2.setOnClickListener(this);
        btn_remove.setOnClickListener(this);
        btn_replace.setOnClickListener(this);
        
       // PullToRefreshListView comman
        progressBar_layout=(LinearLayout) findViewById(R.id.progressBar_layout); 
        list_notification=(PullToRefreshListView) findViewById(R.id.list_notification);
        // Pulling the notification list reloads whichever tab notification_flag names at that
        // moment.
        list_notification.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                NotificationDataTask notificationDataTask = new NotificationDataTask();
                notificationDataTask.execute(notification_flag);
            }
        });
        top = (RelativeLayout) findViewById(R.id.relative_top);

        top.setOnTouchListener(this);
        
        
        
    }

    void setValues(ReadMessagePostParser parser)
    {
        for (int i = 0; i < parser.getMessages().size(); i++)
        {
        }
    }

    // --------------------------Find ID--------------------------------------------
    public static String url = "";

    /**
     * Builds a three-item menu only for btn_flirt. All items share the view id as their item id,
     * so onContextItemSelected tells them apart by title.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo)
    {
        if (v.getId() == R.id.btn_flirt)
        {
            menu.add(0, v.getId(), 0, "Send Smiley");
            menu.add(0, v.getId(), 0, "Send Glen");
            menu.add(0, v.getId(), 0, "Cancel");
        }
    }
    
    /**
     * Set to 2 when "Send Glen" is chosen; static, so it can be read without a reference to this
     * activity.
     */
    public static int flag_flirt=0;
    /**
     * "Send Smiley" opens PhotoLibraryGrid with request code 1, and "Send Glen" opens FlirtScreen
     * with request code 2. The pick comes back through onActivityResult, and "Cancel" or any other
     * title returns false.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        if (item.getTitle() == "Send Smiley")
        {
            Intent intent = new Intent(this, PhotoLibraryGrid.class);
            startActivityForResult(intent, 1);

        }
        else if (item.getTitle() == "Send Glen")
        {
            
            flag_flirt=2;
            Intent intent = new Intent(this, FlirtScreen.class);
            startActivityForResult(intent, 2);
        }
        else
        {
            return false;
        }
        return true;
    }

    /**
     * Checks the clicked view against each control in turn. Each if is separate, but a view
     * matches at most one field, so only one branch acts per click.
     */
    @Override
    public void onClick(View v)
    {
        if (v == btn_remove)
        {
            
            // Hides the pending-picture layout. btn_flirt opens its menu only while this layout is
            // gone.
            layout_picture.setVisibility(RelativeLayout.GONE);
        }
        
        if (v == btn_replace)
        {
            Intent intent = new Intent(this, PhotoLibraryGrid.class);
            startActivityForResult(intent, 1);
        }
        
        if (v == btn_flirt)
        {
            if (layout_picture.getVisibility() == RelativeLayout.GONE)
            {
                // The menu is registered only while it is being opened, so a long press on
                // btn_flirt does not open it as well.
                registerForContextMenu(v);
                openContextMenu(v);
                unregisterForContextMenu(v);
            }
        }
        
        if (v == btn_share_loc)
        {
            
            // flag_sharing 0 means coordinates are not sent. Turning sharing on copies the last
            // fix into lat and lng, which SendMsg sends. If no fix has arrived yet, lat_val is
            // still "N/A", and that value is what goes out.
            if (flag_sharing == 0)
            {
                btn_share_loc
                        .setBackgroundResource(R.drawable.location_check);
                Toast.makeText(cntx, "Location is on", Toast.LENGTH_LONG)
                        .show();
                lat = lat_val;
                lng = lng_val;
                flag_sharing = 1;
            }
            else
            {
                // Turning sharing off resets the sent coordinates to "N/A", while lat_val and
                // lng_val keep the fix for the next time sharing is turned on.
                lat="N/A";
                lng="N/A";
                btn_share_loc
                        .setBackgroundResource(R.drawable.location_uncheck);
                flag_sharing = 0;
                Toast.makeText(cntx, "Location is off", Toast.LENGTH_LONG)
                        .show();
            }
        }
       
        
        if(v==btn_back)
        {
            finish();
        }
        
        if (v==btn_send)
        {
            
            // A send goes ahead when the trimmed text is not empty or a smiley id is pending. For
            // example, "   " with flirt_id "0" is rejected, while an empty field with a pending id
            // is sent.
            if(edt_msg.getText().toString().trim().length()>0||flirt_id.equals("0")==false)
            {
                // Stays unclickable until SendMsg.onPostExecute re-enables it, so one tap starts
                // only one send.
                btn_send.setClickable(false);
                SendMsg sendMsg=new SendMsg();
                sendMsg.execute();
                
            }
            else
            {
                Data.message=("Please enter valid information");
                Data.flag_finish=1;
                Toast.makeText(cntx, "Empty message", Toast.LENGTH_SHORT).show();
            }
            
        }
      //comman Notifications code
        if (btn_1 == v)
        {
            // Tapping btn_1 while its marker is hidden opens the panel on the notifications tab,
            // empties the old list and starts a load. Tapping it while the marker shows closes the
            // panel.
            notification_flag = 1;
            if (img_1.getVisibility() == RelativeLayout.INVISIBLE)
            {
                txt_notification.setText("Notifications");
                img_1.setVisibility(RelativeLayout.VISIBLE);
                img_2.setVisibility(RelativeLayout.INVISIBLE);
                layout_notification.setVisibility(RelativeLayout.GONE);
                layout_notification.setVisibility(RelativeLayout.VISIBLE);

                progressBar_layout.setVisibility(LinearLayout.VISIBLE);
                
                txt_notification_no.setVisibility(TextView.GONE);
                list_notificaton_actual = list_notification.getRefreshableView();
                // Registered so that onTouch can recognize the list and let its touches scroll it
                // instead of closing the panel.
                list_notificaton_actual.setOnTouchListener(this);
                list_notificaton_actual.setAdapter(null);
                
                NotificationDataTask notificationDataTask = new NotificationDataTask();
                // Passes the tab number along so the result can be checked against
                // notification_flag when it comes back.
                notificationDataTask.execute(notification_flag);
            }
            else
            {
                img_1.setVisibility(RelativeLayout.INVISIBLE);
                img_2.setVisibility(RelativeLayout.INVISIBLE);
                layout_notification.setVisibility(RelativeLayout.GONE);
                list_notificaton_actual.setAdapter(null);

            }
        }
        if (btn_2 == v)
        {
            // Same open or close logic as btn_1, for the who's looking tab, loaded with flag 2.
            notification_flag = 2;
            if (img_2.getVisibility() == RelativeLayout.INVISIBLE)
            {
                txt_notification.setText("Who's Looking");
                img_2.setVisibility(RelativeLayout.VISIBLE);
                img_1.setVisibility(RelativeLayout.INVISIBLE);
                layout_notification.setVisibility(RelativeLayout.GONE);
                layout_notification.setVisibility(RelativeLayout.VISIBLE);
                
                progressBar_layout.setVisibility(LinearLayout.VISIBLE);
                txt_notification_no.setVisibility(TextView.GONE);
                list_notificaton_actual = list_notification.getRefreshableView();
                list_notificaton_actual.setOnTouchListener(this);
                list_notificaton_actual.setAdapter(null);
                
                NotificationDataTask notificationDataTask = new NotificationDataTask();
                notificationDataTask.execute(notification_flag);
            }
            else
            {
                img_2.setVisibility(RelativeLayout.INVISIBLE);
                img_1.setVisibility(RelativeLayout.INVISIBLE);
                layout_notification.setVisibility(RelativeLayout.GONE);
                list_notificaton_actual.setAdapter(null);

            }
        }
        

    }

    /* ---------------- Start Location Class ----------------- */

    protected MyCurrentLocation mCurrentLocation;

    /**
     * SendMsg resets this to "0" after each send, so the next send is plain text unless another
     * smiley is picked.
     */
    public String flirt_id="0";//for sending smiley purpose(when flirt is 0 then it consider as text messege otherwise smiley messege)
    
    /**
     * Coordinates actually sent with each message, "N/A" while sharing is off. lat_val and lng_val
     * hold the latest fix whatever the toggle says.
     */
    public String lat = "N/A";
    public String lng = "N/A";
    public String lat_val = "N/A";
    public String lng_val = "N/A";

    private void locationClick(ReadMessageActivityNew readMessageActivityNew)
    {
        // Hands locationResult to MyCurrentLocation.getLocation; the fix is delivered to
        // gotLocation.
        mCurrentLocation.getLocation(cntx, locationResult);

        /**
         * Here we pass location result to the getLocation method
         * 
         **/
    }

    // To get the location results you implement {@link
    // mCurrentLocation.LocationResult}
    public MyCurrentLocation.LocationResult locationResult = new MyCurrentLocation.LocationResult()
    {
        // Stores the fix as strings, so a latitude of 59.33 becomes "59.33", and sets stop. A null
        // location leaves the previous values in place. lat and lng are not changed here, so a fix
        // that arrives after sharing was turned on is sent only once the toggle or
        // ReadMessageAsync copies it again.
        @Override
        public void gotLocation(final Location location)
        {
            if (location != null)
            {
                lat_val = String.valueOf(location.getLatitude());
                lng_val = String.valueOf(location.getLongitude());
                stop= true;
            }

        }
    };

    /* ---------------- End Location Class ----------------- */

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Runs each time the menu is about to show, so clearing first keeps a single "Setting"
        // item. Its id 0 is the value onOptionsItemSelected matches.
        menu.clear();
        menu.add(0, 0, 1, "Setting");
        return true;
    }

    /**
     * Returns true with no items so the menu is enabled; onPrepareOptionsMenu supplies its
     * content.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        System.out.println("item.getItemId()" + item.getItemId());
        switch (item.getItemId())
        {

           
            case 0:
                // Only id 0, the "Setting" item, does anything; any other id is ignored but still
                // reported as handled.
                Developer.menuSetting(cntx);
                break;
            
            default:
                break;
        }
        return true;
    }

    // ------------------------- List View Async Task ------------------------
    
    private class GetDataTask extends AsyncTask<Void, Void, ReadMessagePostParser>
    {

        /**
         * Maps density to the size tag sent with the request: HDPI, MDPI, LDPI or XHDPI, with any
         * other value, including 0 before ReadMessageAsync has measured, falling back to LDPI. For
         * example, densityDpi 240 equals DENSITY_HIGH and sends "HDPI". The result is also written
         * to the shared parser field from the background thread.
         */
        @Override
        protected ReadMessagePostParser doInBackground(Void ... params)
        {
            parser = new ReadMessagePostParser();
            if (density == DisplayMetrics.DENSITY_HIGH)
            {
                parser = parser.parse(LoginParser.id, receiver_id, "HDPI");
            }
            else if (density == DisplayMetrics.DENSITY_MEDIUM)
            {
                parser = parser.parse(LoginParser.id, receiver_id, "MDPI");
            }
            else if (density == DisplayMetrics.DENSITY_LOW)
            {
                parser = parser.parse(LoginParser.id, receiver_id, "LDPI");
            }
            else if (density == DisplayMetrics.DENSITY_XHIGH)
            {
                parser = parser.parse(LoginParser.id, receiver_id, "XHDPI");
            }
            else
            {
                parser = parser.parse(LoginParser.id, receiver_id, "LDPI");
            }
            // Handed to onPostExecute: by then another task may have replaced the field.
            return parser;
        }

        @Override
        protected void onPostExecute(ReadMessagePostParser result)
        {
            super.onPostExecute(result);
            // Ends the pull animation before anything else, so it stops even when the load failed.
            listView.onRefreshComplete();
            // A failed load keeps the conversation shown; the adapter reads element 0 of arrayList.
            if (result == null)
            {
                return;
            }
            ArrayList<ReadMessagePostParser> arrayList1 = new ArrayList<ReadMessagePostParser>();
            // arrayList keeps a single parser holding the whole conversation, and the adapter
            // reads element 0. It is emptied, then refilled with this load's conversation.
            arrayList.clear();
            arrayList1.add(result);
            arrayList.addAll(arrayList1);
            System.out.println("--" + arrayList.get(0).getMessages().size());
            int pos=0;
            if (result.getMessages().size()>0 )
            {
                
                // When an adapter already exists, scrolls to the last message and notifies it of
                // the refilled list. For example, 12 messages select position 11.
                if (adapter != null)
                {
                    System.out.println("--");
                    pos= result.getMessages().size() - 1;
                    actualListView.setSelection(pos);
                    adapter.notifyDataSetChanged();
                }
            }
            
            // Recomputed for the final setSelection. With no messages this is -1.
            pos = result.getMessages().size() - 1;
            
            // An adapter is built here when the conversation holds exactly one message or none
            // exists yet. In every other case the existing adapter is just notified.
            if(result.getMessages().size()==1 || adapter == null)
            {
                adapter = new NewReadMessageAdapter(cntx, arrayList,
                        LoginParser.id,receiver_id);
                actualListView.setAdapter(adapter);
                
            }
            
            // Three delayed redraws, at 500, 1500 and 2500 ms. Each one notifies the adapter only
            // if arrayList is non-empty and an adapter exists.
            mHandler.postDelayed(mRefreshTask, 500);
            mHandler.postDelayed(mRefreshTask, 1500);
            mHandler.postDelayed(mRefreshTask, 2500);
            
            

            actualListView.setSelection(pos);
        }

    }

    /**
     * Written by both loaders' background step and read by ReadMessageAsync.onPostExecute. When
     * loads overlap, it holds whichever parse finished last.
     */
    ReadMessagePostParser parser;
    Handler mHandler_1 = new Handler();

    /**
     * First load of the conversation. It shows a dialog, measures density on the UI thread, then
     * fetches once. The background step returns 1 for a parsed conversation and 0 when the parse
     * yields null.
     */
    public class ReadMessageAsync extends AsyncTask<Void, Void, Integer>
    {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            Developer.ShowDialog(cntx);
            // Measured here because onPreExecute runs on the UI thread and finishes before
            // doInBackground reads density.
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            density = metrics.densityDpi;

        }

        @Override
        protected void onPostExecute(Integer result)
        {
            super.onPostExecute(result);
            Developer.dismissDialog();
            // A network error flagged in Data.flag_network takes precedence over the result. The
            // flag is reset so the alert shows once per failure.
            if(Data.flag_network)
            {
                Data.flag_network=false;
                Developer.showNetworkErrorAlert(ReadMessageActivityNew.this);
            }
            else
            {
            
            switch (result)
            {
                case 1:
                    // The server's share status sets the starting toggle. "Y" turns sharing on
                    // with whatever fix lat_val holds at this moment, which may still be "N/A".
                    if(parser.getShare_status().equalsIgnoreCase("Y"))
                    {
                        flag_sharing=1;
                        lat = lat_val;
                        lng = lng_val;
                        btn_share_loc.setBackgroundResource(R.drawable.location_check);
                    }
                    else
                    {
                        flag_sharing=0;
                        btn_share_loc.setBackgroundResource(R.drawable.location_uncheck);
                    }
                    
                    setValues(parser);
                    // Unlike GetDataTask, this path always builds a fresh adapter over the
                    // one-element list.
                    arrayList.clear();
                    arrayList.add(parser);
                    adapter = new NewReadMessageAdapter(cntx, arrayList,
                            LoginParser.id,receiver_id);
                    actualListView.setAdapter(adapter);
                    // Four redraws are posted, and they run in order of delay: 500, 3100, 4200,
                    // then 5000 ms.
                    mHandler.postDelayed(mRefreshTask, 5000);
                    mHandler.postDelayed(mRefreshTask, 500);
                    mHandler.postDelayed(mRefreshTask, 3100);
                    mHandler.postDelayed(mRefreshTask, 4200);
                    // Scrolls to the last message. An empty conversation gives -1.
                    int pos = arrayList.get(0).getMessages().size() - 1;
                    actualListView.setSelection(pos);
                    break;
                default:
                    // Reached only when the parse returned null.
                    Data.message = "No Records";
                    Developer.showAlert(cntx);
                    break;
            }
           }
        }

        @Override
        protected Integer doInBackground(Void ... params)
        {
            // Same density-to-tag mapping as GetDataTask.doInBackground, including the LDPI
            // fallback.
            parser = new ReadMessagePostParser();
            if (density == DisplayMetrics.DENSITY_HIGH)
            {
                parser = parser.parse(LoginParser.id, receiver_id, "HDPI");
            }
            else if (density == DisplayMetrics.DENSITY_MEDIUM)
            {
                parser = parser.parse(LoginParser.id, receiver_id, "MDPI");
            }
            else if (density == DisplayMetrics.DENSITY_LOW)
            {
                parser = parser.parse(LoginParser.id, receiver_id, "LDPI");
            }
            else if (density == DisplayMetrics.DENSITY_XHIGH)
            {
                parser = parser.parse(LoginParser.id, receiver_id, "XHDPI");
            }
            else
            {
                parser = parser.parse(LoginParser.id, receiver_id, "LDPI");
            }
            if (parser != null)
                return 1;
            else
                return 0;
        }

    }

    /**
     * Holds at most one parser, the latest conversation. The adapter is built over this same list,
     * so clearing and refilling it changes what the adapter shows once it is notified.
     */
    ArrayList<ReadMessagePostParser> arrayList = new ArrayList<ReadMessagePostParser>();
    NewReadMessageAdapter adapter;

    /**
     * Created as a field on the UI thread, so mRefreshTask runs there.
     */
    public Handler mHandler = new Handler();
    /**
     * Drives runnable's 300 ms polling.
     */
    Handler handler=new Handler();
    /**
     * Does nothing until an adapter exists and the list is non-empty, so early posts are harmless
     * no-ops.
     */
    private final Runnable mRefreshTask = new Runnable()
    {
        public void run()
        {
            if (adapter != null)
            {
                System.out.println("run");
            }
            if (arrayList.size() > 0 && adapter != null)
            {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Stops the adapter's image loader before detaching the adapter, then clears the loader's
     * cache. It does nothing before the first adapter is built.
     */
    private void clearAdapter()
    {

        if (adapter != null)
        {
            adapter.imageLoader.stopThread();
            actualListView.setAdapter(null);
            adapter.imageLoader.clearCache();
        }
    }

    @Override
    public void onDestroy()
    {
        // removeCallbacks drops every pending post of mRefreshTask, so none of the delayed redraws
        // runs after the screen is destroyed.
        mHandler.removeCallbacks(mRefreshTask);
        // stop the image loader thread and clear its cache before the activity goes away
        clearAdapter();
        super.onDestroy();
    }
    
    //-------------------------NOTIFICATION PART --------------------------//
    ArrayList<TextView> arrayList_TextViews = new ArrayList<TextView>();
    
    /**
     * Replaced as a whole by NotificationDataTask on a successful notifications load. The item
     * click handler indexes into it.
     */
    private ArrayList<NotificationParserValues> arrayList_message = new ArrayList<NotificationParserValues>();
    private NotificationParserValues userMessageListParser=new NotificationParserValues();
    
    /**
     * One parser instance, reused for every who's looking load.
     */
    private WholsLookingParser wholsLookingParser = new WholsLookingParser();
    private ArrayList<WholsLookingParser> arrayList_whosLooking = new ArrayList<WholsLookingParser>();
    
    /**
     * Loads one tab of the panel in the background and shows it only if that tab is still the one
     * on screen.
     */
    class NotificationDataTask extends AsyncTask<Integer, Void, Integer>
    {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Integer result)
        {
            super.onPostExecute(result);
            // Drops a successful result whose tab no longer matches notification_flag or whose
            // panel has been closed. For example, a notifications load (1) that returns after the
            // user switched to who's looking (2) is dropped. The refresh still completes so the
            // pull indicator stops, and a result of 0 always passes through to hide the progress
            // layout.
            if (result != 0 && (result != notification_flag || layout_notification.getVisibility() != RelativeLayout.VISIBLE))
            {
                list_notification.onRefreshComplete();
                return;
            }
            switch (result)
            {
                case 0:
                    progressBar_layout.setVisibility(LinearLayout.GONE);
                    break;

                case 1:
                    
                    progressBar_layout.setVisibility(LinearLayout.GONE);
                    list_notification.setVisibility(ListView.VISIBLE);
                    
                    // Fetched again here because the close branches in onClick may have detached
                    // its adapter.
                    list_notificaton_actual = list_notification.getRefreshableView();
                    System.out.println("arraylist=> "+arrayList_message.size());
                    
                    if (arrayList_message.size() == 0)
                    {
                        txt_notification_no.setVisibility(TextView.VISIBLE);
                        txt_notification_no.setText("Start looking at other people's profiles, adding them to your D8:s, sending messages, flirts, smiley\u2019s and even Glen!");
                        list_notificaton_actual.setAdapter(null);
                    }
                    else
                    {
                        // An empty list clears the adapter and shows the hint text instead.
                        list_notificaton_actual.setAdapter(new NotificaitonBaseAdapter(cntx, data,
                                arrayList_message));    
                    }
                    
                    
                    list_notificaton_actual.setOnItemClickListener(new AdapterView.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3)
                        {
                            // Each tap lowers the shared total count by one, parsing the string
                            // and storing it back as a string.
                            Developer.total_count=Integer.toString(Integer.parseInt(Developer.total_count)-1);
                            // The tapped position minus one gives the entry, so position 1 opens
                            // arrayList_message.get(0). Type "d" goes to callIntent_date, "q" to
                            // callIntent_quiz, and "f" or any other type to callIntent_mesg, each
                            // with the entry's user id. Types match regardless of case.
                            if(arrayList_message.get(pos-1).getType().equalsIgnoreCase("d"))
                            {
                                Developer.callIntent_date(cntx, arrayList_message.get(pos-1).getUser_id());
                            }
                            else if(arrayList_message.get(pos-1).getType().equalsIgnoreCase("f"))
                            {
                                Developer.callIntent_mesg(cntx, arrayList_message.get(pos-1).getUser_id());
                            }
                            else if(arrayList_message.get(pos-1).getType().equalsIgnoreCase("q"))
                            {
                                Developer.callIntent_quiz(cntx, arrayList_message.get(pos-1).getUser_id());
                            }
                            else
                            {
                                Developer.callIntent_mesg(cntx, arrayList_message.get(pos-1).getUser_id());
                            }
                        }
                    });
                    
                    break;

                case 2:
                    
                    progressBar_layout.setVisibility(LinearLayout.GONE);
                    list_notification.setVisibility(ListView.VISIBLE);
                    list_notificaton_actual = list_notification.getRefreshableView();
                    
                    
                    if (arrayList_whosLooking.size() == 0)
                    {
                        txt_notification_no.setVisibility(TextView.VISIBLE);
                        txt_notification_no.setText("Kick starting Cupid - Finding nearest matches!");
                        list_notificaton_actual.setAdapter(null);
                    }
                    else
                    {
                        list_notificaton_actual.setAdapter(new Notification_WhosLooking_Adapter(cntx, data,
                                arrayList_whosLooking));
                    }
                    
                    list_notificaton_actual.setOnItemClickListener(new AdapterView.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
                        {
                            System.out.println("Position=> "+position);
                            // Set before the profile opens. The user id is parsed to an int and
                            // passed as the "flag" extra, with the same position-1 mapping as the
                            // notifications list.
                            WholsLookingActivity.flag_who_looking=1;
                            Intent i=new Intent(ReadMessageActivityNew.this,ProfileActivity.class);
                            i.putExtra("flag", Integer.parseInt(arrayList_whosLooking.get(position-1).getUser_id()));
                            startActivity(i);
                        }
                    });
                    
                    break;

                default:
                    break;
            }
            
            /*--- Notify the PullToRefreshListView onRefreshComplete --*/
            list_notification.onRefreshComplete();
        }

        @Override
        protected Integer doInBackground(Integer ... params)
        {

            // params[0] is notification_flag: 1 loads notifications, 2 loads who's looking. A null
            // parse returns 0, which hides the progress layout and ends the refresh.
            if (params[0] == 1)
            {
                ArrayList<NotificationParserValues> messages = userMessageListParser.parse();
                if (messages != null)
                {
                    arrayList_message = messages;
                    return 1;
                }
            }
            if (params[0] == 2)
            {
                
                ArrayList<WholsLookingParser> looking = wholsLookingParser.parse();
                if (looking != null)
                {
                    arrayList_whosLooking = looking;
                    return 2;
                }
                
            }
            return 0;
        }
     
    }

    /**
     * 1 while location sharing is on. onClick toggles it, ReadMessageAsync sets it from the
     * server, and runnable sets it to 1 once a fix is in.
     */
    private int flag_sharing=0;
    
    /**
     * Any touch outside the notification list closes the panel and hides both tab markers, so the
     * next tap on a tab reopens it. Returning true consumes the touch. Touches on the list return
     * false so it scrolls normally.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        boolean consume_touch = false;
        System.out.println("Touch");
        if(v != list_notificaton_actual)
        {
            img_1.setVisibility(RelativeLayout.INVISIBLE);
            img_2.setVisibility(RelativeLayout.INVISIBLE);
            
            layout_notification.setVisibility(RelativeLayout.GONE);
            consume_touch = true;
        }
        return consume_touch;
    }
    
    
   //--------------------NOTIFICATION ENDS HERE --------------------------//
    
    class SendMsg extends AsyncTask<Void, Void, Integer>
    {
    /**
     * Stays 0 when nothing is sent, for example with empty text and no smiley pending.
     * onPostExecute treats 0 as no success.
     */
    int result;

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }
    
    /**
     * Text goes out with flirt id "0", and a pending smiley goes out with empty text. The two
     * conditions exclude each other, so each run makes at most one request. flirt_id is reset
     * afterwards so the next send is text again.
     */
    @Override
    protected Integer doInBackground(Void ... params)
    {
        System.out.println(flirt_id);
        if(flirt_id.equals("0") && edt_msg.getText().toString().length()>0)
        {
            System.out.println("edt_msg.getText().toString()=>"+edt_msg.getText().toString());
            result=writeMessagePostParser.parse(LoginParser.id, receiver_id,edt_msg.getText().toString(), "0",lat,lng);
        }
        if(flirt_id.equals("0")==false)
        {
            result=writeMessagePostParser.parse(LoginParser.id, receiver_id,"" ,flirt_id,lat,lng);
        }
        flirt_id="0";
        
        Log.d("test", "Result WriteMessege: "+result);

        return result;
    }

    @Override
    protected void onPostExecute(Integer result)
    {
        super.onPostExecute(result);
        // Re-enables sending and clears the field whatever the result. Only result 1 reloads the
        // conversation and hides the keyboard.
        btn_send.setClickable(true);
        edt_msg.setText("");
        switch (result)
        {
        case 1:
                        
            GetDataTask getDataTask = new GetDataTask();
            getDataTask.execute();
            InputMethodManager imm = (InputMethodManager)getSystemService(
                      Context.INPUT_METHOD_SERVICE);
                      imm.hideSoftInputFromWindow(edt_msg.getWindowToken(), 0);
            break;
        }
    }

    }
    
    /**
     * Sends a picked smiley without a further tap. A cancelled result with FlirtScreen.flag_send 0
     * sends only when PhotoLibraryGrid.flag is 1, and FlirtScreen.flag_send 1 sends whatever the
     * result code. Both paths take the id from PhotoLibraryGallery.flirt_id and reset their flag
     * first, so one pick is sent once.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("=>"+resultCode);
        if(resultCode==Activity.RESULT_CANCELED && FlirtScreen.flag_send==0)
        {
            System.out.println("===");
            if(PhotoLibraryGrid.flag==1)
            {
                PhotoLibraryGrid.flag=0;
                flirt_id=PhotoLibraryGallery.flirt_id;
                new SendMsg().execute();
            }
            
        }
        else if(FlirtScreen.flag_send==1)
        {
            FlirtScreen.flag_send=0;
            flirt_id=PhotoLibraryGallery.flirt_id;
            new SendMsg().execute();
            

        }
        
    }
    
    /**
     * Downloads the URL synchronously and decodes it into a Bitmap, buffering the whole body
     * first. It returns null on an IOException or when the bytes cannot be decoded. It blocks the
     * calling thread, so it must be called off the UI thread.
     */
    Bitmap getTheBitmap(String yourImgSrcUrl)
    {
        Bitmap bm = null;
        HttpClient httpclient = new DefaultHttpClient();
        try
        {
            HttpGet httpRequest = new HttpGet(yourImgSrcUrl);
            HttpResponse response = httpclient.execute(httpRequest);
            HttpEntity entity = response.getEntity();
            BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
            InputStream instream = bufHttpEntity.getContent();
            bm = BitmapFactory.decodeStream(instream);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Runs on success and failure alike, releasing the client's connections.
            httpclient.getConnectionManager().shutdown();
        }
        return bm;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Mirrors onResume: Data.update goes back to 0 and the receiver registered there is
        // removed.
        Data.update = 0;
        MyApplication.activityPaused();

        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Handles the action registered in onResume by refreshing the badges; the intent's contents
     * are not read.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
        	updateUI(arg1);
        }
    };
    	
    /**
     * Shows each badge only when its count is not "0". When msg_cnt is not "0", msg_cnt and
     * total_count each drop by one, clamped at zero, and the conversation reloads. For example,
     * msg_cnt "2" and total "5" become "1" and "4". Each call lowers the counts by one at most.
     */
    private void updateUI(Intent intent) {
    	
    	System.out.println("BroadCast" + Developer.looking_cnt + " " + Developer.total_count);
    	if (Developer.looking_cnt.equals("0"))
    	{
    	    txt_looking_count.setVisibility(TextView.GONE);
    	}
    	else
    	{
    	    txt_looking_count.setVisibility(TextView.VISIBLE);
		}
    	if (Developer.total_count.equals("0"))
        {
            txt_notify_notification_count.setVisibility(TextView.GONE);
        }
        else
        {
            txt_notify_notification_count.setVisibility(TextView.VISIBLE);
        }
    	
    	txt_looking_count.setText(Developer.looking_cnt);
    	txt_notify_notification_count.setText(Developer.total_count);
		Log.d("test", "Message count: "+Developer.msg_cnt);
		if (!Developer.msg_cnt.equals("0")) 
		{
			
			// Counts are kept as decimal strings, so each step parses, adjusts and formats again.
			// A count that is not a number makes parseInt throw.
			Developer.msg_cnt = Integer.toString(Integer.parseInt(Developer.msg_cnt) - 1);
			Developer.total_count= Integer.toString(Integer.parseInt(Developer.total_count) - 1);
			if (Integer.parseInt(Developer.msg_cnt) < 0)
			{
				Developer.msg_cnt = "0";
			}
			if (Integer.parseInt(Developer.total_count) < 0)
			{
			    Developer.total_count = "0";
			}
			
			// The badge is checked again because the decrement may have just brought the total to
			// zero.
			if (Developer.total_count.equals("0"))
	        {
	            txt_notify_notification_count.setVisibility(TextView.GONE);
	        }
	        else
	        {
	            txt_notify_notification_count.setVisibility(TextView.VISIBLE);
	        }
			
			txt_notify_notification_count.setText(Developer.total_count);
			GetDataTask getDataTask = new GetDataTask();
			getDataTask.execute();
		}

    }

    
    @Override
    protected void onStart()
    {
        super.onStart();
        // The Flurry session opens in onStart and ends in onStop, so the pair brackets the time
        // the screen is visible.
        FlurryAgent.onStartSession(this, Data.Flurry_App_Key);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        FlurryAgent.onEndSession(this);

    }

}
