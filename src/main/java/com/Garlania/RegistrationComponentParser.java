/*
 * Fetches the registration profile options from the server in one blocking HTTP POST and turns the
 * JSON reply into a RegistrationComponents object. parse() first reads a single object of category
 * titles into two parallel lists. It then reads one array of id/description pairs per category and
 * hands each list to its own setter on components and, for most categories, to a label-keyed map
 * that is set last. The instance fields keep state across calls, so results from an earlier call
 * on the same parser stay visible. Network failures raise the shared Data.flag_network flag, other
 * failures are only logged, and every path returns whatever components holds.
 */
package com.Garlania;

import android.util.Log;

import com.Data.Data;
import com.List.utilities.ProfileItemEntry;
import com.List.utilities.RegistrationComponents;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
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
 * Owns one RegistrationComponents that parse() fills and returns. Nothing here resets it, so a
 * caller reusing an instance gets back the same object: setters run in the latest call override
 * earlier values, and parts not reached keep what they had.
 */
public class RegistrationComponentParser {

    /**
     * Every return path in parse() hands back this same instance, whether it was fully filled,
     * partly filled before an exception, or left untouched after a non-success status.
     */
    RegistrationComponents components = new RegistrationComponents();
    /**
     * Holds the "result" object from the latest reply whose status passed the check. Both
     * profile_components and profile_componemts_data are read from it, and the next successful
     * call overwrites it.
     */
    private JSONObject resultArr;
    /**
     * Titles in the order read, kept parallel to the local entry list built in parse(). It is
     * created with the instance and only ever appended to, so a second parse() on the same object
     * adds another set of titles after the first, and the same list object is passed to
     * setArrayList each time.
     */
    private ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Scratch list for the option category being parsed. It is replaced with a new list before
     * each category, so after a full parse it points at the weight options.
     */
    private ArrayList<ProfileItemEntry> arrayList_profile_entry;
    JSONObject jsonObj;

