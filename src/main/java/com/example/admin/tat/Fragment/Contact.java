/*
 * Shows a school's phone number, email address and contact hours, and lets the user open the
 * dialer or a mail app with them. onCreateView first shows placeholder text, then any values
 * cached in shared preferences, then calls getcallforquery to fetch fresh values. The response
 * handler writes each field to shared preferences and then refreshes the same three views from
 * preferences, so cache and screen are updated by one path. The preference keys school_contact,
 * school_email and contact_time are also read by Contact_Us, so values saved here appear there.
 */
package com.example.admin.tat.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.example.admin.tat.Others.Common;
import com.example.admin.tat.Others.SaveSharedPreferences;
import com.example.admin.tat.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Contact extends Fragment {
    /**
     * Bound in onCreateView; the network response handler later writes to these same views, so
     * they must be set before getcallforquery runs.
     */
    TextView tv_number, tv_email,contact_time;
    Button btn_call, btn_email;
    View myview;
    private String TAG = Contact.class.getSimpleName();
    /**
     * Filled from the last parsed response and only written to the log.
     */
    String status,message,result;
    /**
     * The host activity, used as the Context for every preference read and write and for the
     * request queue.
     */
    Context mcContext;
    ProgressDialog progress;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myview = inflater.inflate(R.layout.contact, container, false);
        mcContext = getActivity();
        tv_number = (TextView) myview.findViewById(R.id.tv_number);
        tv_email = (TextView) myview.findViewById(R.id.tv_email);
        contact_time = (TextView) myview.findViewById(R.id.contact_time);
        btn_call = (Button) myview.findViewById(R.id.btn_call);
        btn_email = (Button) myview.findViewById(R.id.btn_email);
        // The click handlers below test for these exact placeholder strings to decide whether real
        // data exists, so changing a placeholder here means changing the matching check.
        tv_number.setText("000 0000 000");
        tv_email.setText("contact@school.example");
        btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A number that is empty, the literal text "null" or the placeholder shows a toast
                // instead.
                // ACTION_DIAL only opens the dialer, so no call is placed from here.
                if (!tv_number.getText().toString().equals("null") && !tv_number.getText().toString().isEmpty() && !tv_number.getText().toString().equals("000 0000 000")){
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_number.getText().toString()));
                startActivity(intent);
                }
                else
                {
                    Toast.makeText(getActivity(),"No data available",Toast.LENGTH_SHORT).show();
                }
            }

        });
        btn_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mailId = tv_email.getText().toString();
                // The placeholder address means no email is stored.
                if (mailId.equals("contact@school.example")) {
                    Toast.makeText(getActivity(),"No data available",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The mailto: data carries the shown address, and the subject extra is empty.
                Intent email = new Intent(Intent.ACTION_SENDTO);
                email.setType("text/plain");
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.setData(Uri.parse("mailto:" + mailId));
                email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(email);
            }
        });
        // A stored value replaces the placeholder only if it is neither empty nor the literal text
        // "null"; a missing key returns the "" default, so the placeholder stays.
        if (!SaveSharedPreferences.GetPreString(mcContext,"school_contact","").equals("") && SaveSharedPreferences.GetPreString(mcContext,"school_contact","")!= null  && !SaveSharedPreferences.GetPreString(mcContext,"school_contact","").equals("null"))
        {
            tv_number.setText(SaveSharedPreferences.GetPreString(mcContext,"school_contact",""));
        }
        if (!SaveSharedPreferences.GetPreString(mcContext,"school_email","").equals("") && SaveSharedPreferences.GetPreString(mcContext,"school_email","")!= null  && !SaveSharedPreferences.GetPreString(mcContext,"school_email","").equals("null"))
        {
            tv_email.setText(SaveSharedPreferences.GetPreString(mcContext,"school_email",""));
        }
        // Contact hours are wrapped in parentheses, so a stored "9-5" is shown as "(9-5)".
        if (!SaveSharedPreferences.GetPreString(mcContext, "contact_time", "").equals("") && SaveSharedPreferences.GetPreString(mcContext, "contact_time", "") != null  && !SaveSharedPreferences.GetPreString(mcContext, "contact_time", "").equals("null"))
        {
            contact_time.setText("(" + SaveSharedPreferences.GetPreString(mcContext, "contact_time", "") + ")");
        }
      // Runs after the cached values are shown, so the screen shows old data until the response
      // arrives; it runs again each time the view is recreated.
      getcallforquery();

        return myview;
    }
    /**
     * Builds a GET request for this school's contact record and adds it to the queue from Common;
     * the result arrives asynchronously in onResponse, which caches each field and then refreshes
     * the views.
     */
    private void getcallforquery() {
        progress = new ProgressDialog(getActivity());
        progress.setTitle("");
        progress.setMessage("Please Wait......");
        Log.e(TAG, "Inn1");
        // The school id from preferences is appended to the path; if none is stored, "0" is sent.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://service.example/api/callForQuery/"+SaveSharedPreferences.GetPreString(mcContext, "school_id", "0"),
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "response1" + response);
                        if (response != null) {
                            Log.e(TAG, "Inn3");
                            try {
                                Log.e(TAG, "In try");
                                // getString and getJSONArray throw JSONException when "status",
                                // "message" or "result" is missing, or when "result" is not an
                                // array; the catch below then runs and nothing is cached.
                                JSONObject obj = new JSONObject(response);
                                status = obj.getString("status");
                                Log.e(TAG, "STATUS:" + status);
                                message = obj.getString("message");
                                Log.e(TAG, "MESSAGE:" + message);
                                result = obj.getString("result");
                                Log.e(TAG, "TABLEDATA:" + result);
                                JSONArray resultArray = obj.getJSONArray("result");
                                // Every element writes to the same keys, so with several entries
                                // the last one wins, and an empty array leaves the cache
                                // unchanged; optString returns "" for an absent field, which
                                // overwrites that field's cached value.
                                for (int i = 0; i < resultArray.length(); i++) {
                                    Log.e(TAG, "FORIN");
                                    JSONObject empObject = resultArray.getJSONObject(i);
                                    SaveSharedPreferences.SavePrefString(mcContext, "school_email", empObject.optString("school_email"));
                                    SaveSharedPreferences.SavePrefString(mcContext, "whatsapp_contact", empObject.optString("whatsapp_contact"));
                                    SaveSharedPreferences.SavePrefString(mcContext, "school_contact", empObject.optString("school_contact"));
                                    SaveSharedPreferences.SavePrefString(mcContext, "facebook_url", empObject.optString("facebook_url"));
                                    SaveSharedPreferences.SavePrefString(mcContext, "instagram_url", empObject.optString("instagram_url"));
                                    SaveSharedPreferences.SavePrefString(mcContext, "website_url", empObject.optString("website_url"));
                                    SaveSharedPreferences.SavePrefString(mcContext, "contact_time", empObject.optString("contact_time"));
                                    SaveSharedPreferences.SavePrefString(mcContext, "pay_now  ", empObject.optString("pay_now  "));
                                }
                                // Reads back from preferences rather than from the JSON, so the
                                // same empty/"null" filter applies; a field stored as "" leaves
                                // the view with whatever it showed before.
                                if (!SaveSharedPreferences.GetPreString(mcContext,"school_contact","").equals("") && SaveSharedPreferences.GetPreString(mcContext,"school_contact","")!= null  && !SaveSharedPreferences.GetPreString(mcContext,"school_contact","").equals("null"))
                                {
                                    tv_number.setText(SaveSharedPreferences.GetPreString(mcContext,"school_contact",""));  }
                                if (!SaveSharedPreferences.GetPreString(mcContext,"school_email","").equals("") && SaveSharedPreferences.GetPreString(mcContext,"school_email","")!= null  && !SaveSharedPreferences.GetPreString(mcContext,"school_email","").equals("null"))
                                {
                                    tv_email.setText(SaveSharedPreferences.GetPreString(mcContext,"school_email",""));
                                }
                                if (!SaveSharedPreferences.GetPreString(mcContext, "contact_time", "").equals("") && SaveSharedPreferences.GetPreString(mcContext, "contact_time", "") != null  && !SaveSharedPreferences.GetPreString(mcContext, "contact_time", "").equals("null"))
                                {
                                    contact_time.setText("(" + SaveSharedPreferences.GetPreString(mcContext, "contact_time", "") + ")");
                                }
                            } catch (JSONException e) {
                                Log.e(TAG, "In Catch");
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Network failures are only logged, with no message to the user; the views
                    // keep what they already show.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("error", error.toString());
                        error.printStackTrace();
                    }
                }
        ) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();


                return params;
            }
        };
        // Each attempt may take up to 10000 ms, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Common.getRequestQueue(mcContext);
        requestQueue.add(stringRequest);
    }

}
