/*
 * Shows the subtopics under one topic as a three-column grid, using the topic id and other values
 * passed in the intent. onCreate reads the extras, then picks a source. With no network, it parses
 * whatever list was cached in shared preferences under "sub_" plus the topic id. With network and
 * no cache, it fetches the list behind a progress dialog, caches the raw reply and parses it. With
 * network and a cache, it parses the cache at once and sends a second request whose reply only
 * overwrites the cache, so the grid shows data up to one fetch old.
 */
package com.example.admin.tat.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.tat.Adapter.SubTopicAdapter;
import com.example.admin.tat.Fragment.Subjectss;
import com.example.admin.tat.Model.TopicModel;
import com.example.admin.tat.Others.Common;
import com.example.admin.tat.Others.SaveSharedPreferences;
import com.example.admin.tat.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubChapterScreen extends AppCompatActivity {
    private String TAG = Subjectss.class.getSimpleName();

    public TextView title;
    ImageView backpage;


    String status;
    String message;
    String result;

    RecyclerView chapter_lists;
    ProgressDialog progress;
    Context mContext;
    /**
     * Rows parsed from a server reply; response_parse only appends, so any path that parses a
     * fresh reply first replaces this with a new list, as onCreate and gethomepagedata do.
     */
    private ArrayList<TopicModel> allSampleData;
    String sub_ids;
    String topic_id;
    String topic_name;
    String col1;
    String col2;
/**
 * Static, so it holds the chapter id from whichever instance ran onCreate last and other classes
 * can read it; the "0" lasts only until the first screen opens, and an intent without "chap_id"
 * sets it to null.
 */
public static String chap_ids="0";

    public View tab_below;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // Any exception during setup, such as absent intent extras, is printed and told to the
        // user, and the partly built screen is closed.
        try {
            super.onCreate(savedInstanceState);

            // Marks the window secure, so the platform blocks screenshots and hides the content in
            // the recent-apps preview.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
            getSupportActionBar().hide();
            setContentView(R.layout.sub_chapter_screen);

            mContext = this;
            // getExtras() returns null for an intent with no extras, and the resulting exception
            // reaches the catch below, which closes the screen.
            topic_id = getIntent().getExtras().getString("topic_id");
            topic_name = getIntent().getExtras().getString("topic_name");
            sub_ids = getIntent().getExtras().getString("sub_ids");
            chap_ids = getIntent().getExtras().getString("chap_id");
            col1 = getIntent().getExtras().getString("col1");
            col2 = getIntent().getExtras().getString("col2");

            Log.i("col1", "-" + col1 + "-" + col2 + "-" + topic_id+ "-" + topic_name+"-sub_ids");
            title = (TextView) findViewById(R.id.title);
            backpage = (ImageView) findViewById(R.id.backpage);
            tab_below = (View) findViewById(R.id.tab_below);

            title.setText(topic_name);


            backpage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            chapter_lists = (RecyclerView) findViewById(R.id.chapter_lists);
            allSampleData = new ArrayList<TopicModel>();
            int size;
            size = allSampleData.size();

            if (Common.isNetworkAvailable(mContext)) {
                // Without a cached list, load it with a progress dialog; otherwise show the cache and refresh it quietly
                String arraylist_cart = SaveSharedPreferences.GetPreString(mContext, "sub_" + topic_id, "");
                if (arraylist_cart == null || arraylist_cart.equals("")) {
                    gethomepagedata(topic_id);
                } else {
                    response_parse(SaveSharedPreferences.GetPreString(mContext, "sub_" + topic_id, ""));
                    gethomepagedata_json(topic_id);
                }
            } else {
                // Offline with no cache this passes the "" default, which response_parse ignores,
                // so the grid stays empty.
                response_parse(SaveSharedPreferences.GetPreString(mContext, "sub_" + topic_id, ""));
            }


        } catch (Exception e) {
            String s = e.toString();
            System.out.print(s);
            Toast.makeText(SubChapterScreen.this, getResources().getString(R.string.something_went), Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    /**
     * Blocking first load: shows a progress dialog and POSTs the id as parent_id. On success it
     * caches the raw reply under "sub_" plus the id before parsing, so the next open takes the
     * cached path. On failure it dismisses the dialog, shows a generic toast and caches nothing.
     */
    private void gethomepagedata(final String subjects_ids) {
        progress = new ProgressDialog(mContext);
        progress.setTitle("");
        progress.setMessage(getResources().getString(R.string.please_wait));
        progress.show();
        // Reset so the fresh reply is parsed into an empty list instead of being added to earlier
        // rows.
        allSampleData = new ArrayList<TopicModel>();
        Log.e(TAG, "Inn1-" + subjects_ids);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://api.example/api/listSubtopic",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progress.dismiss();
                        Log.e(TAG, "response1" + response);

                        // The reply is stored as received, before anything checks that it parses.
                        SaveSharedPreferences.SavePrefString(mContext, "sub_" + subjects_ids, response);

                        response_parse(response);


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("error", error.toString());
                error.printStackTrace();
                progress.dismiss();
                Toast.makeText(mContext, getResources().getString(R.string.something_went), Toast.LENGTH_SHORT).show();
            }
        }) {
            // Volley sends this map form-encoded as the POST body.
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("parent_id", subjects_ids);
                return params;
            }
        }
                ;


        // 10 s timeout with Volley's default single retry and backoff multiplier 1, so the retry
        // waits 10000 + 10000 × 1 = 20000 ms.
        int socketTimeout = 10000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // The app's one request queue.
        RequestQueue requestQueue = Common.getRequestQueue(mContext);
        requestQueue.add(stringRequest);

    }

    /**
     * Background refresh for the cached path: same request, but no dialog. A success only rewrites
     * the cache and does not reparse, so the new list appears the next time the screen opens. A
     * failure still shows the error toast over the cached grid.
     */
    private void gethomepagedata_json(final String subjects_ids) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://api.example/api/listSubtopic",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            SaveSharedPreferences.SavePrefString(mContext, "sub_" + subjects_ids, response);
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("error", error.toString());
                error.printStackTrace();
                Toast.makeText(mContext, getResources().getString(R.string.something_went), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("parent_id", subjects_ids);
                return params;
            }
        }
                ;


        int socketTimeout = 10000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        RequestQueue requestQueue = Common.getRequestQueue(mContext);
        requestQueue.add(stringRequest);

    }


    /**
     * Expects a reply of the form {status, message, result:[...]} and maps each result item to a
     * TopicModel through Gson, appending it to allSampleData. A null or empty string does nothing.
     * A missing key or malformed JSON is logged and leaves the grid as it was. An item Gson cannot
     * map is skipped, and the other items are kept.
     */
    public void response_parse(String response) {
        if (response != null && !response.equals("")) {
            Log.e(TAG, "Inn3");
            try {
                Log.e(TAG, "In try");
                JSONObject jsonObject = new JSONObject(response);
                status = jsonObject.getString("status");
                Log.e(TAG, "STATUS:" + status);
                message = jsonObject.getString("message");
                Log.e(TAG, "MESSAGE:" + message);
                // On an array value getString returns its JSON text, kept here for logging; the
                // next line reads the same key again as an array.
                result = jsonObject.getString("result");
                Log.e(TAG, "TABLEDATA:" + result);

                JSONArray jsonArray = jsonObject.getJSONArray("result");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject k = jsonArray.getJSONObject(i);

                    Gson gson = new Gson();
                    try {
                        Log.e(TAG, "trrr");
                        TopicModel topicModel = gson.fromJson(k.toString(), TopicModel.class);
                        allSampleData.add(topicModel);

                    } catch (Exception e) {
                        Log.e(TAG, "catch");
                        e.printStackTrace();
                    }
                }
                chapter_lists.setHasFixedSize(true);
                // Zero rows leaves the RecyclerView without an adapter or layout manager, so
                // nothing is drawn.
                if (allSampleData.size() > 0) {

                    // The subject id, both colour extras and the chapter id go to the adapter
                    // exactly as they came from the intent.
                    SubTopicAdapter adapter = new SubTopicAdapter(mContext, allSampleData,sub_ids,col1,col2,chap_ids);
                    chapter_lists.setAdapter(adapter);
                    // Three columns scrolling vertically; for example, seven subtopics fill rows
                    // of 3, 3 and 1.
                    GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);

                    chapter_lists.setLayoutManager(mLayoutManager);
                }


            } catch (JSONException e) {
                Log.e(TAG, "In Catch");
                e.printStackTrace();
            }
        }
    }
}