    /**
     * Blocks on the network inside httpclient.execute, so it has to run off the Android main
     * thread; if it runs there, the platform's rejection lands in the generic catch below. Returns
     * components on every path. Callers can detect a network failure only through
     * Data.flag_network, and any other failure or a non-success status only by what components
     * does or doesn't hold.
     */
    public RegistrationComponents parse() {
        // A new client is built for each call. Its connection manager is shut down in the finally
        // block, which runs even for the returns inside the try.
        HttpClient httpclient = new DefaultHttpClient();
        try {
            // Maps display labels to option lists. It reaches components only through setHashMap
            // at the very end, so a failure in any category leaves components without a map from
            // this call.
            HashMap<String, ArrayList<ProfileItemEntry>> hashMap = new HashMap<>();
            // Plain string concatenation: the id from LoginParser is appended to the base URL
            // as-is, with no separator or encoding added.
            String url = Data.profile_component_url + LoginParser.id;
            HttpPost httppost = new HttpPost(url);
            JSONObject jsonObj = new JSONObject();
            // The request body is the single-field object {"user_id":1}. The value is fixed here;
            // only the URL changes with LoginParser.id.
            jsonObj.put("user_id", 1);
            // Encodes the body as UTF-8. setContentType below then replaces the entity's content
            // type with plain application/json.
            StringEntity se = new StringEntity(jsonObj.toString(), "UTF-8");
            se.setContentType("application/json");
            // Attaches the JSON body to the POST. Without this the request would go out with no
            // body.
            httppost.setEntity(se);
            // Blocks until the response arrives. DNS, connection, routing and no-response failures
            // surface here as the exceptions given their own catches below.
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
            // Reads the whole reply body into one string. A reply with no entity makes this throw,
            // and that ends in the generic catch.
            String result = EntityUtils.toString(entity);
            // Prints the full raw reply to standard output before any parsing.
            System.out.println("Result=>" + result);
            // A body that is not a JSON object, such as an HTML error page, throws here and goes
            // to the generic catch without setting the network flag.
            JSONObject jsonObj1 = new JSONObject(result);
            // The comparison ignores case, so "success" and "SUCCESS" both pass. A missing status
            // key throws instead of taking the else branch.
            if (jsonObj1.getString("status").equalsIgnoreCase("success")) {
                resultArr = jsonObj1.getJSONObject("result");
                // Only index 0 of profile_components is read. Further elements are ignored, and an
                // empty array makes getJSONObject throw.
                JSONArray proComponent = resultArr.getJSONArray("profile_components");
                JSONObject proComponentObj = proComponent.getJSONObject(0);
                // Component titles, each starting as "Not selected"; height, marriage,
                // nationality, relationship, sun sign and weight are read but not listed
                ArrayList<ProfileItemEntry> arrayList_entry = new ArrayList<>();
                // Each block below reads one title with getString, which throws on a missing key.
                // For example, "academic":"Education" yields an entry keyed Education with value
                // Not selected, and Education is appended to arrayList at the same index.
                String academic = proComponentObj.getString("academic");
                ProfileItemEntry entry = new ProfileItemEntry();
                entry.setKey(academic);
                entry.setValue("Not selected");
                arrayList_entry.add(entry);
                // arrayList and arrayList_entry grow in lockstep, so index i in both refers to the
                // same title. A category added to one list needs the matching add in the other.
                arrayList.add(academic);
                // The key is spelled appreance exactly as in the reply. A different spelling makes
                // getString throw and abandons the whole parse.
                String appreance = proComponentObj.getString("appreance");
                ProfileItemEntry entry1 = new ProfileItemEntry();
                entry1.setKey(appreance);
                entry1.setValue("Not selected");
                arrayList_entry.add(entry1);
                arrayList.add(appreance);
                String bed_time = proComponentObj.getString("bed_time");
                ProfileItemEntry entry2 = new ProfileItemEntry();
                entry2.setKey(bed_time);
                entry2.setValue("Not selected");
                arrayList_entry.add(entry2);
                arrayList.add(bed_time);
                String body_art = proComponentObj.getString("body_art");
                ProfileItemEntry entry3 = new ProfileItemEntry();
                entry3.setKey(body_art);
                entry3.setValue("Not selected");
                arrayList_entry.add(entry3);
                arrayList.add(body_art);
                String body_feature = proComponentObj.getString("body_feature");
                ProfileItemEntry entry4 = new ProfileItemEntry();
                entry4.setKey(body_feature);
                entry4.setValue("Not selected");
                arrayList_entry.add(entry4);
                arrayList.add(body_feature);
                String body_type = proComponentObj.getString("body_type");
                ProfileItemEntry entry5 = new ProfileItemEntry();
                entry5.setKey(body_type);
                entry5.setValue("Not selected");
                arrayList_entry.add(entry5);
                arrayList.add(body_type);
                // The title for the child category; its option descriptions later come from a
                // field with a different suffix.
                String child = proComponentObj.getString("child");
                ProfileItemEntry entry6 = new ProfileItemEntry();
                entry6.setKey(child);
                entry6.setValue("Not selected");
                arrayList_entry.add(entry6);
                arrayList.add(child);
                String drink = proComponentObj.getString("drink");
                ProfileItemEntry entry7 = new ProfileItemEntry();
                entry7.setKey(drink);
                entry7.setValue("Not selected");
                arrayList_entry.add(entry7);
                arrayList.add(drink);
                String entertainment = proComponentObj.getString("entertainment");
                ProfileItemEntry entry8 = new ProfileItemEntry();
                entry8.setKey(entertainment);
                entry8.setValue("Not selected");
                arrayList_entry.add(entry8);
                arrayList.add(entertainment);
                // The key ethinicity is matched as spelled, the same spelling used for its option
                // fields and its map label.
                String ethinicity = proComponentObj.getString("ethinicity");
                ProfileItemEntry entry9 = new ProfileItemEntry();
                entry9.setKey(ethinicity);
                entry9.setValue("Not selected");
                arrayList_entry.add(entry9);
                arrayList.add(ethinicity);
                String eye_color = proComponentObj.getString("eye_color");
                ProfileItemEntry entry10 = new ProfileItemEntry();
                entry10.setKey(eye_color);
                entry10.setValue("Not selected");
                arrayList_entry.add(entry10);
                arrayList.add(eye_color);
                String film = proComponentObj.getString("film");
                ProfileItemEntry entry11 = new ProfileItemEntry();
                entry11.setKey(film);
                entry11.setValue("Not selected");
                arrayList_entry.add(entry11);
                arrayList.add(film);
                String fitness = proComponentObj.getString("fitness");
                ProfileItemEntry entry12 = new ProfileItemEntry();
                entry12.setKey(fitness);
                entry12.setValue("Not selected");
                arrayList_entry.add(entry12);
                arrayList.add(fitness);
                String food = proComponentObj.getString("food");
                ProfileItemEntry entry13 = new ProfileItemEntry();
                entry13.setKey(food);
                entry13.setValue("Not selected");
                arrayList_entry.add(entry13);
                arrayList.add(food);
                String hair_color = proComponentObj.getString("hair_color");
                ProfileItemEntry entry14 = new ProfileItemEntry();
                entry14.setKey(hair_color);
                entry14.setValue("Not selected");
                arrayList_entry.add(entry14);
                arrayList.add(hair_color);
                // Although height's title is never listed, getString still runs, so a missing
                // height key throws and stops the parse just as a listed key would.
                String height = proComponentObj.getString("height");
                ProfileItemEntry entry15 = new ProfileItemEntry();
                entry15.setKey(height);
                entry15.setValue("Not selected");
                // Income follows height directly. After this block arrayList_entry holds 16
                // entries, academic through income with height skipped, so index 15 is income
                // rather than height.
                String income = proComponentObj.getString("income");
                ProfileItemEntry entry16 = new ProfileItemEntry();
                entry16.setKey(income);
                entry16.setValue("Not selected");
                arrayList_entry.add(entry16);
                arrayList.add(income);
                String interest = proComponentObj.getString("interest");
                ProfileItemEntry entry17 = new ProfileItemEntry();
                entry17.setKey(interest);
                entry17.setValue("Not selected");
                arrayList_entry.add(entry17);
                arrayList.add(interest);
                String living = proComponentObj.getString("living");
                ProfileItemEntry entry18 = new ProfileItemEntry();
                entry18.setKey(living);
                entry18.setValue("Not selected");
                arrayList_entry.add(entry18);
                arrayList.add(living);
                // Marriage's title is required in the reply even though it is not listed, because
                // getString throws when the key is absent.
                String marriage = proComponentObj.getString("marriage");
                ProfileItemEntry entry19 = new ProfileItemEntry();
                entry19.setKey(marriage);
                entry19.setValue("Not selected");
                // Read from the key music. The local name music_id is only a variable name; the
                // option loop later reads a separate music_id field for each option.
                String music_id = proComponentObj.getString("music");
                ProfileItemEntry entry20 = new ProfileItemEntry();
                entry20.setKey(music_id);
                entry20.setValue("Not selected");
                arrayList_entry.add(entry20);
                arrayList.add(music_id);
                String nationality = proComponentObj.getString("nationality");
                ProfileItemEntry entry21 = new ProfileItemEntry();
                entry21.setKey(nationality);
                entry21.setValue("Not selected");
                String occupation = proComponentObj.getString("occupation");
                ProfileItemEntry entry22 = new ProfileItemEntry();
                entry22.setKey(occupation);
                entry22.setValue("Not selected");
                arrayList_entry.add(entry22);
                arrayList.add(occupation);
                String personality = proComponentObj.getString("personality");
                ProfileItemEntry entry23 = new ProfileItemEntry();
                entry23.setKey(personality);
                entry23.setValue("Not selected");
                arrayList_entry.add(entry23);
                arrayList.add(personality);
                String pet = proComponentObj.getString("pet");
                ProfileItemEntry entry24 = new ProfileItemEntry();
                entry24.setKey(pet);
                entry24.setValue("Not selected");
                arrayList_entry.add(entry24);
                arrayList.add(pet);
                String politic_view = proComponentObj.getString("politic_view");
                ProfileItemEntry entry25 = new ProfileItemEntry();
                entry25.setKey(politic_view);
                entry25.setValue("Not selected");
                arrayList_entry.add(entry25);
                arrayList.add(politic_view);
                String relationship = proComponentObj.getString("relationship");
                ProfileItemEntry entry26 = new ProfileItemEntry();
                entry26.setKey(relationship);
                entry26.setValue("Not selected");
                String religion = proComponentObj.getString("religion");
                ProfileItemEntry entry27 = new ProfileItemEntry();
                entry27.setKey(religion);
                entry27.setValue("Not selected");
                arrayList_entry.add(entry27);
                arrayList.add(religion);
                String romantic = proComponentObj.getString("romantic");
                ProfileItemEntry entry28 = new ProfileItemEntry();
                entry28.setKey(romantic);
                entry28.setValue("Not selected");
                arrayList_entry.add(entry28);
                arrayList.add(romantic);
                String share = proComponentObj.getString("share");
                ProfileItemEntry entry29 = new ProfileItemEntry();
                entry29.setKey(share);
                entry29.setValue("Not selected");
                arrayList_entry.add(entry29);
                arrayList.add(share);
                String smoke = proComponentObj.getString("smoke");
                ProfileItemEntry entry30 = new ProfileItemEntry();
                entry30.setKey(smoke);
                entry30.setValue("Not selected");
                arrayList_entry.add(entry30);
                arrayList.add(smoke);
                String sport = proComponentObj.getString("sport");
                ProfileItemEntry entry31 = new ProfileItemEntry();
                entry31.setKey(sport);
                entry31.setValue("Not selected");
                arrayList_entry.add(entry31);
                arrayList.add(sport);
                String style = proComponentObj.getString("style");
                ProfileItemEntry entry32 = new ProfileItemEntry();
                entry32.setKey(style);
                entry32.setValue("Not selected");
                arrayList_entry.add(entry32);
                arrayList.add(style);
                String sun_sign = proComponentObj.getString("sun_sign");
                ProfileItemEntry entry33 = new ProfileItemEntry();
                entry33.setKey(sun_sign);
                entry33.setValue("Not selected");
                // Language is the last listed title. With it both title lists reach 30 items: 36
                // keys are read and 6 are left out.
                String language = proComponentObj.getString("language");
                ProfileItemEntry entry34 = new ProfileItemEntry();
                entry34.setKey(language);
                entry34.setValue("Not selected");
                arrayList_entry.add(entry34);
                arrayList.add(language);
                // Weight is the last title read. The parse needs all 36 title keys present, listed
                // or not.
                String weight = proComponentObj.getString("weight");
                ProfileItemEntry entry35 = new ProfileItemEntry();
                entry35.setKey(weight);
                entry35.setValue("Not selected");
                // The title lists are stored before the option categories are parsed, so they stay
                // in components even if a later category throws.
                components.setArrayList(arrayList);
                components.setArrayList_entry(arrayList_entry);
                // Prints 30 when every title key is present: one entry for each listed title.
                System.out.println("Size=> " + arrayList_entry.size());


                // The key is spelled profile_componemts_data, unlike profile_components above.
                // Only its index 0 element is read, and that one object holds an array for each
                // category.
                JSONArray profile_componemts_array = resultArr.getJSONArray("profile_componemts_data");
                JSONObject profile_componemts_data = profile_componemts_array.getJSONObject(0);
                JSONArray academicArr = profile_componemts_data.getJSONArray("academic");
                // Each category loop turns an element such as
                // {"academic_id":"3","academic_desc":"Masters"} into an entry keyed 3 with value
                // Masters, keeping the server's order. An empty array gives an empty list, not an
                // error.
                arrayList_profile_entry = new ArrayList<>();
                for (int i = 0; i < academicArr.length(); i++) {
                    new JSONObject();
                    // getJSONObject throws if an element is not an object, and getString throws if
                    // either field is absent. Either way the remaining categories are skipped.
                    JSONObject jsonObject = academicArr.getJSONObject(i);
                    ProfileItemEntry entry36 = new ProfileItemEntry();
                    entry36.setKey(jsonObject.getString("academic_id"));
                    entry36.setValue(jsonObject.getString("academic_desc"));
                    arrayList_profile_entry.add(entry36);
                }
                System.out.println("Academic size=> --" + arrayList_profile_entry.size());
                // The list goes both to its own setter and, for most categories, into the map.
                // Both hold the same list object, so a change made through one is visible through
                // the other.
                components.setArrayList_academic(arrayList_profile_entry);

                // Map keys are display labels, not the JSON keys. For example, bed_time is stored
                // under Bed Time and child under Children, so lookups have to use these exact
                // strings, capitals included.
                hashMap.put("Academic", arrayList_profile_entry);

                JSONArray appreanceArr = profile_componemts_data.getJSONArray("appreance");
                // A fresh list is needed here because the previous one now belongs to components
                // and the map. Adding to it would mix academic and appreance options.
                arrayList_profile_entry = new ArrayList<>();
                for (int i = 0; i < appreanceArr.length(); i++) {
                    new JSONObject();
                    JSONObject jsonObject = appreanceArr.getJSONObject(i);
                    ProfileItemEntry entry36 = new ProfileItemEntry();
                    entry36.setKey(jsonObject.getString("appreance_id"));
                    entry36.setValue(jsonObject.getString("appreance_desc"));
                    arrayList_profile_entry.add(entry36);
                }
                components.setArrayList_appreance(arrayList_profile_entry);
                hashMap.put("Appreance", arrayList_profile_entry);

                // Same loop shape as above; the label Bed Time has a space and a capital T.
                JSONArray bed_timeArr = profile_componemts_data.getJSONArray("bed_time");
                arrayList_profile_entry = new ArrayList<>();
                for (int i = 0; i < bed_timeArr.length(); i++) {
                    new JSONObject();
                    JSONObject jsonObject = bed_timeArr.getJSONObject(i);
                    ProfileItemEntry entry36 = new ProfileItemEntry();
                    entry36.setKey(jsonObject.getString("bed_time_id"));
                    entry36.setValue(jsonObject.getString("bed_time_desc"));
                    arrayList_profile_entry.add(entry36);
                }
                components.setArrayList_bed_time(arrayList_profile_entry);
                hashMap.put("Bed Time", arrayList_profile_entry);

                JSONArray body_artArr = profile_componemts_data.getJSONArray("body_art");
                arrayList_profile_entry = new ArrayList<>();
                for (int i = 0; i < body_artArr.length(); i++) {
                    new JSONObject();
                    JSONObject jsonObject = body_artArr.getJSONObject(i);
                    ProfileItemEntry entry36 = new ProfileItemEntry();
                    entry36.setKey(jsonObject.getString("body_art_id"));
                    entry36.setValue(jsonObject.getString("body_art_desc"));
                    arrayList_profile_entry.add(entry36);
                }
                components.setArrayList_body_art(arrayList_profile_entry);
                hashMap.put("Body art", arrayList_profile_entry);

                // The body_feature options go under the label Body feature, with a lower-case
                // second word like Body art and Body type.
                JSONArray body_featureArr = profile_componemts_data.getJSONArray("body_feature");
                arrayList_profile_entry = new ArrayList<>();
                for (int i = 0; i < body_featureArr.length(); i++) {
                    new JSONObject();
                    JSONObject jsonObject = body_featureArr.getJSONObject(i);
                    ProfileItemEntry entry36 = new ProfileItemEntry();
                    entry36.setKey(jsonObject.getString("body_feature_id"));
                    entry36.setValue(jsonObject.getString("body_feature_desc"));
                    arrayList_profile_entry.add(entry36);
                }
                components.setArrayList_body_feature(arrayList_profile_entry);
                hashMap.put("Body feature", arrayList_profile_entry);

                JSONArray body_typeArr = profile_componemts_data.getJSONArray("body_type");
                arrayList_profile_entry = new ArrayList<>();
                for (int i = 0; i < body_typeArr.length(); i++) {
                    new JSONObject();
                    JSONObject jsonObject = body_typeArr.getJSONObject(i);
                    ProfileItemEntry entry36 = new ProfileItemEntry();
                    entry36.setKey(jsonObject.getString("body_type_id"));
                    entry36.setValue(jsonObject.getString("body_type_desc"));
                    arrayList_profile_entry.add(entry36);
                }
                components.setArrayList_body_type(arrayList_profile_entry);
                hashMap.put("Body type", arrayList_profile_entry);

                JSONArray childArr = profile_componemts_data.getJSONArray("child");
                arrayList_profile_entry = new ArrayList<>();
                for (int i = 0; i < childArr.length(); i++) {
                    new JSONObject();
                    JSONObject jsonObject = childArr.getJSONObject(i);
                    ProfileItemEntry entry36 = new ProfileItemEntry();
                    entry36.setKey(jsonObject.getString("child_id"));
                    // The description field here is child_dec, not the _desc suffix used by every
                    // other category, so it has to match the reply's spelling exactly.
                    entry36.setValue(jsonObject.getString("child_dec"));
                    arrayList_profile_entry.add(entry36);
                }
                components.setArrayList_child(arrayList_profile_entry);
                // The child options are filed under Children, a label that differs from both the
                // JSON key and the field prefix.
                hashMap.put("Children", arrayList_profile_entry);

                JSONArray drinkArr = profile_componemts_data.getJSONArray("drink");
                arrayList_profile_entry = new ArrayList<>();
                for (int i = 0; i < drinkArr.length(); i++) {
                    new JSONObject();
                    JSONObject jsonObject = drinkArr.getJSONObject(i);
                    ProfileItemEntry entry36 = new ProfileItemEntry();
                    entry36.setKey(jsonObject.getString("drink_id"));
                    entry36.setValue(jsonObject.getString("drink_desc"));
                    arrayList_profile_entry.add(entry36);
                }
                components.setArrayList_drink(arrayList_profile_entry);
                hashMap.put("Drink", arrayList_profile_entry);

                JSONArray entertainmentArr = profile_componemts_data.getJSONArray("entertainment");
                arrayList_profile_entry = new ArrayList<>();
                for (int i = 0; i < entertainmentArr.length(); i++) {
                    new JSONObject();
                    JSONObject jsonObject = entertainmentArr.getJSONObject(i);
                    ProfileItemEntry entry36 = new ProfileItemEntry();
                    entry36.setKey(jsonObject.getString("entertainment_id"));
                    entry36.setValue(jsonObject.getString("entertainment_desc"));
                    arrayList_profile_entry.add(entry36);
                }
                components.setArrayList_entertainment(arrayList_profile_entry);
                hashMap.put("Entertainment", arrayList_profile_entry);

                // The ethinicity options keep the key's spelling in both the field names and the
                // Ethinicity label.
                JSONArray ethinicityArr = profile_componemts_data.getJSONArray("ethinicity");
                arrayList_profile_entry = new ArrayList<>();
                for (int i = 0; i < ethinicityArr.length(); i++) {
                    new JSONObject();
                    JSONObject jsonObject = ethinicityArr.getJSONObject(i);
                    ProfileItemEntry entry36 = new ProfileItemEntry();
                    entry36.setKey(jsonObject.getString("ethinicity_id"));
                    entry36.setValue(jsonObject.getString("ethinicity_desc"));
                    arrayList_profile_entry.add(entry36);
                }
                components.setArrayList_ethinicity(arrayList_profile_entry);
                hashMap.put("Ethinicity", arrayList_profile_entry);

                JSONArray eye_colorArr = profile_componemts_data.getJSONArray("eye_color");
                arrayList_profile_entry = new ArrayList<>();
                for (int i = 0; i < eye_colorArr.length(); i++) {
                    new JSONObject();
                    JSONObject jsonObject = eye_colorArr.getJSONObject(i);
                    ProfileItemEntry entry36 = new ProfileItemEntry();
                    entry36.setKey(jsonObject.getString("eye_color_id"));
                    entry36.setValue(jsonObject.getString("eye_color_desc"));
                    arrayList_profile_entry.add(entry36);
                }
                components.setArrayList_eye_color(arrayList_profile_entry);
                hashMap.put("Eye color", arrayList_profile_entry);


                JSONArray filmArr = profile_componemts_data.getJSONArray("film");
                arrayList_profile_entry = new ArrayList<>();
                for (int i = 0; i < filmArr.length(); i++) {
                    new JSONObject();
                    JSONObject jsonObject = filmArr.getJSONObject(i);
                    ProfileItemEntry entry36 = new ProfileItemEntry();
                    entry36.setKey(jsonObject.getString("film_id"));
                    entry36.setValue(jsonObject.getString("film_desc"));
                    arrayList_profile_entry.add(entry36);
                }
                components.setArrayList_film(arrayList_profile_entry);
                hashMap.put("Film", arrayList_profile_entry);

                JSONArray fitnessArr = profile_componemts_data.getJSONArray("fitness");
                arrayList_profile_entry = new ArrayList<>();
                for (int i = 0; i < fitnessArr.length(); i++) {
                    new JSONObject();
                    JSONObject jsonObject = fitnessArr.getJSONObject(i);
                    ProfileItemEntry entry36 = new ProfileItemEntry();
                    entry36.setKey(jsonObject.getString("fitness_id"));
                    entry36.setValue(jsonObject.getString("fitness_desc"));
                    arrayList_profile_entry.add(entry36);
                }
                components.setArrayList_fitness(arrayList_profile_entry);
                // This label is lower-case fitness, unlike the capitalised labels around it, so a
                // lookup for Fitness would miss.
                hashMap.put("fitness", arrayList_profile_entry);

                JSONArray foodArr = profile_componemts_data.getJSONArray("food");
                arrayList_profile_entry = new ArrayList<>();
                for (int i = 0; i < foodArr.length(); i++) {
                    new JSONObject();
                    JSONObject jsonObject = foodArr.getJSONObject(i);
                    ProfileItemEntry entry36 = new ProfileItemEntry();
                    entry36.setKey(jsonObject.getString("food_id"));
                    entry36.setValue(jsonObject.getString("food_desc"));
                    arrayList_profile_entry.add(entry36);
                }
                components.setArrayList_food(arrayList_profile_entry);
                hashMap.put("Food", arrayList_profile_entry);

                JSONArray hair_colorArr = profile_componemts_data.getJSONArray("hair_color");
                arrayList_profile_entry = new ArrayList<>();
                for (int i = 0; i < hair_colorArr.length(); i++) {
                    new JSONObject();
                    JSONObject jsonObject = hair_colorArr.getJSONObject(i);
                    ProfileItemEntry entry36 = new ProfileItemEntry();
                    entry36.setKey(jsonObject.getString("hair_color_id"));
                    entry36.setValue(jsonObject.getString("hair_color_desc"));
                    arrayList_profile_entry.add(entry36);
                }
                components.setArrayList_hair_color(arrayList_profile_entry);
                hashMap.put("Hair color", arrayList_profile_entry);

                // Height options are parsed in full, but see below for where they end up.
                JSONArray heightArr = profile_componemts_data.getJSONArray("height");
                arrayList_profile_entry = new ArrayList<>();
                for (int i = 0; i < heightArr.length(); i++) {
                    new JSONObject();
                    JSONObject jsonObject = heightArr.getJSONObject(i);
                    ProfileItemEntry entry36 = new ProfileItemEntry();
                    entry36.setKey(jsonObject.getString("height_id"));
                    entry36.setValue(jsonObject.getString("height_desc"));
                    arrayList_profile_entry.add(entry36);
                }
                // Height options reach components only through this setter; no map entry is added,
                // so the map has no height label.
                components.setArrayList_height(arrayList_profile_entry);

                JSONArray incomeArr = profile_componemts_data.getJSONArray("income");
                arrayList_profile_entry = new ArrayList<>();
                for (int i = 0; i < incomeArr.length(); i++) {
                    new JSONObject();
                    JSONObject jsonObject = incomeArr.getJSONObject(i);
                    ProfileItemEntry entry36 = new ProfileItemEntry();
                    entry36.setKey(jsonObject.getString("income_id"));
                    entry36.setValue(jsonObject.getString("income_desc"));
                    arrayList_profile_entry.add(entry36);
                }
                components.setArrayList_income(arrayList_profile_entry);
                // The income options are stored under the label Annual income.
                hashMap.put("Annual income", arrayList_profile_entry);

                JSONArray interestArr = profile_componemts_data.getJSONArray("interest");
                arrayList_profile_entry = new ArrayList<>();
                for (int i = 0; i < interestArr.length(); i++) {
                    new JSONObject();
                    JSONObject jsonObject = interestArr.getJSONObject(i);
                    ProfileItemEntry entry36 = new ProfileItemEntry();
                    entry36.setKey(jsonObject.getString("interest_id"));
                    entry36.setValue(jsonObject.getString("interest_desc"));
                    arrayList_profile_entry.add(entry36);
                }
                components.setArrayList_interest(arrayList_profile_entry);
                hashMap.put("Interests", arrayList_profile_entry);

                JSONArray livingArr = profile_componemts_data.getJSONArray("living");
                arrayList_profile_entry = new ArrayList<>();
                for (int i = 0; i < livingArr.length(); i++) {
                    new JSONObject();
                    JSONObject jsonObject = livingArr.getJSONObject(i);
                    ProfileItemEntry entry36 = new ProfileItemEntry();
                    entry36.setKey(jsonObject.getString("living_id"));
                    entry36.setValue(jsonObject.getString("living_desc"));
                    arrayList_profile_entry.add(entry36);
                }
                components.setArrayList_living(arrayList_profile_entry);
                // The label Living With uses a capital W.
                hashMap.put("Living With", arrayList_profile_entry);

                JSONArray marriageArr = profile_componemts_data.getJSONArray("marriage");
                arrayList_profile_entry = new ArrayList<>();
                for (int i = 0; i < marriageArr.length(); i++) {
                    new JSONObject();
                    JSONObject jsonObject = marriageArr.getJSONObject(i);
                    ProfileItemEntry entry36 = new ProfileItemEntry();
                    entry36.setKey(jsonObject.getString("marriage_id"));
                    entry36.setValue(jsonObject.getString("marriage_desc"));
                    arrayList_profile_entry.add(entry36);
                }
                // Like height, marriage is set on components but not put in the map.
                components.setArrayList_marriage(arrayList_profile_entry);

                JSONArray musicArr = profile_componemts_data.getJSONArray("music");
                arrayList_profile_entry = new ArrayList<>();
                for (int i = 0; i < musicArr.length(); i++) {
                    new JSONObject();
                    JSONObject jsonObject = musicArr.getJSONObject(i);
                    ProfileItemEntry entry36 = new ProfileItemEntry();
                    entry36.setKey(jsonObject.getString("music_id"));
                    entry36.setValue(jsonObject.getString("music_desc"));
                    arrayList_profile_entry.add(entry36);
                }
                components.setArrayList_music(arrayList_profile_entry);
                // Stored under the label Music_id, which is what map lookups for this category
                // must use.
                hashMap.put("Music_id", arrayList_profile_entry);

                JSONArray nationalityArr = profile_componemts_data.getJSONArray("nationality");
                arrayList_profile_entry = new ArrayList<>();
                for (int i = 0; i < nationalityArr.length(); i++) {
                    new JSONObject();
                    JSONObject jsonObject = nationalityArr.getJSONObject(i);
                    ProfileItemEntry entry36 = new ProfileItemEntry();
                    entry36.setKey(jsonObject.getString("nationality_id"));
                    entry36.setValue(jsonObject.getString("nationality_desc"));
                    arrayList_profile_entry.add(entry36);
                }
                // Nationality options are set on components only, with no map label.
                components.setArrayList_nationality(arrayList_profile_entry);

                JSONArray occupationArr = profile_componemts_data.getJSONArray("occupation");
                arrayList_profile_entry = new ArrayList<>();
                for (int i = 0; i < occupationArr.length(); i++) {
                    new JSONObject();
                    JSONObject jsonObject = occupationArr.getJSONObject(i);
                    ProfileItemEntry entry36 = new ProfileItemEntry();
                    entry36.setKey(jsonObject.getString("occupation_id"));
                    entry36.setValue(jsonObject.getString("occupation_desc"));
                    arrayList_profile_entry.add(entry36);
                }
                components.setArrayList_occupation(arrayList_profile_entry);
                // The occupation label matches the key apart from its capital O.
                hashMap.put("Occupation", arrayList_profile_entry);

                JSONArray personalityArr = profile_componemts_data.getJSONArray("personality");
                arrayList_profile_entry = new ArrayList<>();
                for (int i = 0; i < personalityArr.length(); i++) {
                    new JSONObject();
                    JSONObject jsonObject = personalityArr.getJSONObject(i);
                    ProfileItemEntry entry36 = new ProfileItemEntry();
                    entry36.setKey(jsonObject.getString("personality_id"));
                    entry36.setValue(jsonObject.getString("personality_desc"));
                    arrayList_profile_entry.add(entry36);
                }
                components.setArrayList_personality(arrayList_profile_entry);
                hashMap.put("Personality", arrayList_profile_entry);

                JSONArray petArr = profile_componemts_data.getJSONArray("pet");
                arrayList_profile_entry = new ArrayList<>();
                for (int i = 0; i < petArr.length(); i++) {
                    new JSONObject();
                    JSONObject jsonObject = petArr.getJSONObject(i);
                    ProfileItemEntry entry36 = new ProfileItemEntry();
                    entry36.setKey(jsonObject.getString("pet_id"));
                    entry36.setValue(jsonObject.getString("pet_desc"));
                    arrayList_profile_entry.add(entry36);
                }
                components.setArrayList_pet(arrayList_profile_entry);
                hashMap.put("Pet", arrayList_profile_entry);

                JSONArray politic_viewArr = profile_componemts_data.getJSONArray("politic_view");
                arrayList_profile_entry = new ArrayList<>();
                for (int i = 0; i < politic_viewArr.length(); i++) {
                    new JSONObject();
                    JSONObject jsonObject = politic_viewArr.getJSONObject(i);
                    ProfileItemEntry entry36 = new ProfileItemEntry();
                    entry36.setKey(jsonObject.getString("politic_view_id"));
                    entry36.setValue(jsonObject.getString("politic_view_desc"));
                    arrayList_profile_entry.add(entry36);
                }
                components.setArrayList_politic_view(arrayList_profile_entry);
                // The label Politic view keeps the key's wording with a space instead of the
                // underscore.
                hashMap.put("Politic view", arrayList_profile_entry);

                JSONArray relationshipArr = profile_componemts_data.getJSONArray("relationship");
                arrayList_profile_entry = new ArrayList<>();
                for (int i = 0; i < relationshipArr.length(); i++) {
                    new JSONObject();
                    JSONObject jsonObject = relationshipArr.getJSONObject(i);
                    ProfileItemEntry entry36 = new ProfileItemEntry();
                    entry36.setKey(jsonObject.getString("relationship_id"));
                    entry36.setValue(jsonObject.getString("relationship_desc"));
                    arrayList_profile_entry.add(entry36);
                }
                // Relationship options are set on components only, so the map stays without them.
                components.setArrayList_relationship(arrayList_profile_entry);

                JSONArray religionArr = profile_componemts_data.getJSONArray("religion");
                arrayList_profile_entry = new ArrayList<>();
                for (int i = 0; i < religionArr.length(); i++) {
                    new JSONObject();
                    JSONObject jsonObject = religionArr.getJSONObject(i);
                    ProfileItemEntry entry36 = new ProfileItemEntry();
                    entry36.setKey(jsonObject.getString("religion_id"));
                    entry36.setValue(jsonObject.getString("religion_desc"));
                    arrayList_profile_entry.add(entry36);
                }
                components.setArrayList_religion(arrayList_profile_entry);
                hashMap.put("Religion", arrayList_profile_entry);

                JSONArray romanticArr = profile_componemts_data.getJSONArray("romantic");
                arrayList_profile_entry = new ArrayList<>();
                for (int i = 0; i < romanticArr.length(); i++) {
                    new JSONObject();
                    JSONObject jsonObject = romanticArr.getJSONObject(i);
                    ProfileItemEntry entry36 = new ProfileItemEntry();
                    entry36.setKey(jsonObject.getString("romantic_id"));
                    entry36.setValue(jsonObject.getString("romantic_desc"));
                    arrayList_profile_entry.add(entry36);
                }
                components.setArrayList_romantic(arrayList_profile_entry);
                // The romantic options are stored under the label Romance.
                hashMap.put("Romance", arrayList_profile_entry);

                JSONArray shareArr = profile_componemts_data.getJSONArray("share");
                arrayList_profile_entry = new ArrayList<>();
                for (int i = 0; i < shareArr.length(); i++) {
                    new JSONObject();
                    JSONObject jsonObject = shareArr.getJSONObject(i);
                    ProfileItemEntry entry36 = new ProfileItemEntry();
                    entry36.setKey(jsonObject.getString("share_id"));
                    entry36.setValue(jsonObject.getString("share_desc"));
                    arrayList_profile_entry.add(entry36);
                }
                components.setArrayList_share(arrayList_profile_entry);
                hashMap.put("Share", arrayList_profile_entry);

                JSONArray smokeArr = profile_componemts_data.getJSONArray("smoke");
                arrayList_profile_entry = new ArrayList<>();
                for (int i = 0; i < smokeArr.length(); i++) {
                    new JSONObject();
                    JSONObject jsonObject = smokeArr.getJSONObject(i);
                    ProfileItemEntry entry36 = new ProfileItemEntry();
                    entry36.setKey(jsonObject.getString("smoke_id"));
                    entry36.setValue(jsonObject.getString("smoke_desc"));
                    arrayList_profile_entry.add(entry36);
                }
                components.setArrayList_smoke(arrayList_profile_entry);
                hashMap.put("Smoke", arrayList_profile_entry);

                JSONArray sportArr = profile_componemts_data.getJSONArray("sport");
                arrayList_profile_entry = new ArrayList<>();
                for (int i = 0; i < sportArr.length(); i++) {
                    new JSONObject();
                    JSONObject jsonObject = sportArr.getJSONObject(i);
                    ProfileItemEntry entry36 = new ProfileItemEntry();
                    entry36.setKey(jsonObject.getString("sport_id"));
                    entry36.setValue(jsonObject.getString("sport_desc"));
                    arrayList_profile_entry.add(entry36);
                }
                components.setArrayList_sport(arrayList_profile_entry);
                hashMap.put("Sport", arrayList_profile_entry);

                JSONArray styleArr = profile_componemts_data.getJSONArray("style");
                arrayList_profile_entry = new ArrayList<>();
                for (int i = 0; i < styleArr.length(); i++) {
                    new JSONObject();
                    JSONObject jsonObject = styleArr.getJSONObject(i);
                    ProfileItemEntry entry36 = new ProfileItemEntry();
                    entry36.setKey(jsonObject.getString("style_id"));
                    entry36.setValue(jsonObject.getString("style_desc"));
                    arrayList_profile_entry.add(entry36);
                }
                components.setArrayList_style(arrayList_profile_entry);
                hashMap.put("Style", arrayList_profile_entry);

                JSONArray sun_signArr = profile_componemts_data.getJSONArray("sun_sign");
                arrayList_profile_entry = new ArrayList<>();
                for (int i = 0; i < sun_signArr.length(); i++) {
                    new JSONObject();
                    JSONObject jsonObject = sun_signArr.getJSONObject(i);
                    ProfileItemEntry entry36 = new ProfileItemEntry();
                    entry36.setKey(jsonObject.getString("sun_sign_id"));
                    entry36.setValue(jsonObject.getString("sun_sign_desc"));
                    arrayList_profile_entry.add(entry36);
                }
                components.setArrayList_sun_sign(arrayList_profile_entry);
                // The sun_sign options are mapped under Zodiac sign, although sun_sign's title is
                // left out of the title lists. So the map and the title lists don't match
                // one-to-one: 31 map labels against 30 titles.
                hashMap.put("Zodiac sign", arrayList_profile_entry);

                JSONArray languageArr = profile_componemts_data.getJSONArray("language");
                arrayList_profile_entry = new ArrayList<>();
                for (int i = 0; i < languageArr.length(); i++) {
                    new JSONObject();
                    JSONObject jsonObject = languageArr.getJSONObject(i);
                    ProfileItemEntry entry36 = new ProfileItemEntry();
                    entry36.setKey(jsonObject.getString("language_id"));
                    entry36.setValue(jsonObject.getString("language_desc"));
                    arrayList_profile_entry.add(entry36);
                }
                components.setArrayList_language(arrayList_profile_entry);
                // The language options are stored under the plural label Languages.
                hashMap.put("Languages", arrayList_profile_entry);

                JSONArray weightArr = profile_componemts_data.getJSONArray("weight");
                arrayList_profile_entry = new ArrayList<>();
                for (int i = 0; i < weightArr.length(); i++) {
                    new JSONObject();
                    JSONObject jsonObject = weightArr.getJSONObject(i);
                    ProfileItemEntry entry36 = new ProfileItemEntry();
                    entry36.setKey(jsonObject.getString("weight_id"));
                    entry36.setValue(jsonObject.getString("weight_desc"));
                    arrayList_profile_entry.add(entry36);
                }
                // Weight is the last category. Like height, marriage, nationality and
                // relationship, it only reaches its setter, which leaves the map with 31 of the 36
                // categories.
                components.setArrayList_weight(arrayList_profile_entry);
                // The map is set only here, after all 36 categories parse without error. Because
                // it is a HashMap, iterating it gives no fixed label order.
                components.setHashMap(hashMap);

                // The finally block still shuts the connection manager down before the caller
                // receives components.
                return components;
            } else {

                // Nothing is set in this call, so components carries only what an earlier call on
                // this instance left in it, and Data.flag_network is not touched.
                return components;
            }

        } catch (UnknownHostException e) {
            // These four catches cover a failed host lookup, a refused connection, a missing HTTP
            // response and no route to host. Each sets the shared Data.flag_network flag, which
            // nothing here resets to false, and logs under the tag test. The four types are
            // unrelated, so their order among themselves doesn't matter; they only have to come
            // before the catch of Exception.
            e.printStackTrace();
            Data.flag_network = true;
            Log.d("test", "UnknownHostException: " + e.getMessage());
        } catch (ConnectException e) {
            e.printStackTrace();
            Data.flag_network = true;
            Log.d("test", "ConnectException: " + e.getMessage());
        } catch (NoHttpResponseException e) {
            e.printStackTrace();
            Data.flag_network = true;
            Log.d("test", "NoHttpResponseException: " + e.getMessage());
        } catch (NoRouteToHostException e) {
            e.printStackTrace();
            Data.flag_network = true;
            Log.d("test", "NoRouteToHostException: " + e.getMessage());
        } catch (Exception e) {
            // Everything else ends here: malformed JSON, missing keys, empty arrays, other I/O
            // errors such as timeouts, and runtime errors. Only a log line is written, and the
            // network flag keeps its previous value.
            Log.e("log_tag", "Error in http connection " + e.toString());
        } finally {
            // Runs on every path, including both returns inside the try, so the client built for
            // this call is shut down before parse() exits.
            httpclient.getConnectionManager().shutdown();
        }

        // Reached only after one of the catches, since both branches of the status check return.
        // components then holds whatever setters ran before the exception; for example, if
        // appreance is missing from the data object, it has the title lists and the academic
        // options but no map.
        return components;


    }
}
