/*
 * Builds a settings screen of link rows (pay, website, WhatsApp, YouTube, Instagram, Facebook,
 * rate, contact) plus logout, each row opening an external view intent or another fragment.
 * onCreateView first sets row visibility and URL fields from values already stored through
 * SaveSharedPreferences, then calls getcallforquery. That GET's response rewrites those stored
 * values and reruns the same visibility checks, so the screen can change once the answer arrives.
 * The click listeners read the URL fields at tap time, so a refresh changes where a row leads
 * without rebinding any listener. getwplink fetches the WhatsApp link anew on every tap.
 */
package com.example.admin.tat.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.tat.Activity.Login;
import com.example.admin.tat.BuildConfig;
import com.example.admin.tat.Others.Common;
import com.example.admin.tat.Others.SaveSharedPreferences;
import com.example.admin.tat.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields carry state between onCreateView, the click listeners and the two network callbacks.
 * The views are bound in onCreateView, so the callbacks depend on it having run first.
 */
public class Setting extends Fragment {
    View myview;
    Context mcContext;
    /**
     * Opened in onCreateView on the "myloginapp" file; only user_contact is read from it there.
     */
    SharedPreferences sharedPreferences = null;
    LinearLayout ll_logout,ll_contact_us,ll_rate_us,ll_youtube,ll_instagram,ll_facebook,ll_paynow,ll_website,ll_whatsapp;
    String user_contact="";

    // Facebook Page url
    public static String FACEBOOK_URL = "https://m.facebook.com/samplepage/";
    /**
     * Read only by getFacebookPageURL, for installed Facebook app builds below its version
     * threshold.
     */
    public static String FACEBOOK_PAGE_ID = "YourPageName";
    /**
     * WEBSITE, like FACEBOOK_URL above, is static, so a value written from stored website_url
     * outlives this fragment instance and is what the next instance starts with. The literal "NA"
     * means no site for the first check in onCreateView.
     */
    public static String WEBSITE = "NA";
    /**
     * Instance defaults used until stored youtube_url or instagram_url replaces them, so each new
     * fragment starts again from these literals.
     */
    String youtubeurl="https://www.youtube.com/channel/sample_channel";
    String instaurl="https://www.instagram.com/sample_page";
    TextView website_text,app_version;

    private static final String TAG="TAG";
    /**
     * Set from the callForQuery JSON in getcallforquery and only logged there.
     */
    String result,message,status;


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // MODE_PRIVATE keeps the file to this app; getActivity() is used directly, so this relies
        // on the fragment being attached while its view is created.
        sharedPreferences = getActivity().getSharedPreferences("myloginapp",
                Context.MODE_PRIVATE);

        user_contact = sharedPreferences.getString("user_contact", null);

        myview = inflater.inflate(R.layout.setting, container, false);

        mcContext = getActivity();

        ll_logout = (LinearLayout) myview.findViewById(R.id.ll_logout);
        ll_contact_us = (LinearLayout) myview.findViewById(R.id.ll_contact_us);
        ll_rate_us = (LinearLayout) myview.findViewById(R.id.ll_rate_us);
        ll_youtube = (LinearLayout) myview.findViewById(R.id.ll_youtube);
        ll_instagram = (LinearLayout) myview.findViewById(R.id.ll_instagram);
        ll_facebook = (LinearLayout) myview.findViewById(R.id.ll_facebook);
        ll_paynow = (LinearLayout) myview.findViewById(R.id.ll_paynow);
        ll_website = (LinearLayout) myview.findViewById(R.id.ll_website);
        ll_whatsapp = (LinearLayout) myview.findViewById(R.id.ll_whatsapp);
        website_text = (TextView) myview.findViewById(R.id.website_text);
        app_version= (TextView) myview.findViewById(R.id.app_version);

        // Example: versionCode 12 and versionName "1.4" show as "V12-1.4".
        app_version.setText("V"+BuildConfig.VERSION_CODE+"-"+BuildConfig.VERSION_NAME);

        // This first pass reflects only the static WEBSITE value; the stored website_url check
        // further down overrides both visibility and text.
        if (WEBSITE.equals("NA"))
        {
            ll_website.setVisibility(View.GONE);
        }else {
            ll_website.setVisibility(View.VISIBLE);
        }
        website_text.setText(WEBSITE);


        // The row shows only when the stored pay link is neither empty nor the text "null". The
        // key "pay_now  " includes two trailing spaces and must match exactly the key
        // getcallforquery saves under.
        if (SaveSharedPreferences.GetPreString(mcContext, "pay_now  ","").equals("")||SaveSharedPreferences.GetPreString(mcContext, "pay_now  ","")==null||SaveSharedPreferences.GetPreString(mcContext, "pay_now  ","").equals("null")) {
            ll_paynow.setVisibility(View.GONE);
        }else {
            ll_paynow.setVisibility(View.VISIBLE);
        }

