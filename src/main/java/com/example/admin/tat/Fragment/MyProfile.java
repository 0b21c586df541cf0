/*
 * Shows the logged-in user's profile in a fragment, reading the name, id and standard saved in the
 * "myloginapp" preferences and filling the screen from a profile JSON response. With a network
 * connection, sendRequestProfileList fetches the response with a Volley GET, caches the raw text
 * under "profile" and parses it in its callback. Without one, onCreateView parses that cached text
 * instead. Both paths read the same shape (status, message and a "result" array of user entries)
 * and write into the same views. A logout button clears the login preferences behind a
 * confirmation dialog and returns to Login, and the profile-details view opens EditProfile when
 * online.
 */
package com.example.admin.tat.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.tat.Activity.Login;
import com.example.admin.tat.Model.MyProfileModel;
import com.example.admin.tat.Others.Common;
import com.example.admin.tat.Others.GlobalConstants;
import com.example.admin.tat.Others.SaveSharedPreferences;
import com.example.admin.tat.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProfile extends Fragment {
    View myview;
    Context mcContext;
    /**
     * The first group of views shows the header and profile values; in the code shown, tv_ad
     * through tv_lo only receive the colour styling.
     */
    TextView tv_user_name, user, tv_email, tv_address, tv_contact, class_name, tv_dob, tv_city, tv_profile_details, tv_ad, tv_ct, tv_db, tv_nm, tv_em, tv_add, tv_lo;
    public static ArrayList<MyProfileModel> ProfileList;
    ArrayList<HashMap<String, String>> profileList;
    private String TAG = MyProfile.class.getSimpleName();
    String name = "";
    String user_id = "";

    String standard_name = "";
    SharedPreferences sharedPreferences = null;
    Button log_out;
    private static int RESULT_LOAD_IMAGE = 1;
    CircleImageView iv_profile_image;
    /**
     * Hold the values of the entry parsed last; with several entries in "result", each one
     * overwrites these and the views, so the last entry is what stays on screen.
     */
    String str_contact, str_user_name, str_email, str_dob, str_address, str_city, str_user_img;
    /**
     * Taken from the top level of the response and only written to the log.
     */
    String status, message, result;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        myview = inflater.inflate(R.layout.myprofile, container, false);
        mcContext = getActivity();
        sharedPreferences = getActivity().getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        // Each read defaults to null, so a missing key gives null here; setText(null) then shows
        // an empty header.
        name = sharedPreferences.getString("user_name", null);
        user_id = sharedPreferences.getString("user_id", null);
        standard_name = sharedPreferences.getString("standard_name", null);
        Log.e(TAG, "USER Name: " + name);
        Log.e(TAG, "STANDARD Name: " + standard_name);

        user = (TextView) myview.findViewById(R.id.user);
        class_name = (TextView) myview.findViewById(R.id.class_name);
        tv_profile_details = (TextView) myview.findViewById(R.id.tv_profile_details);
        tv_contact = (TextView) myview.findViewById(R.id.tv_contact);
        tv_user_name = (TextView) myview.findViewById(R.id.tv_user_name);
        tv_email = (TextView) myview.findViewById(R.id.tv_email);
        tv_dob = (TextView) myview.findViewById(R.id.tv_dob);
        tv_address = (TextView) myview.findViewById(R.id.tv_address);
        tv_city = (TextView) myview.findViewById(R.id.tv_city);
        log_out = (Button) myview.findViewById(R.id.log_out);

        tv_ad = (TextView) myview.findViewById(R.id.tv_ad);
        tv_nm = (TextView) myview.findViewById(R.id.tv_nm);
        tv_em = (TextView) myview.findViewById(R.id.tv_em);
        tv_add = (TextView) myview.findViewById(R.id.tv_add);
        tv_ct = (TextView) myview.findViewById(R.id.tv_ct);
        tv_db = (TextView) myview.findViewById(R.id.tv_db);
        tv_lo = (TextView) myview.findViewById(R.id.tv_lo);

        iv_profile_image = (CircleImageView) myview.findViewById(R.id.iv_profile_image);

        // Each text view gets the same pair of hex colours through the shared helper, including
        // the views that only act as labels.
        GlobalConstants.update_textview(user,"#1a88c8","#79c4f0");
        GlobalConstants.update_textview(class_name,"#1a88c8","#79c4f0");
        GlobalConstants.update_textview(tv_profile_details,"#1a88c8","#79c4f0");
        GlobalConstants.update_textview(tv_contact,"#1a88c8","#79c4f0");
        GlobalConstants.update_textview(tv_user_name,"#1a88c8","#79c4f0");
        GlobalConstants.update_textview(tv_email,"#1a88c8","#79c4f0");
        GlobalConstants.update_textview(tv_dob,"#1a88c8","#79c4f0");
        GlobalConstants.update_textview(tv_address,"#1a88c8","#79c4f0");
        GlobalConstants.update_textview(tv_city,"#1a88c8","#79c4f0");
        GlobalConstants.update_textview(tv_ad,"#1a88c8","#79c4f0");
        GlobalConstants.update_textview(tv_nm,"#1a88c8","#79c4f0");
        GlobalConstants.update_textview(tv_em,"#1a88c8","#79c4f0");
        GlobalConstants.update_textview(tv_add,"#1a88c8","#79c4f0");
        GlobalConstants.update_textview(tv_ct,"#1a88c8","#79c4f0");
        GlobalConstants.update_textview(tv_db,"#1a88c8","#79c4f0");
        GlobalConstants.update_textview(tv_lo,"#1a88c8","#79c4f0");

        user.setText(name);

        // The standard is shown with a suffix, so a saved "10" is shown as "10th Class".
        class_name.setText(standard_name + "th Class");

        // The network check picks the source: online fetches fresh data, which also refreshes the
        // cache, and offline falls back to whatever response was cached last.
        if(Common.isNetworkAvailable(mcContext)){
            sendRequestProfileList();
        }else{
            // offline: show the last cached profile response
            String json_profile = SaveSharedPreferences.GetPreString(mcContext, "profile","");
            ProfileList = new ArrayList<>();
            profileList = new ArrayList<>();

            if(json_profile != null && !json_profile.equals("")){

                Log.e(TAG, "Inn3");
                try {
                    Log.e(TAG, "In try");
                    // A malformed cached string throws here and goes straight to the catch block,
                    // with no value changed.
                    JSONObject jsonObj = new JSONObject(json_profile);

                    status = jsonObj.getString("status");
                    Log.e(TAG, "STATUS:" + status);
                    message = jsonObj.getString("message");
                    Log.e(TAG, "MESSAGE:" + message);
                    // On Android getString turns the array into its JSON text, which is used only
                    // for the log line below.
                    result = jsonObj.getString("result");
                    Log.e(TAG, "TABLEDATA:" + result);


                    // getJSONArray needs "result" to be an array; an object or a string there
                    // throws JSONException.
                    JSONArray tableList = jsonObj.getJSONArray("result");
                    for (int i = 0; i < tableList.length(); i++) {
                        Log.e(TAG, "FORIN");
                        JSONObject table_data = tableList.getJSONObject(i);

                        // getString throws if a key is missing, which stops the loop with the
                        // views filled so far. A JSON null comes back as the text "null", which is
                        // why the checks below compare against "null" as well as "".
                        str_contact = table_data.getString("user_contact");
                        str_user_name = table_data.getString("user_name");
                        str_email = table_data.getString("user_email");
                        str_dob = table_data.getString("dob");
                        str_address = table_data.getString("address");
                        str_city = table_data.getString("city");
                        str_user_img = table_data.getString("user_img");

                        Log.e(TAG, "USER IMAGE  :: " +  str_user_img);

                        // Example: user_contact of null or "" shows "-", and "98765" is shown as
                        // it is. The same rule applies to each field below.
                        if (str_contact.equals("null") || str_contact.equals("")) {
                            tv_contact.setText("-");
                        } else {
                            tv_contact.setText(str_contact);
                        }
                        if (str_user_name.equals("null") || str_user_name.equals("")) {
                            tv_user_name.setText("-");
                        } else {
                            tv_user_name.setText(str_user_name);
                        }
                        if (str_email.equals("null") || str_email.equals("")) {
                            tv_email.setText("-");
                        } else {
                            tv_email.setText(str_email);
                        }
                        if (str_dob.equals("null") || str_dob.equals("")) {
                            tv_dob.setText("-");
                        } else {
                            tv_dob.setText(str_dob);
                        }
                        if (str_address.equals("null") || str_address.equals("")) {
                            tv_address.setText("-");
                        } else {
                            tv_address.setText(str_address);
                        }
                        if (str_city.equals("null") || str_city.equals("")) {
                            tv_city.setText("-");
                        } else {
                            tv_city.setText(str_city);
                        }
                        Log.i("str_user_img","-" + str_user_img);

                        // Falls back to the bundled avatar when there is no image value, or when
                        // the value is only the image folder URL ending in "/user/" with no file
                        // name after it.
                        if (str_user_img.equals("null") || str_user_img.equals("") || str_user_img.equals("http://media.example/tat_beta/assets/images/user/")) {

                            Log.e(TAG,"IFFFFF");
                            Picasso.with(mcContext).load(R.drawable.avatar_copy).error(R.drawable.avatar_copy).into(iv_profile_image);

                        } else {
                            // Stores the image URL under "user_img" so other screens can read it
                            // back through SaveSharedPreferences.
                            SaveSharedPreferences.SavePrefString(mcContext, "user_img", str_user_img);

                            // invalidate drops any bitmap Picasso has cached for this URL, so a
                            // picture changed on the server under the same URL is downloaded
                            // again.
                            Picasso.with(mcContext).invalidate(str_user_img);
                            Log.e(TAG,"ELSEEEEE");
                            // NO_CACHE on both policies skips the memory cache and the HTTP cache
                            // for this load.
                            Picasso.with(mcContext).load(str_user_img)
                                    .networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).into(iv_profile_image);

                            // Loads the same URL into the same view again, this time with the
                            // avatar as the error image. Picasso cancels an earlier pending
                            // request for a view when a new one targets it.
                            Picasso.with(mcContext).load(str_user_img).error(R.drawable.avatar_copy).into(iv_profile_image);
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "In Catch");

                    e.printStackTrace();
                }

        }
    }

    //    ---------- user Log out --------------   //
        log_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation reuses the shared save_dialog layout, with its text replaced by
                // the logout question.
                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.save_dialog);
                final TextView text = (TextView) dialog.findViewById(R.id.text);
                // Html.fromHtml is given plain text here, so the markup parsing changes nothing.
                text.setText(Html.fromHtml("Do you want to logout?"));
                GlobalConstants.update_textview(text,"#1a88c8","#79c4f0");

                Button yesbtn = (Button) dialog.findViewById(R.id.yesbtn);
                Button nobtn = (Button) dialog.findViewById(R.id.nobtn);

                nobtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "No" only closes the dialog; the session stays as it is.
                        dialog.dismiss();
                    }
                });

                yesbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        // This is the same preferences file onCreateView reads the user name, id
                        // and standard from.
                        SharedPreferences pref = getActivity().getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putBoolean("loggedin", false);
                        // SharedPreferences applies clear() before any puts when writing, whatever
                        // order they were called in. The file therefore ends up holding only
                        // loggedin=false, and the saved user id, name and standard are gone.
                        editor.clear();
                        // apply() writes in the background and commit() writes synchronously, so
                        // the cleared state is on disk before Login starts.
                        editor.apply();
                        editor.commit();

                        Intent i = new Intent(getActivity(), Login.class);
                        // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing Login
                        // instance, and finish() below closes the host activity so Back does not
                        // return to the profile.
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        getActivity().finish();
                    }
                });
                dialog.show();
            }

        });

        // Editing opens only with a connection; offline, a tap on this view does nothing.
        tv_profile_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Common.isNetworkAvailable(mcContext)){

                    EditProfile nextFrag= new EditProfile();
                    // EditProfile gets an empty Bundle, so any arguments it reads are absent.
                    nextFrag.setArguments(new Bundle());
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    // Replaces whatever is in content_frame; addToBackStack(null) lets Back return
                    // to this profile screen.
                    ft.replace(R.id.content_frame, nextFrag );
                    ft.addToBackStack(null);
                    ft.commit();
                }
            }
        });

        return  myview;

    }

    /**
     * Fetches this user's profile, caches the raw body under "profile" for the offline path in
     * onCreateView, then fills the views the same way that path does.
     */
    private void sendRequestProfileList() {

        Log.e(TAG,"Inn1");

        // The user id from preferences is appended to the path. If it was never saved, null is
        // appended as text, and the server's reply goes through the same parsing.
        StringRequest request = new StringRequest(Request.Method.GET,
                "https://api.example/api/displayProfile/" + user_id, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The body is cached before it is parsed, so whatever the server returned, even an
                // unparseable body, is what the offline path reads later.
                SaveSharedPreferences.SavePrefString(mcContext, "profile",response);

                Log.e(TAG, "response1" + response);
                // Both lists are replaced with fresh empty lists on each response; the parsing
                // below writes only to the views.
                ProfileList = new ArrayList<>();
                profileList = new ArrayList<>();

                if (response != null) {

                    Log.e(TAG,"Inn3");
                    try {
                        Log.e(TAG, "In try");
                        JSONObject jsonObj = new JSONObject(response);

                        status = jsonObj.getString("status");
                        Log.e(TAG, "STATUS:" + status);
                        message = jsonObj.getString("message");
                        Log.e(TAG, "MESSAGE:" + message);
                        result = jsonObj.getString("result");
                        Log.e(TAG, "TABLEDATA:" + result);


                        JSONArray tableList = jsonObj.getJSONArray("result");
                        for (int i = 0; i < tableList.length(); i++) {
                            Log.e(TAG, "FORIN");
                            JSONObject table_data = tableList.getJSONObject(i);

                            str_contact = table_data.getString("user_contact");
                            str_user_name = table_data.getString("user_name");
                            str_email = table_data.getString("user_email");
                            str_dob = table_data.getString("dob");
                            str_address = table_data.getString("address");
                            str_city = table_data.getString("city");
                            str_user_img = table_data.getString("user_img");

                            Log.e(TAG, "USER IMAGE  :: " +  str_user_img);

                            if (str_contact.equals("null") || str_contact.equals("")) {
                                tv_contact.setText("-");
                            } else {
                                tv_contact.setText(str_contact);
                            }
                            if (str_user_name.equals("null") || str_user_name.equals("")) {
                                tv_user_name.setText("-");
                            } else {
                                tv_user_name.setText(str_user_name);
                            }
                            if (str_email.equals("null") || str_email.equals("")) {
                                tv_email.setText("-");
                            } else {
                                tv_email.setText(str_email);
                            }
                            if (str_dob.equals("null") || str_dob.equals("")) {
                                tv_dob.setText("-");
                            } else {
                                tv_dob.setText(str_dob);
                            }
                            if (str_address.equals("null") || str_address.equals("")) {
                                tv_address.setText("-");
                            } else {
                                tv_address.setText(str_address);
                            }
                            if (str_city.equals("null") || str_city.equals("")) {
                                tv_city.setText("-");
                            } else {
                                tv_city.setText(str_city);
                            }

                            // Same avatar rule as the offline path: no value, or only the folder
                            // URL, shows the bundled avatar.
                            if (str_user_img.equals("null") || str_user_img.equals("") || str_user_img.equals("http://media.example/tat_beta/assets/images/user/")) {

                                Log.e(TAG,"IFFFFF");
                                Picasso.with(mcContext).load(R.drawable.avatar_copy).error(R.drawable.avatar_copy).into(iv_profile_image);

                            } else {
                                SaveSharedPreferences.SavePrefString(mcContext, "user_img", str_user_img);

                                Picasso.with(mcContext).invalidate(str_user_img);
                                Log.e(TAG,"ELSEEEEE");
                                // Here one load does both jobs: it bypasses both caches and falls
                                // back to the avatar if the download fails.
                                Picasso.with(mcContext).load(str_user_img)
                                        .networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).error(R.drawable.avatar_copy).into(iv_profile_image);
                            }
                        }
                    } catch (JSONException e) {
                        // As offline, a parse error leaves the views partly filled and shows
                        // nothing to the user.
                        Log.e(TAG, "In Catch");

                        e.printStackTrace();
                    }
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error nothing is parsed or cached; the views keep their
                // layout text, the previous cache stays, and only a short toast is shown.
                Log.d("error", error.toString());
                error.printStackTrace();
                Toast.makeText(mcContext, mcContext.getResources().getString(R.string.something_went), Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

        };

        // Timeout starts at 10 000 ms with Volley's default retry count (1) and backoff multiplier
        // (1). Each retry adds timeout × multiplier, so the retry waits 10 000 + 10 000 × 1 = 20
        // 000 ms before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Common.getRequestQueue(getContext());
        // Adding to the queue returns at once; onResponse or onErrorResponse runs later, after
        // onCreateView has already returned the view.
        requestQueue.add(request);

    }
}
