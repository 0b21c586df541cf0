/*
 * Lets the user choose their class for the board in the intent's board_id extra. On start it posts
 * board_id to the standard list endpoint and shows each returned standard's name. A tap stores
 * board_id, standard_id and standard_name in preferences, then posts user_id and standard_id to
 * the update profile endpoint. Any successful HTTP reply sets the logged-in flag and opens Home in
 * a fresh task. A failure shows a toast and leaves the user here to try again.
 */
package com.example.admin.tat.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.tat.Others.Common;
import com.example.admin.tat.Others.GlobalConstants;
import com.example.admin.tat.Others.SaveSharedPreferences;
import com.example.admin.tat.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The classes of the board picked in BoardList (extra board_id). A tap stores board_id,
 * standard_id and standard_name and sends the class to updateProfile; once it answers, the user
 * is marked logged in and Home opens.
 */
public class Standard extends AppCompatActivity {

    Context mContext;
    /**
     * Both requests store their dialog here. The list dialog is dismissed before the adapter is
     * set, so a tap, which creates the second dialog, cannot leave the first one open.
     */
    ProgressDialog progress;
    ListView listview;
    String board_id;
    /**
     * Holds each standard's JSON; the adapter shows this same list, so a row position maps
     * straight to its entry.
     */
    ArrayList<JSONObject> standards = new ArrayList<>();
    private String TAG = Standard.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.standard);

        mContext = this;
        // Null if the starting intent has no such extra; it is sent and stored as read.
        board_id = getIntent().getStringExtra(GlobalConstants.board_id);
        listview = findViewById(R.id.listview);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject standard = standards.get(position);
                // All three values are saved before the server call, so the choice stays stored
                // even if the update fails.
                SaveSharedPreferences.SavePrefString(mContext, GlobalConstants.board_id, board_id);
                SaveSharedPreferences.SavePrefString(mContext, GlobalConstants.standard_id, standard.optString(GlobalConstants.standard_id));
                SaveSharedPreferences.SavePrefString(mContext, GlobalConstants.STANDARD_NAME, standard.optString(GlobalConstants.STANDARD_NAME));
                sendRequestUpdateProfile(standard.optString(GlobalConstants.standard_id));
            }
        });

        // The list is requested once, at creation; the click listener is set first but has no rows
        // to act on until the adapter arrives.
        sendRequestStandardList();
    }

    /**
     * Volley delivers both callbacks on the main thread, so they can dismiss the dialog and start
     * activities directly.
     */
    private void sendRequestUpdateProfile(final String standard_id) {
        progress = new ProgressDialog(this);
        progress.setMessage(mContext.getResources().getString(R.string.please_wait));
        progress.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                GlobalConstants.BASE_BACKEND_URL + GlobalConstants.UPDATEPROFILE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The reply body is only logged; whatever it contains, an HTTP success
                        // counts as a completed update.
                        progress.dismiss();
                        Log.e(TAG, "response" + response);
                        SharedPreferences sharedPreferences = getSharedPreferences(GlobalConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);
                        // With this flag set, Login goes straight to Home on the next launch.
                        sharedPreferences.edit().putBoolean(GlobalConstants.LOGGEDIN_SHARED_PREF, true).apply();
                        Intent intent = new Intent(Standard.this, Home.class);
                        // NEW_TASK with CLEAR_TASK clears every activity in the task, so Back from
                        // Home leaves the app instead of returning to class choice.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        Log.d("error", e.toString());
                        progress.dismiss();
                        Toast.makeText(getApplicationContext(), mContext.getResources().getString(R.string.something_went), Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put(GlobalConstants.user_id, SaveSharedPreferences.GetPreString(mContext, GlobalConstants.user_id, "0"));
                params.put(GlobalConstants.standard_id, standard_id);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Common.getRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    private void sendRequestStandardList() {
        progress = new ProgressDialog(this);
        progress.setMessage(mContext.getResources().getString(R.string.please_wait));
        progress.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                GlobalConstants.BASE_BACKEND_URL + GlobalConstants.STANDAREDLIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progress.dismiss();
                        Log.e(TAG, "response" + response);
                        try {
                            // getJSONArray throws when result is missing or is not an array, which
                            // leaves the list empty; status is not checked here.
                            JSONArray jsonArray = new JSONObject(response).getJSONArray(GlobalConstants.result);
                            // Cleared before filling, so the list holds only this reply's entries.
                            standards.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                standards.add(jsonArray.getJSONObject(i));
                            }
                            // On its own, ArrayAdapter would put each JSONObject's toString into
                            // standard_name; getView replaces that text with the object's
                            // standard_name field.
                            listview.setAdapter(new ArrayAdapter<JSONObject>(mContext, R.layout.standardadapter, R.id.standard_name, standards) {
                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    View view = super.getView(position, convertView, parent);
                                    TextView standard_name = view.findViewById(R.id.standard_name);
                                    standard_name.setText(standards.get(position).optString(GlobalConstants.STANDARD_NAME));
                                    return view;
                                }
                            });
                        } catch (JSONException e) {
                            // A parsing failure only prints the trace; the dialog is already
                            // closed and the list stays empty.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        Log.d("error", e.toString());
                        progress.dismiss();
                        Toast.makeText(getApplicationContext(), mContext.getResources().getString(R.string.something_went), Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put(GlobalConstants.board_id, board_id);
                return params;
            }
        };
        // 10 s for the first attempt, then Volley's default of one retry; the multiplier of 1.0
        // adds 10 s × 1.0, so the retry gets 20 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Common.getRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
