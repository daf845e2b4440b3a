/*
 * Fetches the profile component catalogue for one id from a remote JSON endpoint and turns it into
 * three registration holders: basic, appearance and lifestyle. parse posts an empty JSON object to
 * Data.getProfile_component_url plus the id. On a success status it reads
 * result.profile_components[0] into one label list per section, and result.profile_components_data
 * into one option list of id/desc pairs per field. Each option list goes to a dedicated setter and
 * into a section map keyed by the field's position in that section's label list. The holders are
 * kept in this instance's fields and also set on a new instance that is returned; any failure
 * yields null and may set static fields on Data.
 */
package com.Garlania;

import android.util.Log;

import com.Data.Data;
import com.List.utilities.ProfileItemEntry;
import com.List.utilities.Registration_appearance;
import com.List.utilities.Registration_basic;
import com.List.utilities.Registration_lifestyle;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An instance can be reused. Each parse call replaces the three holder fields and the scratch list
 * before any network work, so results of an earlier call are dropped even when the new call then
 * fails.
 */
public class GetProfileComponentDataParser {
    /**
     * Holds the 17 basic fields: their label list, one option list per field and an index map, all
     * filled by parse.
     */
    private Registration_basic basic;
    /**
     * Holds the 7 appearance fields in the same three forms as basic.
     */
    private Registration_appearance appearance;
    /**
     * Holds the 14 lifestyle fields in the same three forms as basic.
     */
    private Registration_lifestyle lifestyle;
    /**
     * Set only after the status check passes and never cleared here, so after a failed call it
     * still holds the result object of the last successful call, or null if there was none.
     */
    private JSONObject resultObj;

    /**
     * Scratch list reused for the three label lists. parse points it at a fresh list before each
     * section, so every holder receives its own list instead of one shared, growing list.
     */
    private ArrayList<ProfileItemEntry> arrayList;
    JSONObject jsonObj;

    /**
     * Returns the appearance holder from the latest parse call, or whatever a setter stored since.
     * It is the same object parse sets on the returned instance, so changes made through either
     * are seen by both.
     */
    public Registration_appearance getAppearance() {
        return appearance;
    }

    /**
     * Replaces the holder. A later parse call overwrites it with a new empty holder before sending
     * its request.
     */
    public void setAppearance(Registration_appearance appearance) {
        this.appearance = appearance;
    }

    /**
     * Returns the basic holder; after a parse call that failed, this is the fresh empty holder
     * created at the start of that call.
     */
    public Registration_basic getBasic() {
        return basic;
    }

    /**
     * Replaces the basic holder; parse does not read the previous value, it always creates its
     * own.
     */
    public void setBasic(Registration_basic basic) {
        this.basic = basic;
    }

    /**
     * Returns the lifestyle holder shared with the instance returned by the latest successful
     * parse.
     */
    public Registration_lifestyle getLifestyle() {
        return lifestyle;
    }

    /**
     * Replaces the lifestyle holder; parse overwrites it at the start of every call.
     */
    public void setLifestyle(Registration_lifestyle lifestyle) {
        this.lifestyle = lifestyle;
    }

