/*
 * Shows one subject's chapters in a RecyclerView, built from a JSON response cached in shared
 * preferences under "sub_" plus the subject id. onCreateView takes the id from the arguments set
 * by newInstance and picks a path. Online with no cache, it fetches with a progress dialog, caches
 * the body and renders it; online with a cache, it renders the cache at once and silently
 * refreshes the stored copy; offline, it renders the cache or shows the GlobalConstants dialog
 * when there is none. response_parse maps the body through Gson to a SubjectModel, builds a
 * ChapterAdapter and scrolls to the chapter whose id matches ChapterScreen.chap_ids.
 */
package com.example.admin.tat.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.tat.Activity.ChapterScreen;
import com.example.admin.tat.Adapter.ChapterAdapter;
import com.example.admin.tat.Model.SubjectModel;
import com.example.admin.tat.Others.Common;
import com.example.admin.tat.Others.GlobalConstants;
import com.example.admin.tat.Others.SaveSharedPreferences;
import com.example.admin.tat.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Subjectss extends Fragment{
    private static final String ARG_SECTION_NUMBER = "section_number";
    Context mContext;

    /**
     * Parsed subject models; a fresh list is made in each onCreateView, and only element 0 is ever
     * shown.
     */
    private ArrayList<SubjectModel> allSampleData;
    RecyclerView chapter_lists;

    /**
     * Row to scroll to after binding; stays 0 when no chapter id matches ChapterScreen.chap_ids.
     */
    public int setposition = 0;
    String message, result, status;
    private int position, dingdongpos;

    private String subjects_id;
    ProgressDialog progress;
    ScrollView scrollview;
    private String TAG = Subjectss.class.getSimpleName();

    public Subjectss() {
    }

    /**
     * Both values travel in the arguments bundle, so they survive the fragment being recreated;
     * onCreateView reads them from getArguments() without a null check, so the fragment has to be
     * created through this factory.
     */
    public static Subjectss newInstance(int sectionNumber, String subjects_id) {
        Subjectss fragment = new Subjectss();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        args.putString("subjects_id", subjects_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.chapter_items, container, false);
        mContext = this.getContext();

        position = getArguments().getInt(ARG_SECTION_NUMBER);
        subjects_id = getArguments().getString("subjects_id");
        Log.i("subjects_id",subjects_id);
        chapter_lists = (RecyclerView) rootView.findViewById(R.id.chapter_lists);

        dingdongpos=position;
        allSampleData = new ArrayList<SubjectModel>();
        allSampleData.size();

        if (Common.isNetworkAvailable(mContext)) {

            Log.i("internt","1");
            String chap_detlis = SaveSharedPreferences.GetPreString(mContext, "sub_" + subjects_id, "");
            // No stored body for this subject, so it must be fetched with the dialog showing.
            if (chap_detlis == null || chap_detlis.equals("")) {
                gethomepagedata(subjects_id);
            } else {
                String responce = SaveSharedPreferences.GetPreString(mContext, "sub_" + subjects_id, "");
                // The cached copy is drawn right away; the refresh below only rewrites the stored
                // string, so newer data appears the next time this view is created.
                response_parse(responce);
                gethomepagedata_json(subjects_id);
            }
        } else {

            Log.i("internt","2");

            String chap_detlis = SaveSharedPreferences.GetPreString(mContext, "sub_" + subjects_id, "");

            // Offline, only the cache can be shown; with none, no list is drawn.
            if (chap_detlis  .equals("")) {

                GlobalConstants.diaplydislog(mContext, false);
                Log.i("internt","3");

            } else {

                Log.i("internt","5");
                response_parse(chap_detlis);
            }
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void gethomepagedata( final  String subjects_ids) {
        // The dialog exists only on this first-fetch path and is dismissed by either listener,
        // unless the activity is gone by then.
        progress = new ProgressDialog(mContext);
        progress.setTitle("");
        progress.setMessage(mContext.getResources().getString(R.string.please_wait));
        progress.show();
        Log.e(TAG, "Inn1" +"-"+subjects_ids);

        Log.e(TAG, "Inn Subject" + " :: " +subjects_ids  );

        // The subject id is the last path segment, e.g. id 7 requests .../api/subjectList/7.
        final StringRequest strReqdata = new StringRequest(Request.Method.GET, "https://api.example/api/subjectList/" + subjects_ids, new Response.Listener<String>() {
            public void onResponse(String resposne) {

                // Once the screen is gone (getActivity() is null) there is no window for the
                // dialog and no list to fill; the subject is loaded again when next opened.
                if (getActivity() == null) {
                    return;
                }
                progress.dismiss();

                Log.e(TAG, "response1" + resposne);

            // The raw body is saved before parsing, so a body that fails to parse is still cached
            // and will be parsed again on the next visit.
            SaveSharedPreferences.SavePrefString(mContext, "sub_" + subjects_ids, resposne);
                response_parse(resposne);
            }
        }, new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {
                Log.d("error", error.toString());
                error.printStackTrace();

                // Same guard as the success path; nothing is cached here, so the next visit
                // fetches again.
                if (getActivity() == null) {
                    return;
                }
                progress.dismiss();
                Toast.makeText(mContext,mContext.getResources().getString( R.string.something_went), Toast.LENGTH_SHORT).show();
            }
        }) {
            // Volley reads getParams only to build a body for POST or PUT, so this empty map adds
            // nothing to the GET.
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // DefaultRetryPolicy allows one retry after a 10000 ms timeout; with the default backoff
        // multiplier of 1, the retry waits 10000 + 10000 × 1 = 20000 ms.
        int socketTimeout = 10000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReqdata.setRetryPolicy(policy);
        Common.getRequestQueue(mContext).add(strReqdata);

    }

    // Refreshes the cached subject list without showing it.
    private void gethomepagedata_json(String subjects_ids) {

        final StringRequest strReqdata = new StringRequest(Request.Method.GET, "https://api.example/api/subjectList/" + subjects_ids, new Response.Listener<String>() {
            public void onResponse(String resposne) {

                // Only the stored copy changes; the list already drawn from the old cache is left
                // as it is.
                SaveSharedPreferences.SavePrefString(mContext, "sub_" + subjects_ids, resposne);


            }
        }, new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {
                Log.d("error", error.toString());
                error.printStackTrace();

                // A failed refresh keeps the old cache, which stays on screen; this toast is the
                // only sign.
                Toast.makeText(mContext, mContext.getResources().getString(R.string.something_went), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        int socketTimeout = 10000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReqdata.setRetryPolicy(policy);
        Common.getRequestQueue(mContext).add(strReqdata);

    }
    /**
     * Expects an object with string-readable "status" and "message" fields and an object "result".
     * If any of these is missing, a JSONException is thrown, the list is left unset and the
     * something_went toast is shown. Status is logged but never checked.
     */
    public void response_parse(String responce) {

        // Null or empty input is ignored, and nothing is drawn.
        if (responce != null && !responce.equals("")) {
            Log.e(TAG,"Inn3");
            JSONObject jObj = null;
            try {
                Log.e(TAG,"In try");
                jObj = new JSONObject(responce);

                status = jObj.getString("status");
                Log.e(TAG, "STATUS:" + status);

                message = jObj.getString("message");
                Log.e(TAG, "MESSAGE:" + message);

                // getString returns the nested object's JSON text; this field is only logged, and
                // the local SubjectModel named result below hides it.
                result = jObj.getString("result");
                Log.e(TAG, "TABLEDATA:" + result);


                JSONObject  res= jObj.getJSONObject("result");
                Gson gson = new Gson();
                SubjectModel result;

                try {
                    Log.e(TAG,"trrr");
                    // Gson errors are caught here, so they skip the toast: nothing is added, the
                    // size check below fails and no list is drawn.
                    result = gson.fromJson(res.toString(), SubjectModel.class);
                    allSampleData.add(result);
                } catch (Exception e) {
                    Log.e(TAG,"catch");

                    e.printStackTrace();
                }

                chapter_lists.setHasFixedSize(true);

                if (allSampleData.size() > 0) {

                    // First match wins: if element 2 of the subject array has an id equal to
                    // ChapterScreen.chap_ids, setposition becomes 2 and the loop stops.
                    for (int ii = 0; ii < allSampleData.get(0).getSubject_array().size(); ii++) {

                        if (allSampleData.get(0).getSubject_array().get(ii).getChapter_id().equals(ChapterScreen.chap_ids)) {
                            setposition = ii;
                            break;
                        }


                    }

                    // The adapter gets the chapter list together with the subject id and the
                    // subject's primary and secondary colours.
                    ChapterAdapter mAdapter = new ChapterAdapter(mContext, allSampleData.get(0).getSubject_array(),subjects_id,allSampleData.get(0).getPrimary_color(),allSampleData.get(0).getSecondary_color());
                    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                    chapter_lists.setLayoutManager(layoutManager);
                    chapter_lists.setAdapter(mAdapter);
                    // Runs after the adapter is set, so the matching chapter row is brought into
                    // view.
                    chapter_lists.scrollToPosition(setposition);
                }
            } catch (JSONException e) {
                Log.e(TAG,"In Catch");
                e.printStackTrace();
                // Also reached when the body is not a JSON object at all, since the constructor
                // above throws the same exception.
                Toast.makeText(mContext, mContext.getResources().getString(R.string.something_went), Toast.LENGTH_SHORT).show();
            }

        }
    }

}