        ll_paynow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The link is read from storage again at tap time rather than cached, so a
                    // refresh from getcallforquery applies to the next tap. Any failure, including
                    // a URI with no handler, ends in the toast.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SaveSharedPreferences.GetPreString(mcContext, "pay_now  ","")));
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(mcContext,"Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }
        });

        ll_whatsapp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // No link is kept between taps; each tap sends a fresh POST and the WhatsApp view
                // opens from its response.
                getwplink();

            }
        });

        ll_website.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens whatever WEBSITE currently holds, which may come from the stored
                // website_url. With no app to open it (say it lacks a scheme) a toast is shown.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(WEBSITE));

                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mcContext,"Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });


        ll_contact_us.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps Contact_Us into content_frame and pushes the transaction on the back
                // stack, so Back returns to this screen.
                Fragment selectedScreen = new Contact_Us();
                selectedScreen.setArguments(new Bundle());
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.content_frame, selectedScreen);
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        ll_rate_us.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Fixed store listing address; the catch also covers devices with no app to
                    // open it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(("https://play.google.com/store/apps/details?id=com.example.sampleapp")));
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(mcContext,"Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }
        });

        ll_youtube.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // youtubeurl is read at tap time, so it reflects the latest stored youtube_url.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(youtubeurl));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mcContext,"Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
        ll_instagram.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse( instaurl);
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                // setPackage limits the intent to the Instagram app. If that app is not installed,
                // startActivity throws and the catch opens a fixed Instagram web address instead
                // of instaurl.
                likeIng.setPackage("com.instagram.android");
                try {
                    startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://instagram.com/instagram")));
                }

            }
        });

        ll_facebook.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                // getFacebookPageURL picks an app deep link or the plain web URL depending on
                // whether the Facebook app is installed.
                String facebookUrl = getFacebookPageURL(mcContext);
                facebookIntent.setData(Uri.parse(facebookUrl));
                try {
                    startActivity(facebookIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mcContext,"Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });

        ll_logout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Android applies clear() before any puts from the same editor, whatever the call
                // order, so the file ends holding only loggedin=false.
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
                final SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("loggedin", false);
                editor.clear();
                editor.apply();
                editor.commit();

                // Login is started with CLEAR_TOP and the hosting activity is then finished, so
                // Back from Login does not lead back to this screen.
                Intent intent = new Intent(getActivity(), Login.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();
            }
        });

        // Stored values, possibly saved by an earlier run of getcallforquery, decide each row
        // before the network answer arrives; an empty value or the text "null" hides the row.
        // WEBSITE is set here so the website listener opens the stored site.
        if (SaveSharedPreferences.GetPreString(mcContext, "website_url","").equals("")||SaveSharedPreferences.GetPreString(mcContext, "website_url","")==null||SaveSharedPreferences.GetPreString(mcContext, "website_url","").equals("null")) {
            ll_website.setVisibility(View.GONE);
        }else {
            ll_website.setVisibility(View.VISIBLE);
            WEBSITE=SaveSharedPreferences.GetPreString(mcContext, "website_url","");
            website_text.setText(SaveSharedPreferences.GetPreString(mcContext, "website_url",""));
        }

        // instaurl changes only when a value is stored; otherwise the row is hidden and the
        // default literal stays.
        if (SaveSharedPreferences.GetPreString(mcContext, "instagram_url","").equals("")||SaveSharedPreferences.GetPreString(mcContext, "instagram_url","")==null||SaveSharedPreferences.GetPreString(mcContext, "instagram_url","").equals("null")) {
            ll_instagram.setVisibility(View.GONE);
        }else {
            ll_instagram.setVisibility(View.VISIBLE);
            instaurl=SaveSharedPreferences.GetPreString(mcContext, "instagram_url","");
        }

        if (SaveSharedPreferences.GetPreString(mcContext, "facebook_url","").equals("")||SaveSharedPreferences.GetPreString(mcContext, "facebook_url","")==null||SaveSharedPreferences.GetPreString(mcContext, "facebook_url","").equals("null")) {
            ll_facebook.setVisibility(View.GONE);
        }else {
            ll_facebook.setVisibility(View.VISIBLE);
            // Writes the static FACEBOOK_URL, which getFacebookPageURL embeds in both forms it
            // returns except the old-app page-id link.
            FACEBOOK_URL=SaveSharedPreferences.GetPreString(mcContext, "facebook_url","");
        }

        // getcallforquery writes youtube_url, so this row shows once the school has a YouTube link.
        if (SaveSharedPreferences.GetPreString(mcContext, "youtube_url","").equals("")||SaveSharedPreferences.GetPreString(mcContext, "youtube_url","")==null||SaveSharedPreferences.GetPreString(mcContext, "youtube_url","").equals("null")) {
            ll_youtube.setVisibility(View.GONE);
        }else {
            ll_youtube.setVisibility(View.VISIBLE);
            youtubeurl=SaveSharedPreferences.GetPreString(mcContext, "youtube_url","");
        }



        // Called last, after every view is bound and every listener set, because its response
        // handler updates these row views and fields.
        getcallforquery();

        return myview;
    }
    public String getFacebookPageURL(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else { //older versions of fb app
                return "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return FACEBOOK_URL; //normal web url
        }
    }

    /**
     * POSTs the package name and expects {"status":true,"result":{"whatsapplink":...}}. A false
     * status or malformed JSON ends with nothing opened and no message shown, and so does an
     * answer that comes after this screen was left.
     */
    private void getwplink() {
        RequestQueue requestQueue = Common.getRequestQueue(mcContext);

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://partners.sample.example/api/getlink",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {

                        Log.e("TAG", response);

                        // The network is checked only after a response has arrived. If it reports
                        // none, a toast with R.string.open_connection is shown and the body is
                        // ignored.
                        if (Common.isNetworkAvailable(mcContext)) {

                            try {

                                Log.e("TAG", response);

                                JSONObject ResponseJson = new JSONObject(response);
                                Log.e("TAG","IffUp");
                                boolean status = ResponseJson.getBoolean("status");
                                // isAdded() guards startActivity, which needs the fragment
                                // attached to an activity.
                                if (status && isAdded()) {
                                    JSONObject result_JSONObject = ResponseJson.getJSONObject("result");
                                    // getString throws JSONException if whatsapplink is missing,
                                    // and the catch below only logs it.
                                    String whatsapplink=result_JSONObject.getString("whatsapplink");
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(whatsapplink));
                                    startActivity(intent);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else {

                            Toast.makeText(mcContext,mcContext.getResources().getString(R.string.open_connection), Toast.LENGTH_SHORT).show();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts and HTTP errors are only logged; the user sees nothing.
                error.printStackTrace();
            }
        }
        ) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Sent as a form field in the POST body; the package name is the only parameter.
                params.put("package", "com.example.sampleapp");
                Log.e("TAG", "PARAMS : " + params);
                return params;
            }
        };

        // 10 s timeout with one retry. Volley grows the timeout by the backoff multiplier (1 by
        // default) before retrying, so the retry waits 10000 + 10000 × 1 = 20000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        RequestQueue requestQueue1 = Common.getRequestQueue(mcContext);
        // Adding the request starts it asynchronously; Volley runs the listeners above later on
        // the main thread.
        requestQueue1.add(stringRequest);

    }
    /**
     * Fetches the school's contact and link settings by school id and stores each field through
     * SaveSharedPreferences. It then reruns the row checks from onCreateView so the open screen
     * matches the new values.
     */
    private void getcallforquery() {
        Log.e(TAG,"Inn1"+"https://partners.sample.example/api/callForQuery/"+SaveSharedPreferences.GetPreString(mcContext, "school_id","0"));

        // With no school_id stored, the default "0" makes the path end in /0.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://partners.sample.example/api/callForQuery/"+SaveSharedPreferences.GetPreString(mcContext, "school_id","0"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response1) {
                        Log.e(TAG, "response1" + response1);
                        if (response1 != null) {
                            Log.e(TAG, "Inn3");
                            try {
                                Log.e(TAG, "In try");

                                //getting the whole json object from the response
                                JSONObject obj = new JSONObject(response1);
                                // status, message and result are required. getString throws if any
                                // is missing, and the catch then skips both the storing and the
                                // visibility refresh.
                                status=obj.getString("status");
                                Log.e(TAG,"STATUS:"+status);

                                message=obj.getString("message");
                                Log.e(TAG,"MESSAGE:"+message);

                                // getString on the result array returns its JSON text, used only
                                // for the log; the array itself is read next.
                                result=obj.getString("result");
                                Log.e(TAG,"TABLEDATA:"+result);


                                JSONArray studentArray = obj.getJSONArray("result");


                                // Every element writes the same keys, so with several elements the
                                // last one's values stay. An empty array stores nothing, and the
                                // checks below use whatever was stored before.
                                for (int i = 0; i < studentArray.length(); i++) {
                                    Log.e(TAG,"FORIN");
                                    JSONObject studentobject = studentArray.getJSONObject(i);
                                    // optString gives "" for a missing field, which the checks
                                    // below treat as no link and hide the row.
                                    SaveSharedPreferences.SavePrefString(mcContext,"school_email", studentobject.optString("school_email"));
                                    SaveSharedPreferences.SavePrefString(mcContext,"whatsapp_contact",studentobject.optString("whatsapp_contact"));
                                    SaveSharedPreferences.SavePrefString(mcContext,"school_contact", studentobject.optString("school_contact"));
                                    SaveSharedPreferences.SavePrefString(mcContext,"facebook_url", studentobject.optString("facebook_url"));
                                    SaveSharedPreferences.SavePrefString(mcContext,"instagram_url", studentobject.optString("instagram_url"));
                                    SaveSharedPreferences.SavePrefString(mcContext,"youtube_url", studentobject.optString("youtube_url"));
                                    SaveSharedPreferences.SavePrefString(mcContext,"website_url", studentobject.optString("website_url"));
                                    SaveSharedPreferences.SavePrefString(mcContext,"contact_time", studentobject.optString("contact_time"));
                                    // Both the JSON field name and the storage key keep the two
                                    // trailing spaces.
                                    SaveSharedPreferences.SavePrefString(mcContext,"pay_now  ", studentobject.optString("pay_now  "));

                                }

                                // Same checks as in onCreateView, now against the freshly stored
                                // values. Pay sets no field here because its listener reads
                                // storage directly.
                                if (SaveSharedPreferences.GetPreString(mcContext, "pay_now  ","").equals("")||SaveSharedPreferences.GetPreString(mcContext, "pay_now  ","")==null||SaveSharedPreferences.GetPreString(mcContext, "pay_now  ","").equals("null")) {
                                    ll_paynow.setVisibility(View.GONE);
                                }else {
                                    ll_paynow.setVisibility(View.VISIBLE);
                                }

                                if (SaveSharedPreferences.GetPreString(mcContext, "website_url","").equals("")||SaveSharedPreferences.GetPreString(mcContext, "website_url","")==null||SaveSharedPreferences.GetPreString(mcContext, "website_url","").equals("null")) {
                                    ll_website.setVisibility(View.GONE);
                                }else {
                                    ll_website.setVisibility(View.VISIBLE);
                                    // Updating WEBSITE and the text changes where the already
                                    // attached website listener leads.
                                    WEBSITE=SaveSharedPreferences.GetPreString(mcContext, "website_url","");
                                    website_text.setText(SaveSharedPreferences.GetPreString(mcContext, "website_url",""));
                                }

                                if (SaveSharedPreferences.GetPreString(mcContext, "instagram_url","").equals("")||SaveSharedPreferences.GetPreString(mcContext, "instagram_url","")==null||SaveSharedPreferences.GetPreString(mcContext, "instagram_url","").equals("null")) {
                                    ll_instagram.setVisibility(View.GONE);
                                }else {
                                    ll_instagram.setVisibility(View.VISIBLE);
                                    instaurl=SaveSharedPreferences.GetPreString(mcContext, "instagram_url","");
                                }

                                if (SaveSharedPreferences.GetPreString(mcContext, "facebook_url","").equals("")||SaveSharedPreferences.GetPreString(mcContext, "facebook_url","")==null||SaveSharedPreferences.GetPreString(mcContext, "facebook_url","").equals("null")) {
                                    ll_facebook.setVisibility(View.GONE);
                                }else {
                                    ll_facebook.setVisibility(View.VISIBLE);
                                    FACEBOOK_URL=SaveSharedPreferences.GetPreString(mcContext, "facebook_url","");
                                }

                                if (SaveSharedPreferences.GetPreString(mcContext, "youtube_url","").equals("")||SaveSharedPreferences.GetPreString(mcContext, "youtube_url","")==null||SaveSharedPreferences.GetPreString(mcContext, "youtube_url","").equals("null")) {
                                    ll_youtube.setVisibility(View.GONE);
                                }else {
                                    ll_youtube.setVisibility(View.VISIBLE);
                                    youtubeurl=SaveSharedPreferences.GetPreString(mcContext, "youtube_url","");
                                }





                            } catch (JSONException e) {
                                Log.e(TAG, "In Catch");
                                e.printStackTrace();
                            }
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, so the rows keep the state set from earlier stored
                // values.
                Log.d("error", error.toString());
                error.printStackTrace();
            }
        })

        {
            @Override
            public Map<String, String> getParams() {
                // Volley sends getParams only as the body of POST or PUT requests, so this empty
                // map sends nothing; the school id travels in the URL path.
                Map<String, String> params = new HashMap<String, String>();


                return params;
            }

        };

        // Same policy as getwplink: 10 s first timeout and one retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));

        RequestQueue requestQueue1 = Common.getRequestQueue(mcContext);
        requestQueue1.add(stringRequest);

    }


}