    /**
     * Performs a blocking HTTP POST and parses the reply, so on Android it belongs off the main
     * thread. Returns a new parser instance with all three holders set, or null. Null comes from a
     * non-success status, a connection failure, or any missing key or array, because getString,
     * getJSONArray and getJSONObject throw on absence and the catches turn that into null. There
     * is no partial result: one missing field anywhere discards the whole parse.
     */
    public GetProfileComponentDataParser parse(String id) {
        // A new client is created per call, and the finally block shuts down its connection
        // manager on every exit, so this client is unusable once parse returns.
        HttpClient httpclient = new DefaultHttpClient();
        try {
            // The instance handed back to the caller. It receives holders only through the setters
            // at the end of each section, and the caller never sees it if a later step throws,
            // since null is returned then.
            GetProfileComponentDataParser data = new GetProfileComponentDataParser();
            // This list is replaced again once the success branch starts collecting labels.
            arrayList = new ArrayList<ProfileItemEntry>();
            // The holders are replaced before the request is sent. If the call then fails, getters
            // on this instance return these empty holders rather than the previous results.
            appearance = new Registration_appearance();
            basic = new Registration_basic();
            lifestyle = new Registration_lifestyle();
            // The id is concatenated as given, so with a base string "B" and id "42" the request
            // goes to "B42".
            String url = Data.getProfile_component_url + id;
            System.out.println("URL===> " + url);

            // The id travels only in the URL; the request body carries no data.
            HttpPost httppost = new HttpPost(url);
            JSONObject json = new JSONObject();
            // The body is always the empty JSON object "{}", sent as UTF-8 with a JSON content
            // type.
            StringEntity se = new StringEntity(json.toString(), "UTF-8");
            se.setContentType("application/json");
            httppost.setEntity(se);
            // execute blocks until the server answers or a connection error is thrown; those
            // errors are routed to the network catch blocks below.
            HttpResponse response = httpclient.execute(httppost);
            // Reads the whole response body into memory as one string; everything below works on
            // this copy, not on the connection.
            String temp = EntityUtils.toString(response.getEntity());
            // Debug output of the raw reply; on Android, standard output usually ends up in the
            // device log.
            System.out.println("Result=>" + temp);
            // A body that is not a JSON object, for example an HTML error page, throws here. It
            // ends in the generic catch and returns null without setting Data.flag_network.
            JSONObject jsonObj = new JSONObject(temp);
            // The comparison ignores case, so "Success" or "SUCCESS" also pass. A missing status
            // key throws and returns null.
            if (jsonObj.getString("status").equalsIgnoreCase("success")) {
                // The result object holds two parts read below: profile_components (labels) and
                // profile_components_data (options).
                resultObj = jsonObj.getJSONObject("result");

                // Only the first element of profile_components is read. An empty array makes
                // getJSONObject(0) throw and the call returns null; any further elements are
                // ignored.
                JSONArray profilecomponet= resultObj.getJSONArray("profile_components");
                JSONObject profileObj=profilecomponet.getJSONObject(0);
                // Each label entry stores, as its key, the text the server gives under a field
                // name, and an empty string as its value.
                ProfileItemEntry component_entry ;
                // Fresh list for the basic section's 17 labels.
                arrayList=new ArrayList<>();

                // Basic labels are appended in a fixed order: academic, child, ethinicity,
                // eye_color, hair_color, income, living, nationality, occupation, language,
                // personality, politic_view, relationship, religion, religion_corn, romantic,
                // sun_sign. The option lists below go into the basic map under keys 0 to 16 in
                // this same order, so position N here pairs with map key N.
                component_entry = new ProfileItemEntry();
                component_entry.setKey(profileObj.getString("academic"));
                component_entry.setValue("");
                arrayList.add(component_entry);

                // A new entry is needed each time because the list stores references. Reusing the
                // previous object and calling setKey again would change the entry already added.
                component_entry = new ProfileItemEntry();
                component_entry.setKey(profileObj.getString("child"));
                component_entry.setValue("");
                arrayList.add(component_entry);


                component_entry = new ProfileItemEntry();
                // The JSON key is spelled "ethinicity" and must match the server's key exactly;
                // getString throws on any other spelling.
                component_entry.setKey(profileObj.getString("ethinicity"));
                component_entry.setValue("");
                arrayList.add(component_entry);

                component_entry = new ProfileItemEntry();
                component_entry.setKey(profileObj.getString("eye_color"));
                component_entry.setValue("");
                arrayList.add(component_entry);


                component_entry = new ProfileItemEntry();
                component_entry.setKey(profileObj.getString("hair_color"));
                component_entry.setValue("");
                arrayList.add(component_entry);


                component_entry = new ProfileItemEntry();
                // Income is position 5 in the basic label list and pairs with map key 5 below.
                component_entry.setKey(profileObj.getString("income"));
                component_entry.setValue("");
                arrayList.add(component_entry);


                component_entry = new ProfileItemEntry();
                component_entry.setKey(profileObj.getString("living"));
                component_entry.setValue("");
                arrayList.add(component_entry);


                component_entry = new ProfileItemEntry();
                component_entry.setKey(profileObj.getString("nationality"));
                component_entry.setValue("");
                arrayList.add(component_entry);


                component_entry = new ProfileItemEntry();
                component_entry.setKey(profileObj.getString("occupation"));
                component_entry.setValue("");
                arrayList.add(component_entry);


                component_entry = new ProfileItemEntry();
                // Language follows occupation here, at position 9, and the option map uses the
                // same position.
                component_entry.setKey(profileObj.getString("language"));
                component_entry.setValue("");
                arrayList.add(component_entry);


                component_entry = new ProfileItemEntry();
                component_entry.setKey(profileObj.getString("personality"));
                component_entry.setValue("");
                arrayList.add(component_entry);


                component_entry = new ProfileItemEntry();
                component_entry.setKey(profileObj.getString("politic_view"));
                component_entry.setValue("");
                arrayList.add(component_entry);


                component_entry = new ProfileItemEntry();
                component_entry.setKey(profileObj.getString("relationship"));
                component_entry.setValue("");
                arrayList.add(component_entry);


                component_entry = new ProfileItemEntry();
                component_entry.setKey(profileObj.getString("religion"));
                component_entry.setValue("");
                arrayList.add(component_entry);


                component_entry = new ProfileItemEntry();
                // religion_corn sits at position 14, between religion and romantic, matching map
                // key 14.
                component_entry.setKey(profileObj.getString("religion_corn"));
                component_entry.setValue("");
                arrayList.add(component_entry);


                component_entry = new ProfileItemEntry();
                component_entry.setKey(profileObj.getString("romantic"));
                component_entry.setValue("");
                arrayList.add(component_entry);


                component_entry = new ProfileItemEntry();
                // sun_sign is the last basic label, position 16, so the finished list has 17
                // entries.
                component_entry.setKey(profileObj.getString("sun_sign"));
                component_entry.setValue("");
                arrayList.add(component_entry);

                // The basic holder receives the 17-entry list. arrayList is then pointed at a new
                // list, so the appearance labels are not appended to this one.
                basic.setArrayList(arrayList);

                arrayList=new ArrayList<>();

                // Appearance labels in order: appearance, body_art, body_feature, body_type,
                // height, weight, style. These are positions 0 to 6, matching the appearance map
                // keys set below.
                component_entry = new ProfileItemEntry();
                component_entry.setKey(profileObj.getString("appearance"));
                component_entry.setValue("");
                arrayList.add(component_entry);

                component_entry = new ProfileItemEntry();
                component_entry.setKey(profileObj.getString("body_art"));
                component_entry.setValue("");
                arrayList.add(component_entry);

                component_entry = new ProfileItemEntry();
                component_entry.setKey(profileObj.getString("body_feature"));
                component_entry.setValue("");
                arrayList.add(component_entry);

                component_entry = new ProfileItemEntry();
                component_entry.setKey(profileObj.getString("body_type"));
                component_entry.setValue("");
                arrayList.add(component_entry);

                component_entry = new ProfileItemEntry();
                component_entry.setKey(profileObj.getString("height"));
                component_entry.setValue("");
                arrayList.add(component_entry);

                component_entry = new ProfileItemEntry();
                component_entry.setKey(profileObj.getString("weight"));
                component_entry.setValue("");
                arrayList.add(component_entry);

                component_entry = new ProfileItemEntry();
                component_entry.setKey(profileObj.getString("style"));
                component_entry.setValue("");
                arrayList.add(component_entry);

                // The appearance holder receives exactly 7 label entries.
                appearance.setArrayList(arrayList);

                // A fresh list again, so lifestyle labels stay out of the appearance list.
                arrayList=new ArrayList<>();

                // Lifestyle labels in order: bed_time, drink, ent, film, fitness, food, interest,
                // marriage, music, pet, smoke, sport, meeting, want_kid, at positions 0 to 13.
                // Marriage is at position 7 here even though its options are parsed later; map key
                // 7 keeps the two aligned.
                component_entry = new ProfileItemEntry();
                component_entry.setKey(profileObj.getString("bed_time"));
                component_entry.setValue("");
                arrayList.add(component_entry);

                component_entry = new ProfileItemEntry();
                component_entry.setKey(profileObj.getString("drink"));
                component_entry.setValue("");
                arrayList.add(component_entry);

                component_entry = new ProfileItemEntry();
                component_entry.setKey(profileObj.getString("ent"));
                component_entry.setValue("");
                arrayList.add(component_entry);

                component_entry = new ProfileItemEntry();
                component_entry.setKey(profileObj.getString("film"));
                component_entry.setValue("");
                arrayList.add(component_entry);

                component_entry = new ProfileItemEntry();
                component_entry.setKey(profileObj.getString("fitness"));
                component_entry.setValue("");
                arrayList.add(component_entry);

                component_entry = new ProfileItemEntry();
                component_entry.setKey(profileObj.getString("food"));
                component_entry.setValue("");
                arrayList.add(component_entry);

                component_entry = new ProfileItemEntry();
                component_entry.setKey(profileObj.getString("interest"));
                component_entry.setValue("");
                arrayList.add(component_entry);

                component_entry = new ProfileItemEntry();
                // Marriage is position 7; its options are stored under map key 7 even though they
                // are read after sport.
                component_entry.setKey(profileObj.getString("marriage"));
                component_entry.setValue("");
                arrayList.add(component_entry);

                component_entry = new ProfileItemEntry();
                component_entry.setKey(profileObj.getString("music"));
                component_entry.setValue("");
                arrayList.add(component_entry);

                component_entry = new ProfileItemEntry();
                component_entry.setKey(profileObj.getString("pet"));
                component_entry.setValue("");
                arrayList.add(component_entry);

                component_entry = new ProfileItemEntry();
                component_entry.setKey(profileObj.getString("smoke"));
                component_entry.setValue("");
                arrayList.add(component_entry);

                component_entry = new ProfileItemEntry();
                component_entry.setKey(profileObj.getString("sport"));
                component_entry.setValue("");
                arrayList.add(component_entry);

                component_entry = new ProfileItemEntry();
                component_entry.setKey(profileObj.getString("meeting"));
                component_entry.setValue("");
                arrayList.add(component_entry);

                component_entry = new ProfileItemEntry();
                // want_kid is position 13, the last of 14 lifestyle labels.
                component_entry.setKey(profileObj.getString("want_kid"));
                component_entry.setValue("");
                arrayList.add(component_entry);

                // The lifestyle holder receives the 14-entry list; no further labels are collected
                // after this.
                lifestyle.setArrayList(arrayList);

                // The option catalogue sits beside the labels under result. It has sub-objects
                // basics, appearance and lifestyle, each mapping a field name to an array of {id,
                // desc} objects.
                JSONObject profile_component_dataobj = resultObj
                        .getJSONObject("profile_components_data");
                //Basic
                HashMap<Integer, ArrayList<ProfileItemEntry>> hashmap = new HashMap<Integer, ArrayList<ProfileItemEntry>>();

                // Note the JSON key is "basics" (plural) here, while the label section above uses
                // plain field names.
                JSONObject basic_obj = profile_component_dataobj
                        .getJSONObject("basics");
                /***
                 * Basic Academic
                 */
                JSONArray array = basic_obj.getJSONArray("academic");

                // object and basic_entry are declared once and rebound on every iteration, so
                // entries already added to a list are never overwritten.
                JSONObject object;
                ProfileItemEntry basic_entry;
                // Option list for academic; every field below gets its own new list in the same
                // way.
                ArrayList<ProfileItemEntry> arrayList_proCom = new ArrayList<ProfileItemEntry>();
                // Each {id, desc} element becomes one entry, in array order. For example
                // {"id":"2","desc":"X"} gives key "2" and value "X"; getString also turns a
                // numeric id such as 2 into "2". An empty array yields an empty list, which is
                // still stored.
                for (int j = 0; j < array.length(); j++) {
                    object = new JSONObject();
                    object = array.getJSONObject(j);
                    basic_entry = new ProfileItemEntry();
                    basic_entry.setKey(object.getString("id"));
                    basic_entry.setValue(object.getString("desc"));
                    arrayList_proCom.add(basic_entry);

                }
                // The same list object goes to the field setter and to the map under key 0,
                // matching academic's position in the label list.
                basic.setArrayList_academic(arrayList_proCom);
                hashmap.put(0, arrayList_proCom);
                /***
                 * Basic Child
                 */
                array = basic_obj.getJSONArray("child");
                // A fresh list is required before each field. Reusing the previous one would merge
                // two fields' options, and the earlier setter and map key would see the merged
                // list.
                arrayList_proCom = new ArrayList<ProfileItemEntry>();
                for (int j = 0; j < array.length(); j++) {
                    object = new JSONObject();
                    object = array.getJSONObject(j);

                    basic_entry = new ProfileItemEntry();
                    basic_entry.setKey(object.getString("id"));
                    basic_entry.setValue(object.getString("desc"));
                    arrayList_proCom.add(basic_entry);

                }
                basic.setArrayList_child(arrayList_proCom);
                // Key 1 pairs with child, the second basic label.
                hashmap.put(1, arrayList_proCom);
                /***
                 * Basic Ethinicity
                 */
                array = basic_obj.getJSONArray("ethinicity");
                arrayList_proCom = new ArrayList<ProfileItemEntry>();
                for (int j = 0; j < array.length(); j++) {
                    object = new JSONObject();
                    object = array.getJSONObject(j);
                    basic_entry = new ProfileItemEntry();
                    basic_entry.setKey(object.getString("id"));
                    basic_entry.setValue(object.getString("desc"));
                    arrayList_proCom.add(basic_entry);
                }
                basic.setArrayList_ethinicity(arrayList_proCom);
                // Key 2 pairs with ethinicity; the options array uses the same spelling as the
                // label key.
                hashmap.put(2, arrayList_proCom);
                /***
                 * Basic Eye color
                 */
                array = basic_obj.getJSONArray("eye_color");
                arrayList_proCom = new ArrayList<ProfileItemEntry>();
                for (int j = 0; j < array.length(); j++) {
                    object = new JSONObject();
                    object = array.getJSONObject(j);
                    basic_entry = new ProfileItemEntry();
                    basic_entry.setKey(object.getString("id"));
                    basic_entry.setValue(object.getString("desc"));
                    arrayList_proCom.add(basic_entry);
                }
                basic.setArrayList_eye_color(arrayList_proCom);
                // Key 3 is eye_color. An element {"id":"7","desc":"Blue"} would end up as the
                // entry key "7", value "Blue" in the list at map key 3.
                hashmap.put(3, arrayList_proCom);
                /***
                 * Basic Hair Color
                 */
                array = basic_obj.getJSONArray("hair_color");
                arrayList_proCom = new ArrayList<ProfileItemEntry>();
                for (int j = 0; j < array.length(); j++) {
                    object = new JSONObject();
                    object = array.getJSONObject(j);
                    basic_entry = new ProfileItemEntry();
                    basic_entry.setKey(object.getString("id"));
                    basic_entry.setValue(object.getString("desc"));
                    arrayList_proCom.add(basic_entry);

                }
                basic.setArrayList_hair_color(arrayList_proCom);
                // Key 4 pairs with hair_color.
                hashmap.put(4, arrayList_proCom);
                /***
                 * Basic Income
                 */
                array = basic_obj.getJSONArray("income");
                arrayList_proCom = new ArrayList<ProfileItemEntry>();
                for (int j = 0; j < array.length(); j++) {
                    object = new JSONObject();
                    object = array.getJSONObject(j);

                    basic_entry = new ProfileItemEntry();
                    basic_entry.setKey(object.getString("id"));
                    basic_entry.setValue(object.getString("desc"));
                    arrayList_proCom.add(basic_entry);

                }
                basic.setArrayList_income(arrayList_proCom);
                // Key 5 pairs with income, the sixth label.
                hashmap.put(5, arrayList_proCom);
                /***
                 * Basic Living
                 */
                array = basic_obj.getJSONArray("living");
                arrayList_proCom = new ArrayList<ProfileItemEntry>();
                for (int j = 0; j < array.length(); j++) {
                    object = new JSONObject();
                    object = array.getJSONObject(j);
                    basic_entry = new ProfileItemEntry();
                    basic_entry.setKey(object.getString("id"));
                    basic_entry.setValue(object.getString("desc"));
                    arrayList_proCom.add(basic_entry);

                }
                basic.setArrayList_living(arrayList_proCom);
                // Key 6 pairs with living.
                hashmap.put(6, arrayList_proCom);
                /***
                 * Basic Nationality
                 */
                array = basic_obj.getJSONArray("nationality");
                arrayList_proCom = new ArrayList<ProfileItemEntry>();
                for (int j = 0; j < array.length(); j++) {
                    object = new JSONObject();
                    object = array.getJSONObject(j);

                    basic_entry = new ProfileItemEntry();
                    basic_entry.setKey(object.getString("id"));
                    basic_entry.setValue(object.getString("desc"));
                    arrayList_proCom.add(basic_entry);

                }
                basic.setArrayList_nationality(arrayList_proCom);
                // Key 7 pairs with nationality.
                hashmap.put(7, arrayList_proCom);
                /***
                 * Basic Occupation
                 */
                array = basic_obj.getJSONArray("occupation");
                arrayList_proCom = new ArrayList<ProfileItemEntry>();
                for (int j = 0; j < array.length(); j++) {
                    object = new JSONObject();
                    object = array.getJSONObject(j);
                    basic_entry = new ProfileItemEntry();
                    basic_entry.setKey(object.getString("id"));
                    basic_entry.setValue(object.getString("desc"));
                    arrayList_proCom.add(basic_entry);

                }
                basic.setArrayList_occupation(arrayList_proCom);
                // Key 8 pairs with occupation.
                hashmap.put(8, arrayList_proCom);
                /***
                 * Basic Language
                 */
                array = basic_obj.getJSONArray("language");
                arrayList_proCom = new ArrayList<ProfileItemEntry>();

                for (int j = 0; j < array.length(); j++) {
                    object = new JSONObject();
                    object = array.getJSONObject(j);
                    basic_entry = new ProfileItemEntry();
                    basic_entry.setKey(object.getString("id"));
                    basic_entry.setValue(object.getString("desc"));
                    arrayList_proCom.add(basic_entry);

                }
                basic.setArrayList_language(arrayList_proCom);
                // Key 9 pairs with language, which follows occupation in both the labels and the
                // map.
                hashmap.put(9, arrayList_proCom);
                /***
                 * Basic Personality
                 */
                array = basic_obj.getJSONArray("personality");
                arrayList_proCom = new ArrayList<ProfileItemEntry>();
                for (int j = 0; j < array.length(); j++) {
                    object = new JSONObject();
                    object = array.getJSONObject(j);

                    basic_entry = new ProfileItemEntry();
                    basic_entry.setKey(object.getString("id"));
                    basic_entry.setValue(object.getString("desc"));
                    arrayList_proCom.add(basic_entry);

                }
                basic.setArrayList_personality(arrayList_proCom);
                // Key 10 pairs with personality.
                hashmap.put(10, arrayList_proCom);
                /***
                 * Basic Politic View
                 */
                array = basic_obj.getJSONArray("politic_view");
                arrayList_proCom = new ArrayList<ProfileItemEntry>();
                for (int j = 0; j < array.length(); j++) {
                    object = new JSONObject();
                    object = array.getJSONObject(j);
                    basic_entry = new ProfileItemEntry();
                    basic_entry.setKey(object.getString("id"));
                    basic_entry.setValue(object.getString("desc"));
                    arrayList_proCom.add(basic_entry);
                }
                basic.setArrayList_politic_view(arrayList_proCom);
                // Key 11 pairs with politic_view.
                hashmap.put(11, arrayList_proCom);
                /***
                 * Basic Relationship
                 */
                array = basic_obj.getJSONArray("relationship");
                arrayList_proCom = new ArrayList<ProfileItemEntry>();
                for (int j = 0; j < array.length(); j++) {
                    object = new JSONObject();
                    object = array.getJSONObject(j);
                    basic_entry = new ProfileItemEntry();
                    basic_entry.setKey(object.getString("id"));
                    basic_entry.setValue(object.getString("desc"));
                    arrayList_proCom.add(basic_entry);
                }
                basic.setArrayList_relationship(arrayList_proCom);
                // Key 12 pairs with relationship.
                hashmap.put(12, arrayList_proCom);
                /***
                 * Basic Religion
                 */
                array = basic_obj.getJSONArray("religion");
                arrayList_proCom = new ArrayList<ProfileItemEntry>();
                for (int j = 0; j < array.length(); j++) {
                    object = new JSONObject();
                    object = array.getJSONObject(j);
                    basic_entry = new ProfileItemEntry();
                    basic_entry.setKey(object.getString("id"));
                    basic_entry.setValue(object.getString("desc"));
                    arrayList_proCom.add(basic_entry);

                }
                basic.setArrayList_religion(arrayList_proCom);
                // Key 13 pairs with religion.
                hashmap.put(13, arrayList_proCom);
                /** RIgion Corn ***/
                array = basic_obj.getJSONArray("religion_corn");
                arrayList_proCom = new ArrayList<ProfileItemEntry>();
                for (int j = 0; j < array.length(); j++) {
                    object = new JSONObject();
                    object = array.getJSONObject(j);
                    basic_entry = new ProfileItemEntry();
                    basic_entry.setKey(object.getString("id"));
                    basic_entry.setValue(object.getString("desc"));
                    arrayList_proCom.add(basic_entry);
                }
                basic.setArrayList_religion_corn(arrayList_proCom);
                // Key 14 pairs with religion_corn.
                hashmap.put(14, arrayList_proCom);
                /** Romantic **/
                array = basic_obj.getJSONArray("romantic");
                arrayList_proCom = new ArrayList<ProfileItemEntry>();
                for (int j = 0; j < array.length(); j++) {
                    object = new JSONObject();
                    object = array.getJSONObject(j);
                    basic_entry = new ProfileItemEntry();
                    basic_entry.setKey(object.getString("id"));
                    basic_entry.setValue(object.getString("desc"));
                    arrayList_proCom.add(basic_entry);
                }
                basic.setArrayList_romantic(arrayList_proCom);
                // Key 15 pairs with romantic.
                hashmap.put(15, arrayList_proCom);
                /** Sign **/
                array = basic_obj.getJSONArray("sun_sign");
                arrayList_proCom = new ArrayList<ProfileItemEntry>();
                for (int j = 0; j < array.length(); j++) {
                    object = new JSONObject();
                    object = array.getJSONObject(j);
                    basic_entry = new ProfileItemEntry();
                    basic_entry.setKey(object.getString("id"));
                    basic_entry.setValue(object.getString("desc"));
                    arrayList_proCom.add(basic_entry);
                }
                basic.setArrayList_sun_sign(arrayList_proCom);
                // Key 16 pairs with sun_sign. After this the basic map holds 17 keys, 0 to 16, one
                // per basic label.
                hashmap.put(16, arrayList_proCom);
                /*** End **/
                basic.setHashmap(hashmap);
                // data receives the basic holder only after all 17 fields have parsed. A failure
                // later in appearance or lifestyle still returns null, so the caller never sees
                // this partly filled instance.
                data.setBasic(basic);
                /***********Start Appearance ********/
                HashMap<Integer, ArrayList<ProfileItemEntry>> hashmap2 = new HashMap<Integer, ArrayList<ProfileItemEntry>>();
                // Appearance options are read from the appearance sub-object, and the second map
                // uses keys 0 to 6 in label order.
                JSONObject appearance_obj = profile_component_dataobj
                        .getJSONObject("appearance");
                /***Appearance***/
                array = appearance_obj.getJSONArray("appearance");
                arrayList_proCom = new ArrayList<ProfileItemEntry>();
                for (int j = 0; j < array.length(); j++) {
                    object = new JSONObject();
                    object = array.getJSONObject(j);
                    // entry is declared inside the loop here, unlike basic_entry above; the effect
                    // is the same, with one new entry per element.
                    ProfileItemEntry entry = new ProfileItemEntry();
                    entry.setKey(object.getString("id"));
                    entry.setValue(object.getString("desc"));
                    arrayList_proCom.add(entry);
                }
                // Options for the appearance field go to setArrayList_appreance and to map key 0.
                appearance.setArrayList_appreance(arrayList_proCom);
                hashmap2.put(0, arrayList_proCom);
                /**Appearance Body Art**/
                array = appearance_obj.getJSONArray("body_art");
                arrayList_proCom = new ArrayList<ProfileItemEntry>();
                for (int j = 0; j < array.length(); j++) {
                    object = new JSONObject();
                    object = array.getJSONObject(j);
                    ProfileItemEntry entry = new ProfileItemEntry();
                    entry.setKey(object.getString("id"));
                    entry.setValue(object.getString("desc"));
                    arrayList_proCom.add(entry);

                }
                appearance.setArrayList_body_art(arrayList_proCom);
                // Key 1 pairs with body_art.
                hashmap2.put(1, arrayList_proCom);
                /**Appearance Body Feature**/
                array = appearance_obj.getJSONArray("body_feature");
                arrayList_proCom = new ArrayList<ProfileItemEntry>();
                for (int j = 0; j < array.length(); j++) {
                    object = new JSONObject();
                    object = array.getJSONObject(j);
                    ProfileItemEntry entry = new ProfileItemEntry();
                    entry.setKey(object.getString("id"));
                    entry.setValue(object.getString("desc"));
                    arrayList_proCom.add(entry);

                }
                appearance.setArrayList_body_feature(arrayList_proCom);
                // Key 2 pairs with body_feature.
                hashmap2.put(2, arrayList_proCom);
                /**Appearance Body Type**/
                array = appearance_obj.getJSONArray("body_type");
                arrayList_proCom = new ArrayList<ProfileItemEntry>();
                for (int j = 0; j < array.length(); j++) {
                    object = new JSONObject();
                    object = array.getJSONObject(j);
                    ProfileItemEntry entry = new ProfileItemEntry();
                    entry.setKey(object.getString("id"));
                    entry.setValue(object.getString("desc"));
                    arrayList_proCom.add(entry);

                }
                appearance.setArrayList_body_type(arrayList_proCom);
                // Key 3 pairs with body_type.
                hashmap2.put(3, arrayList_proCom);
                /**Appearance Height **/
                array = appearance_obj.getJSONArray("height");
                arrayList_proCom = new ArrayList<ProfileItemEntry>();
                for (int j = 0; j < array.length(); j++) {
                    object = new JSONObject();
                    object = array.getJSONObject(j);
                    ProfileItemEntry entry = new ProfileItemEntry();
                    entry.setKey(object.getString("id"));
                    entry.setValue(object.getString("desc"));
                    arrayList_proCom.add(entry);

                }
                appearance.setArrayList_height(arrayList_proCom);
                // Key 4 pairs with height.
                hashmap2.put(4, arrayList_proCom);
                /** Weight **/
                array = appearance_obj.getJSONArray("weight");
                arrayList_proCom = new ArrayList<ProfileItemEntry>();
                for (int j = 0; j < array.length(); j++) {
                    object = new JSONObject();
                    object = array.getJSONObject(j);
                    ProfileItemEntry entry = new ProfileItemEntry();
                    entry.setKey(object.getString("id"));
                    entry.setValue(object.getString("desc"));
                    arrayList_proCom.add(entry);
                }
                appearance.setArrayList_weight(arrayList_proCom);
                // Key 5 pairs with weight.
                hashmap2.put(5, arrayList_proCom);
                /**Style **/
                array = appearance_obj.getJSONArray("style");
                arrayList_proCom = new ArrayList<ProfileItemEntry>();
                for (int j = 0; j < array.length(); j++) {
                    object = new JSONObject();
                    object = array.getJSONObject(j);

                    ProfileItemEntry entry = new ProfileItemEntry();
                    entry.setKey(object.getString("id"));
                    entry.setValue(object.getString("desc"));
                    arrayList_proCom.add(entry);
                }

                appearance.setArrayList_style(arrayList_proCom);
                // Key 6 pairs with style, the last appearance label.
                hashmap2.put(6, arrayList_proCom);

                // The appearance map now holds 7 keys, 0 to 6.
                appearance.setHashmap(hashmap2);
                // The appearance holder is set on data only after all seven appearance fields have
                // parsed.
                data.setAppearance(appearance);
                /*****life Style**************/
                HashMap<Integer, ArrayList<ProfileItemEntry>> hashmap3 = new HashMap<Integer, ArrayList<ProfileItemEntry>>();
                // Lifestyle options come from the lifestyle sub-object. The third map uses keys 0
                // to 13 that follow the label order, not the order in which the fields are parsed
                // here.
                JSONObject lifestyle_obj = profile_component_dataobj
                        .getJSONObject("lifestyle");
                // Bed Time
                array = lifestyle_obj.getJSONArray("bed_time");
                // Debug output of the option count; only the first six lifestyle fields print such
                // a line.
                System.out.println("Bed time=> " + array.length());
                arrayList_proCom = new ArrayList<ProfileItemEntry>();
                for (int j = 0; j < array.length(); j++) {
                    object = new JSONObject();
                    object = array.getJSONObject(j);

                    ProfileItemEntry entry = new ProfileItemEntry();
                    entry.setKey(object.getString("id"));
                    entry.setValue(object.getString("desc"));
                    arrayList_proCom.add(entry);
                }
                lifestyle.setArrayList_bed_time(arrayList_proCom);
                // Key 0 pairs with bed_time.
                hashmap3.put(0, arrayList_proCom);
                // Drink

                array = lifestyle_obj.getJSONArray("drink");
                System.out.println("Drink=> " + array.length());
                arrayList_proCom = new ArrayList<ProfileItemEntry>();
                for (int j = 0; j < array.length(); j++) {
                    object = new JSONObject();
                    object = array.getJSONObject(j);
                    ProfileItemEntry entry = new ProfileItemEntry();
                    entry.setKey(object.getString("id"));
                    entry.setValue(object.getString("desc"));
                    arrayList_proCom.add(entry);
                }
                lifestyle.setArrayList_drink(arrayList_proCom);
                // Key 1 pairs with drink.
                hashmap3.put(1, arrayList_proCom);
                // Entertainment

                array = lifestyle_obj.getJSONArray("ent");
                // The JSON key is "ent", while the holder's setter is setArrayList_entertainment.
                System.out.println("Ent=> " + array.length());
                arrayList_proCom = new ArrayList<ProfileItemEntry>();
                for (int j = 0; j < array.length(); j++) {
                    object = new JSONObject();
                    object = array.getJSONObject(j);
                    ProfileItemEntry entry = new ProfileItemEntry();
                    entry.setKey(object.getString("id"));
                    entry.setValue(object.getString("desc"));
                    arrayList_proCom.add(entry);
                }
                lifestyle.setArrayList_entertainment(arrayList_proCom);
                // Key 2 pairs with ent.
                hashmap3.put(2, arrayList_proCom);
                // Film

                array = lifestyle_obj.getJSONArray("film");
                System.out.println("Film=> " + array.length());
                arrayList_proCom = new ArrayList<ProfileItemEntry>();
                for (int j = 0; j < array.length(); j++) {
                    object = new JSONObject();
                    object = array.getJSONObject(j);
                    ProfileItemEntry entry = new ProfileItemEntry();
                    entry.setKey(object.getString("id"));
                    entry.setValue(object.getString("desc"));
                    arrayList_proCom.add(entry);

                }
                lifestyle.setArrayList_film(arrayList_proCom);
                // Key 3 pairs with film.
                hashmap3.put(3, arrayList_proCom);
                // FitNess
                array = lifestyle_obj.getJSONArray("fitness");
                System.out.println("Fitness=> " + array.length());
                arrayList_proCom = new ArrayList<ProfileItemEntry>();
                for (int j = 0; j < array.length(); j++) {
                    object = new JSONObject();
                    object = array.getJSONObject(j);
                    ProfileItemEntry entry = new ProfileItemEntry();
                    entry.setKey(object.getString("id"));
                    entry.setValue(object.getString("desc"));
                    arrayList_proCom.add(entry);
                }
                lifestyle.setArrayList_fitness(arrayList_proCom);
                // Key 4 pairs with fitness.
                hashmap3.put(4, arrayList_proCom);
                // food

                array = lifestyle_obj.getJSONArray("food");
                System.out.println("Food=> " + array.length());
                arrayList_proCom = new ArrayList<ProfileItemEntry>();
                for (int j = 0; j < array.length(); j++) {
                    object = new JSONObject();
                    object = array.getJSONObject(j);
                    ProfileItemEntry entry = new ProfileItemEntry();
                    entry.setKey(object.getString("id"));
                    entry.setValue(object.getString("desc"));
                    arrayList_proCom.add(entry);
                }
                lifestyle.setArrayList_food(arrayList_proCom);
                // Key 5 pairs with food.
                hashmap3.put(5, arrayList_proCom);
                // Interest

                array = lifestyle_obj.getJSONArray("interest");
                arrayList_proCom = new ArrayList<ProfileItemEntry>();
                for (int j = 0; j < array.length(); j++) {
                    object = new JSONObject();
                    object = array.getJSONObject(j);
                    ProfileItemEntry entry = new ProfileItemEntry();
                    entry.setKey(object.getString("id"));
                    entry.setValue(object.getString("desc"));
                    arrayList_proCom.add(entry);
                }
                lifestyle.setArrayList_interest(arrayList_proCom);
                // Key 6 pairs with interest.
                hashmap3.put(6, arrayList_proCom);

                // music
                array = lifestyle_obj.getJSONArray("music");
                arrayList_proCom = new ArrayList<ProfileItemEntry>();
                for (int j = 0; j < array.length(); j++) {

                    object = new JSONObject();
                    object = array.getJSONObject(j);
                    ProfileItemEntry entry = new ProfileItemEntry();
                    entry.setKey(object.getString("id"));
                    entry.setValue(object.getString("desc"));
                    arrayList_proCom.add(entry);

                }
                lifestyle.setArrayList_music(arrayList_proCom);
                // Music is stored under key 8, not 7. Key 7 is kept for marriage, which is parsed
                // further down, so map keys follow the label list order rather than this parsing
                // order.
                hashmap3.put(8, arrayList_proCom);

                // Pet
                array = lifestyle_obj.getJSONArray("pet");
                arrayList_proCom = new ArrayList<ProfileItemEntry>();
                for (int j = 0; j < array.length(); j++) {
                    object = new JSONObject();
                    object = array.getJSONObject(j);
                    ProfileItemEntry entry = new ProfileItemEntry();
                    entry.setKey(object.getString("id"));
                    entry.setValue(object.getString("desc"));
                    arrayList_proCom.add(entry);

                }
                lifestyle.setArrayList_pet(arrayList_proCom);
                // Key 9 pairs with pet.
                hashmap3.put(9, arrayList_proCom);

                // Smoke
                array = lifestyle_obj.getJSONArray("smoke");
                arrayList_proCom = new ArrayList<ProfileItemEntry>();
                for (int j = 0; j < array.length(); j++) {
                    object = new JSONObject();
                    object = array.getJSONObject(j);
                    ProfileItemEntry entry = new ProfileItemEntry();
                    entry.setKey(object.getString("id"));
                    entry.setValue(object.getString("desc"));
                    arrayList_proCom.add(entry);

                }
                lifestyle.setArrayList_smoke(arrayList_proCom);
                // Key 10 pairs with smoke.
                hashmap3.put(10, arrayList_proCom);

                // Sport
                array = lifestyle_obj.getJSONArray("sport");
                arrayList_proCom = new ArrayList<ProfileItemEntry>();
                for (int j = 0; j < array.length(); j++) {
                    object = new JSONObject();
                    object = array.getJSONObject(j);
                    ProfileItemEntry entry = new ProfileItemEntry();
                    entry.setKey(object.getString("id"));
                    entry.setValue(object.getString("desc"));
                    arrayList_proCom.add(entry);
                }
                lifestyle.setArrayList_sport(arrayList_proCom);
                // Key 11 pairs with sport.
                hashmap3.put(11, arrayList_proCom);

                // Marriage
                array = lifestyle_obj.getJSONArray("marriage");
                arrayList_proCom = new ArrayList<ProfileItemEntry>();
                for (int j = 0; j < array.length(); j++) {
                    object = new JSONObject();
                    object = array.getJSONObject(j);
                    ProfileItemEntry entry = new ProfileItemEntry();
                    entry.setKey(object.getString("id"));
                    entry.setValue(object.getString("desc"));
                    arrayList_proCom.add(entry);

                }
                lifestyle.setArrayList_marriage(arrayList_proCom);
                // Marriage fills key 7, left open above. From here keys 0 to 11 are all present.
                hashmap3.put(7, arrayList_proCom);
                //Meeting
                array = lifestyle_obj.getJSONArray("meeting");
                arrayList_proCom = new ArrayList<>();
                for (int j = 0; j < array.length(); j++) {
                    object=new JSONObject();
                    object=array.getJSONObject(j);
                    ProfileItemEntry entry=new ProfileItemEntry();
                    entry.setKey(object.getString("id"));
                    entry.setValue(object.getString("desc"));
                    arrayList_proCom.add(entry);
                }
                lifestyle.setArrayList_meeting(arrayList_proCom);
                // Key 12 pairs with meeting.
                hashmap3.put(12,arrayList_proCom);

                //Kids
                array = lifestyle_obj.getJSONArray("want_kid");
                arrayList_proCom = new ArrayList<>();
                for (int j = 0; j < array.length(); j++) {
                    object = new JSONObject();
                    object = array.getJSONObject(j);
                    ProfileItemEntry entry = new ProfileItemEntry();
                    entry.setKey(object.getString("id"));
                    entry.setValue(object.getString("desc"));
                    arrayList_proCom.add(entry);

                }
                lifestyle.setArrayList_want_kid(arrayList_proCom);
                // Key 13 pairs with want_kid, the last lifestyle label.
                hashmap3.put(13, arrayList_proCom);
                // The lifestyle map now holds 14 keys, 0 to 13, one per lifestyle label.
                lifestyle.setHashmap(hashmap3);

                System.out.println("Life Style--------------");
                // Prints the size of the lifestyle label list as a check after parsing.
                System.out.println("ArrayList "+lifestyle.getArrayList().size());
                // Last holder set on data. Only now is the returned instance complete, with all
                // three sections filled.
                data.setLifestyle(lifestyle);
                /*********Return with Data*****/
                return data;
            } else {
                // A non-success reply must carry a message, which is stored in the static
                // Data.message for other code to read before null is returned. If message is
                // missing, getString throws and the generic catch returns null without updating
                // Data.message.
                String message = jsonObj.getString("message");
                Data.message = message;
                return null;

            }


        } catch (UnknownHostException e) {
            // The host name could not be resolved, for example with no connectivity.
            // Data.flag_network is set so other code can tell a network problem from other
            // failures.
            e.printStackTrace();
            // parse sets this flag to true in all four connection-failure catches and never clears
            // it.
            Data.flag_network = true;
            Log.d("test", "UnknownHostException: " + e.getMessage());
            return null;

        } catch (ConnectException e) {
            // The connection was refused or could not be opened; handled the same way as an
            // unknown host.
            e.printStackTrace();
            Data.flag_network = true;
            Log.d("test", "ConnectException: " + e.getMessage());
            return null;
        } catch (NoHttpResponseException e) {
            // The server closed the connection without sending a response; this also counts as a
            // network problem.
            e.printStackTrace();
            Data.flag_network = true;
            Log.d("test", "NoHttpResponseException: " + e.getMessage());
            return null;
        } catch (NoRouteToHostException e) {
            // No route to the host; the last of the four cases that set Data.flag_network.
            e.printStackTrace();
            Data.flag_network = true;
            Log.d("test", "NoRouteToHostException: " + e.getMessage());
            return null;
        } catch (java.lang.Exception e) {
            // Catches everything else, such as JSONException from a missing key or a malformed
            // body, or IO errors not listed above like a timeout. It only logs and leaves
            // Data.flag_network and Data.message untouched. It must stay after the specific
            // catches, since the compiler rejects a subclass catch placed after its superclass.
            Log.e("log_tag", "Error in http connection " + e.toString());
            return null;
        } finally {
            // Runs on every exit, including the successful return, and releases the connection.
            // The body was already read fully into temp, so the returned data does not depend on
            // the connection.
            httpclient.getConnectionManager().shutdown();
        }

    }

}
