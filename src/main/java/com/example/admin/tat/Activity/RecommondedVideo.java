/*
 * Fetches the videos recommended for the exam in the intent's exam_id extra and lists their
 * titles. The request posts exam_id and the stored user_id. A "true" status fills two parallel
 * lists, one with each video's JSON and one with its title, and then refreshes the adapter over
 * the titles. A tap opens VideoList and passes the tapped video's topic, subject, chapter and
 * colours as extras.
 */
package com.example.admin.tat.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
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
 * The videos to watch again after a failed exam (extra exam_id). A tap opens the list of the
 * video's topic.
 */
public class RecommondedVideo extends AppCompatActivity {

    private String TAG = RecommondedVideo.class.getSimpleName();
    ListView listview;
    ProgressDialog progress;
    Context mContext;
    String exam_id;
    /**
     * videos and titles are filled in the same loop, so index i of each refers to the same video;
     * the click handler relies on this to map a row position to its JSON.
     */
    ArrayList<JSONObject> videos = new ArrayList<>();
    /**
     * The adapter is built over this very list, so adding to it and calling notifyDataSetChanged
     * updates the rows without a new adapter.
     */
    ArrayList<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.recommonded_video);
        mContext = this;
        // Requires the starting intent to carry extras; exam_id is sent as read.
        exam_id = getIntent().getExtras().getString("exam_id");
        listview = (ListView) findViewById(R.id.listview);
        listview.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, titles));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject video = videos.get(position);
                Intent it = new Intent(mContext, VideoList.class);
                // optString gives "" for a missing field. Some extra names differ from the JSON
                // keys: topic_title is passed as topic_name and subject_id as sub_ids.
                it.putExtra("topic_id", video.optString("topic_id"));
                it.putExtra("topic_name", video.optString("topic_title"));
                it.putExtra("sub_ids", video.optString("subject_id"));
                it.putExtra("chap_id", video.optString("chapter_id"));
                it.putExtra("col1", video.optString("primary_color"));
                it.putExtra("col2", video.optString("secondery_color"));
                startActivity(it);
            }
        });
        getvideos();
    }

    private void getvideos() {
        progress = new ProgressDialog(mContext);
        progress.setMessage(mContext.getResources().getString(R.string.please_wait));
        progress.show();
        StringRequest postrequest = new StringRequest(Request.Method.POST, GlobalConstants.BASE_BACKEND_URL + GlobalConstants.recommondedVideo,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed first, so it closes whatever the reply holds.
                        progress.dismiss();
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Any status other than "true" leaves the list empty and shows no
                            // message.
                            if (obj.getString("status").equals("true")) {
                                JSONArray result = obj.getJSONArray("result");
                                for (int i = 0; i < result.length(); i++) {
                                    videos.add(result.getJSONObject(i));
                                    // getString throws if a video lacks video_title; items already
                                    // added stay in both lists, and the refresh below is skipped.
                                    titles.add(result.getJSONObject(i).getString("video_title"));
                                }
                                ((ArrayAdapter) listview.getAdapter()).notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "In Catch", e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress.dismiss();
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.something_went), Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("exam_id", exam_id);
                // user_id falls back to "0" when none is stored.
                params.put("user_id", SaveSharedPreferences.GetPreString(mContext, "user_id", "0"));
                return params;
            }
        };
        // 10 s for the first attempt and one retry; with multiplier 1.0 Volley raises the timeout
        // by 10 s × 1.0, so the retry gets 20 s.
        postrequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        Common.getRequestQueue(mContext).add(postrequest);
    }
}
