/*
 * Shows the home screen: it fetches a home list from a server with a Volley POST and caches the
 * raw JSON in shared preferences under "homepage". It parses that JSON into subject models shown
 * in two recycler views, and fills four more horizontal strips with a fixed set of drawables.
 * onCreateView picks the path. When online with a cache, it renders the cache and then refreshes
 * it quietly through gethomepagedata_json. When online without a cache, it fetches through
 * gethomepagedata behind a progress dialog. When offline, it renders the cache only. All three
 * parsers read the same response shape (status, message, user_block, result array, optional
 * user_subscription) and write overlapping preference keys, and each of them can open the
 * subscription fragment or send the user back to Login. Separate helpers decrypt a local AES video
 * into a temp file and play it in the VideoView, or download a video over HTTP or through
 * DownloadManager.
 */
package com.example.admin.tat.Fragment;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.tat.Activity.Home;
import com.example.admin.tat.Activity.Login;
import com.example.admin.tat.Adapter.HorizontalRecyclerViewAdapter;
import com.example.admin.tat.Adapter.HorizontalRecyclerViewAdapter1;
import com.example.admin.tat.Adapter.RecyclerViewDataAdapter;
import com.example.admin.tat.Model.ImageModel;
import com.example.admin.tat.Model.SubjectModel;
import com.example.admin.tat.Model.subscriptionmodel;
import com.example.admin.tat.Others.Common;
import com.example.admin.tat.Others.DisplayInfo;
import com.example.admin.tat.Others.DownloadFile;
import com.example.admin.tat.Others.SaveSharedPreferences;
import com.example.admin.tat.R;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose fields are shared state: the network callbacks and response_parse write status,
 * message, user_block and the subject list here, and later calls read them back.
 */
public class WelcomeScreen extends Fragment {
    /**
     * Root view inflated once in onCreateView; every recycler view and the video view are looked
     * up from it, so it must exist before any parser runs.
     */
    View myview;
    private String TAG = WelcomeScreen.class.getSimpleName();

    /**
     * Four horizontal strips, each given its own adapter over a fresh fillWithData list, so the
     * strips never share one list instance.
     */
    private RecyclerView firastrecycleview, secondrecycleview, thirdrecycleview,fourrecycleview;
    /**
     * Reassigned for each strip, so after onCreateView it refers only to the fourth strip's
     * adapter.
     */
    private HorizontalRecyclerViewAdapter horizontalAdapter;
    private HorizontalRecyclerViewAdapter1 horizontalAdapter1;
    /**
     * Also reassigned per strip, and overwritten again by the parsers with subject_list's manager;
     * it never keeps one fixed owner.
     */
    private LinearLayoutManager horizontalLayoutManager;
    /**
     * Horizontal list of subjects built from allSampleData by HorizontalRecyclerViewAdapter1.
     */
    RecyclerView subject_list;
    /**
     * Vertical list built from the same allSampleData by RecyclerViewDataAdapter; both lists show
     * one shared data set.
     */
    RecyclerView chapter_lists;

    Context mcContext;
    /**
     * Static, so other classes can reach the parsed subjects without this fragment. Each
     * onCreateView replaces it with a new list object, and the parsers clear and refill that same
     * object before building adapters on it.
     */
    public static ArrayList<SubjectModel> allSampleData;

    private MediaController ctlr;
    VideoView videoView = null;
    /**
     * Playback position in milliseconds, captured before a new source is set and again in
     * onCompletion, where it is used to seek back.
     */
    private int mPlayerPosition;
    /**
     * Values from the most recently parsed response; whichever parser ran last wins.
     */
    String status, result, message, user_block,board_name;
    long totalRead = 0;
    int bytesToRead = 1024 * 50;
    /**
     * Temp file produced by GetYoutubeFile and read back by onCompletion to rebuild the playback
     * path.
     */
    private File mBufferFile;
    DisplayInfo displayInfo;
    /**
     * Created only by gethomepagedata and dismissed in both of its callbacks.
     */
    ProgressDialog progress;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        myview = inflater.inflate(R.layout.welcomescreen, container, false);
        // The hosting activity; the logout paths later cast it to Activity to finish it.
        mcContext = getActivity();
        // Allows every operation on the calling thread, including disk and network access, which
        // the synchronous helpers in this class rely on when run from the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        displayInfo = new DisplayInfo(mcContext);

        allSampleData = new ArrayList<>();
        subject_list = (RecyclerView) myview.findViewById(R.id.subject_list);
        chapter_lists = (RecyclerView) myview.findViewById(R.id.chapter_lists);
        subject_list.setNestedScrollingEnabled(true);
        videoView = (VideoView) myview.findViewById(R.id.videoview);

        // Builds the app's external "/File" directory, the same place downloadFile saves to, and
        // logs how many files it holds and their names; the loop only logs.
        File f=new File(""+ mcContext.getExternalFilesDir("/File"));
        File file[] = f.listFiles();
        Log.d("Files", "Size: "+ file.length);
        for (int i=0; i < file.length; i++)
        {
            Log.d("Files", "FileName:" + file[i].getName());
        }

        // Worked cases: with network and a non-empty cache, the cache is drawn at once and a
        // background refresh follows. With network and no cache, a blocking fetch runs. With no
        // network, only the cache is drawn.
        if (Common.isNetworkAvailable(mcContext)) {
            // The "" default makes a first launch, with nothing saved, look the same as a missing
            // cache.
            String LoginTokenResp = SaveSharedPreferences.GetPreString(mcContext, "homepage", "");
            if (LoginTokenResp != null && !LoginTokenResp.equals("")) {
                // Renders the cached body first so the lists fill without waiting.
                // gethomepagedata_json then stores the fresh body but does not rebuild the lists,
                // so the fresh subjects appear on the next onCreateView.
                response_parse(SaveSharedPreferences.GetPreString(mcContext, "homepage", ""));
                gethomepagedata_json();
            } else {
                gethomepagedata();
            }
        }else {
            // Offline with an empty cache, response_parse gets "", which new JSONObject rejects;
            // the JSONException is caught there and a retry toast is shown.
            response_parse(SaveSharedPreferences.GetPreString(mcContext, "homepage", ""));
        }
        firastrecycleview = (RecyclerView) myview.findViewById(R.id.firastrecycleview);

        // Lets the strip scroll together with its scrolling parent.
        firastrecycleview.setNestedScrollingEnabled(true);
        //TODO TO ADD ITEM IN THE FIRST HORIZONTAL RECYAELVIEW
        horizontalAdapter = new HorizontalRecyclerViewAdapter(fillWithData(), getActivity());
        // Horizontal and not reversed, so the items run left to right in list order.
        horizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        firastrecycleview.setLayoutManager(horizontalLayoutManager);
        firastrecycleview.setAdapter(horizontalAdapter);

        secondrecycleview = (RecyclerView) myview.findViewById(R.id.secondrecycleview);

        secondrecycleview.setNestedScrollingEnabled(true);
        //TODO TO ADD ITEM IN THE SECOND HORIZONTAL RECYAELVIEW
        horizontalAdapter = new HorizontalRecyclerViewAdapter(fillWithData(), getActivity());
        horizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        secondrecycleview.setLayoutManager(horizontalLayoutManager);
        secondrecycleview.setAdapter(horizontalAdapter);

        thirdrecycleview = (RecyclerView) myview.findViewById(R.id.thirdrecycleview);

        thirdrecycleview.setNestedScrollingEnabled(true);
        //TODO TO ADD ITEM IN THE THIRD HORIZONTAL RECYAELVIEW
        horizontalAdapter = new HorizontalRecyclerViewAdapter(fillWithData(), getActivity());
        horizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        thirdrecycleview.setLayoutManager(horizontalLayoutManager);
        thirdrecycleview.setAdapter(horizontalAdapter);

        fourrecycleview = (RecyclerView) myview.findViewById(R.id.fourrecycleview);

        fourrecycleview.setNestedScrollingEnabled(true);
        //TODO TO ADD ITEM IN THE FOURTH HORIZONTAL RECYAELVIEW
        horizontalAdapter = new HorizontalRecyclerViewAdapter(fillWithData(), getActivity());
        horizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        fourrecycleview.setLayoutManager(horizontalLayoutManager);
        fourrecycleview.setAdapter(horizontalAdapter);
        // Returned before any Volley callback fires; the callbacks later populate subject_list and
        // chapter_lists on this same view.
        return myview;
    }

    /**
     * Builds a fresh list of six image models from fixed drawables on each call; onCreateView
     * calls it once per strip.
     */
    public ArrayList<ImageModel> fillWithData() {
        ArrayList<ImageModel> getImage = new ArrayList<>();

        ImageModel obj = new ImageModel();
        // Ids come from the clock, so models created within the same millisecond share an id;
        // nothing here makes ids unique.
        obj.setId(System.currentTimeMillis());
        obj.setImagePath(R.drawable.ic_imagea);
        getImage.add(obj);

        ImageModel obj1 = new ImageModel();
        obj1.setId(System.currentTimeMillis());
        obj1.setImagePath(R.drawable.ic_imageb);
        getImage.add(obj1);

        ImageModel obj2 = new ImageModel();
        obj2.setId(System.currentTimeMillis());
        obj2.setImagePath(R.drawable.ic_imagec);
        getImage.add(obj2);

        ImageModel obj3 = new ImageModel();
        obj3.setId(System.currentTimeMillis());
        obj3.setImagePath(R.drawable.ic_imaged);
        getImage.add(obj3);

        ImageModel obj4 = new ImageModel();
        obj4.setId(System.currentTimeMillis());
        obj4.setImagePath(R.drawable.ic_imagee);
        getImage.add(obj4);

        ImageModel obj5 = new ImageModel();
        obj5.setId(System.currentTimeMillis());
        // Only this sixth model gets a display name; the other five carry just an image resource.
        obj5.setImageName("Three D");
        obj5.setImagePath(R.drawable.ic_imagef);
        getImage.add(obj5);
        return getImage;
    }

    /**
     * First-load fetch behind a modal progress dialog; unlike gethomepagedata_json, it also
     * rebuilds both subject lists from the response.
     */
    private void gethomepagedata() {
        progress = new ProgressDialog(mcContext);
        progress.setTitle("");
        progress.setMessage(mcContext.getResources().getString(R.string.please_wait));
        progress.show();
        Log.e(TAG, "Inn1");

        // Volley delivers both the listener and the error listener on the main thread, so they can
        // update views and start activities directly.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://partners.app-host.example/api/homeList", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Dismissed before parsing so the dialog closes even if the body turns out to be
                // malformed.
                progress.dismiss();
                Log.e(TAG, "response123" + response);
                // Raw body is cached before it is parsed, so even a body that fails here is what
                // response_parse receives on the next offline or cached start.
                SaveSharedPreferences.SavePrefString(mcContext, "homepage", response);

                if (response != null) {
                    Log.e(TAG, "Inn3");
                    try {
                        JSONObject obj = new JSONObject(response);
                        Log.e(TAG, "In try1-" + obj.optString("school_id"));
                        // "home_page" is stored only on this path; the other parsers leave it
                        // unchanged.
                        SaveSharedPreferences.SavePrefString(mcContext, "home_page", obj.optString("home_page"));
                        // getBoolean throws when "newdevice" is absent, which skips straight to
                        // the catch and renders nothing; gethomepagedata_json reads the same key
                        // with optBoolean and a false default instead.
                        if (obj.getBoolean("newdevice")) {
                            // SharedPreferences.Editor applies clear before any puts in the same
                            // edit, so "myloginapp" ends up holding only loggedin=false.
                            SharedPreferences settings = mcContext.getSharedPreferences("myloginapp", 0);
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putBoolean("loggedin", false);
                            editor.clear();
                            editor.apply();
                            editor.commit();
                            // Opens Login and finishes the current activity, so Back cannot return
                            // to the signed-in screen.
                            Intent intent = new Intent(mcContext, Login.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mcContext.startActivity(intent);
                            ((Activity) mcContext).finish();
                        } else {
                            // Android's getString turns a boolean into text, so both "false" and
                            // false in the JSON match the check below.
                            status = obj.getString("status");
                            Log.e(TAG, "status ::: " + status);
                            message = obj.getString("message");
                            Log.e(TAG, "message1111111 ::: " + message+"-"+obj.optString("my_subscription_page"));

                            // Saved before the status check, so it is stored on both the success
                            // branch and the failure branch.
                            SaveSharedPreferences.SavePrefString(mcContext, "my_subscription_page", obj.optString("my_subscription_page"));
                            // A status of "false" sends the user to MySubscription instead of
                            // rendering subjects; the message is shown as a toast.
                            if (status.equals("false")) {
                                Log.e(TAG, "IFFFF");
                                Toast.makeText(getActivity(), message + "", Toast.LENGTH_LONG).show();
                                SaveSharedPreferences.SavePrefString(mcContext, "globstatus", status);
                                Fragment tx2 = new MySubscription();
                                FragmentTransaction fragmentTransaction2 = getActivity().getSupportFragmentManager().beginTransaction();
                                // Replaces whatever is in content_frame; the back-stack entry lets
                                // Back return to this screen.
                                fragmentTransaction2.replace(R.id.content_frame, tx2);
                                fragmentTransaction2.addToBackStack(null);
                                fragmentTransaction2.commit();
                            } else {

                                SaveSharedPreferences.SavePrefString(mcContext, "globstatus", status);
                                Log.e(TAG, "ELSEEEEE");
                                Log.e(TAG, "STATUS:" + status);

                                // Required key: if it is missing, getString throws and the
                                // preferences already written above stay saved while nothing is
                                // rendered.
                                user_block = obj.getString("user_block");
                                SaveSharedPreferences.SavePrefString(mcContext, "school_id", obj.optString("school_id"));
                                SaveSharedPreferences.SavePrefString(mcContext, "group_id", obj.optString("group_id"));
                                // Top-level board name; it is overwritten at the user_subscription
                                // step below whenever that object is present.
                                SaveSharedPreferences.SavePrefString(mcContext, "board_name", obj.optString("board_name"));
                                SaveSharedPreferences.SavePrefString(mcContext, "stream_id", obj.optString("stream_id"));
                                SaveSharedPreferences.SavePrefString(mcContext, "stream_name", obj.optString("stream_name"));

                                Log.e(TAG, "MESSAGE:" + message);
                                // Read as text only for logging; getString renders the array as
                                // its JSON text, and the next line parses the same key as an
                                // array.
                                result = obj.getString("result");
                                Log.e(TAG, "TABLEDATA:" + result);
                                JSONArray jsonarray = obj.getJSONArray("result");
                                // Optional object; when it is absent, the plan labels in Home and
                                // the subscription preferences keep their earlier values.
                                if (obj.has("user_subscription")) {
                                    JSONObject testobj = obj.getJSONObject("user_subscription");

                                    Log.e(TAG, "FORIN");
                                    Gson gson = new Gson();
                                    subscriptionmodel modeldata = null;
                                    // Gson maps JSON keys onto subscriptionmodel fields by name.
                                    modeldata = gson.fromJson(testobj.toString(), subscriptionmodel.class);
                                    // Worked case: a subscription_id of "0" shows "Free Plan"; any
                                    // other id shows the subscription's own name. The same text is
                                    // saved under "sub_name".
                                    if (modeldata.getSubscription_id().equals("0")) {
                                        // Writes straight into static views owned by Home, so this
                                        // assumes Home's views already exist.
                                        Home.plan_name.setText("Free Plan");
                                        SaveSharedPreferences.SavePrefString(mcContext, "sub_name", "Free Plan");
                                    } else {
                                        Home.plan_name.setText(modeldata.getSubscription_name());
                                        SaveSharedPreferences.SavePrefString(mcContext, "sub_name", modeldata.getSubscription_name());
                                    }
                                    Home.plan_desc.setText("Expire at : " + modeldata.getSubscription_end_at());
                                    SaveSharedPreferences.SavePrefString(mcContext, "sub_end", modeldata.getSubscription_end_at());
                                    // Replaces the board name saved a few lines above, so the
                                    // subscription's board wins whenever both are present.
                                    SaveSharedPreferences.SavePrefString(mcContext, "board_name", modeldata.getBoard_name());
                                    SaveSharedPreferences.SavePrefString(mcContext, "school_name", modeldata.getSchool_name());
                                    SaveSharedPreferences.SavePrefString(mcContext, "wallet_balance", testobj.optString("wallet_balance"));
                                    SaveSharedPreferences.SavePrefString(mcContext, "referal_code", testobj.optString("referal_code"));
                                }

                                // Cleared and refilled rather than replaced, so it stays the same
                                // list object that the adapters below are built on.
                                allSampleData.clear();

                                Log.e(TAG, "boards_name Name22222: " + "---");
                                // Blanked on this path, whereas gethomepagedata_json fills
                                // "boards_name" from the top-level board_name.
                                SaveSharedPreferences.SavePrefString(mcContext, "boards_name", "");

                                // One SubjectModel per element of "result", kept in server order;
                                // an empty array leaves both lists empty.
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    Log.e(TAG, "FORIN");
                                    JSONObject testobj = jsonarray.getJSONObject(i);

                                    Gson gson = new Gson();
                                    SubjectModel modeldata = null;
                                    modeldata = gson.fromJson(testobj.toString(), SubjectModel.class);
                                    allSampleData.add(modeldata);

                                }

                                // New adapters are built on each response instead of notifying the
                                // old ones.
                                horizontalAdapter1 = new HorizontalRecyclerViewAdapter1(allSampleData, mcContext);
                                horizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                                subject_list.setLayoutManager(horizontalLayoutManager);
                                subject_list.setAdapter(horizontalAdapter1);

                                // Tells the RecyclerView that item changes will not alter its own
                                // size, which saves layout passes.
                                chapter_lists.setHasFixedSize(true);
                                RecyclerViewDataAdapter adapter = new RecyclerViewDataAdapter(mcContext, allSampleData);
                                chapter_lists.setLayoutManager(new LinearLayoutManager(mcContext, LinearLayoutManager.VERTICAL, false));
                                chapter_lists.setAdapter(adapter);

                                // A user_block of "1" logs the user out after the lists have been
                                // filled; any other value keeps the session.
                                if (user_block.equals("1")) {
                                    SharedPreferences settings = mcContext.getSharedPreferences("myloginapp", 0);
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putBoolean("loggedin", false);
                                    editor.clear();
                                    editor.apply();
                                    editor.commit();
                                    Intent intent = new Intent(mcContext, Login.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    mcContext.startActivity(intent);
                                    ((Activity) mcContext).finish();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // Only logs; the dialog is already closed, and the user sees whatever the
                        // lists held before.
                        Log.e(TAG, "In Catch");
                        e.printStackTrace();
                    }

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failure, timeout or HTTP error: the dialog is closed and a generic toast
                // is shown, and the cache is left untouched.
                Log.d("error", error.toString());
                error.printStackTrace();
                progress.dismiss();
                Toast.makeText(mcContext, mcContext.getResources().getString(R.string.something_went), Toast.LENGTH_SHORT).show();

            }
        }) {

            @Override
            public Map<String, String> getParams() {
                // Posting parameters to the url
                Map<String, String> params = new HashMap<String, String>();
                // Each value falls back to "0" when its preference has never been saved; fcm_id is
                // read from the "token" preference.
                params.put("user_id", SaveSharedPreferences.GetPreString(mcContext, "user_id", "0"));
                params.put("standard_id", SaveSharedPreferences.GetPreString(mcContext, "standard_id", "0"));
                params.put("fcm_id", SaveSharedPreferences.GetPreString(mcContext, "token", "0"));
                params.put("package", "com.example.tutor_app");
                Log.e(TAG, "PARAMS : " + params.keySet());
                return params;
            }
        };
        // Ten-second timeout with Volley's default retry count and backoff multiplier; with the
        // stock defaults (one retry, multiplier 1), the retry waits up to 20 seconds.
        strReq.setRetryPolicy(
                new DefaultRetryPolicy(10 * 1000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queue from Common, shared with the rest of the app rather than created for each request.
        RequestQueue requestQueue = Common.getRequestQueue(mcContext);
        requestQueue.add(strReq);
    }

    /**
     * Background refresh used when a cache already exists: there is no dialog, and it rebuilds
     * neither subject list. It saves the new body and the preference keys and applies any redirect
     * or logout.
     */
    private void gethomepagedata_json() {

        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://partners.app-host.example/api/homeList", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e(TAG, "response17889" + response);
                // Overwrites the cache that onCreateView just rendered, so the next start shows
                // this newer body.
                SaveSharedPreferences.SavePrefString(mcContext, "homepage", response);

                if (response != null) {
                    Log.e(TAG, "Inn3");
                    try {
                        JSONObject obj = new JSONObject(response);
                        Log.e(TAG, "In try2-" + obj.optString("school_id"));
                        // A missing "newdevice" counts as false here, so older bodies without the
                        // key still reach the status check.
                        if (obj.optBoolean("newdevice", false)) {
                            SharedPreferences settings = mcContext.getSharedPreferences("myloginapp", 0);
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putBoolean("loggedin", false);
                            editor.clear();
                            editor.apply();
                            editor.commit();
                            Intent intent = new Intent(mcContext, Login.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mcContext.startActivity(intent);
                            ((Activity) mcContext).finish();
                        } else {
                            status = obj.getString("status");
                            Log.e(TAG, "status ::: " + status);
                            message = obj.getString("message");
                            Log.e(TAG, "message ::: " + message);
                            // Same status rule as the first-load path: "false" or boolean false
                            // opens MySubscription.
                            if (status.equals("false")) {
                                Log.e(TAG, "IFFFF");
                                Toast.makeText(getActivity(), message + "", Toast.LENGTH_LONG).show();
                                SaveSharedPreferences.SavePrefString(mcContext, "globstatus", status);
                                Fragment tx2 = new MySubscription();
                                FragmentTransaction fragmentTransaction2 = getActivity().getSupportFragmentManager().beginTransaction();
                                fragmentTransaction2.replace(R.id.content_frame, tx2);
                                fragmentTransaction2.addToBackStack(null);
                                fragmentTransaction2.commit();
                            } else {
                                // Saved under "boards_name", the key that gethomepagedata blanks.
                                board_name = obj.optString("board_name");

                                Log.e(TAG, "boards_name Name1111: " + board_name);
                                SaveSharedPreferences.SavePrefString(mcContext, "boards_name", board_name);
                                SaveSharedPreferences.SavePrefString(mcContext, "globstatus", status);
                                Log.e(TAG, "ELSEEEEE");
                                Log.e(TAG, "STATUS:" + status);

                                // Required: if it is absent, the JSONException skips the saves
                                // below, but the "boards_name" and "globstatus" values written
                                // above remain.
                                user_block = obj.getString("user_block");

                                Log.e(TAG, "MESSAGE:" + message);
                                result = obj.getString("result");
                                Log.e(TAG, "TABLEDATA:" + result);
                                // Parsed only so that a missing or non-array "result" throws; the
                                // array is not used on this path.
                                JSONArray jsonarray = obj.getJSONArray("result");
                                SaveSharedPreferences.SavePrefString(mcContext, "school_id", obj.optString("school_id"));
                                SaveSharedPreferences.SavePrefString(mcContext, "group_id", obj.optString("group_id"));
                                SaveSharedPreferences.SavePrefString(mcContext, "board_name", obj.optString("board_name"));
                                SaveSharedPreferences.SavePrefString(mcContext, "stream_id", obj.optString("stream_id"));
                                SaveSharedPreferences.SavePrefString(mcContext, "stream_name", obj.optString("stream_name"));

                                // Same subscription handling as gethomepagedata, including the
                                // later override of "board_name".
                                if (obj.has("user_subscription")) {
                                    JSONObject testobj = obj.getJSONObject("user_subscription");

                                    Log.e(TAG, "FORIN");
                                    Gson gson = new Gson();
                                    subscriptionmodel modeldata = null;
                                    modeldata = gson.fromJson(testobj.toString(), subscriptionmodel.class);
                                    if (modeldata.getSubscription_id().equals("0")) {
                                        Home.plan_name.setText("Free Plan");
                                        SaveSharedPreferences.SavePrefString(mcContext, "sub_name", "Free Plan");
                                    } else {
                                        Home.plan_name.setText(modeldata.getSubscription_name());
                                        SaveSharedPreferences.SavePrefString(mcContext, "sub_name", modeldata.getSubscription_name());
                                    }
                                    Home.plan_desc.setText("Expire at : " + modeldata.getSubscription_end_at());
                                    SaveSharedPreferences.SavePrefString(mcContext, "sub_end", modeldata.getSubscription_end_at());
                                    SaveSharedPreferences.SavePrefString(mcContext, "board_name", modeldata.getBoard_name());
                                    SaveSharedPreferences.SavePrefString(mcContext, "school_name", modeldata.getSchool_name());
                                    SaveSharedPreferences.SavePrefString(mcContext, "wallet_balance", testobj.optString("wallet_balance"));
                                    SaveSharedPreferences.SavePrefString(mcContext, "referal_code", testobj.optString("referal_code"));

                                }

                                // The logout still runs even though no lists are rebuilt here.
                                if (user_block.equals("1")) {
                                    SharedPreferences settings = mcContext.getSharedPreferences("myloginapp", 0);
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putBoolean("loggedin", false);
                                    editor.clear();
                                    editor.apply();
                                    editor.commit();
                                    Intent intent = new Intent(mcContext, Login.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    mcContext.startActivity(intent);
                                    ((Activity) mcContext).finish();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // Only logs; no toast is shown, so a bad refresh stays silent while the
                        // cached lists stay on screen.
                        Log.e(TAG, "In Catch");
                        e.printStackTrace();
                    }

                }

            }
        }, new Response.ErrorListener() {
            // There is no dialog to dismiss on this path; only a toast is shown.
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("error", error.toString());
                error.printStackTrace();
                Toast.makeText(mcContext, mcContext.getResources().getString(R.string.something_went), Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            public Map<String, String> getParams() {
                // Posting parameters to the url
                Map<String, String> params = new HashMap<String, String>();
                // Same request body as gethomepagedata, so both paths get the same server response
                // for the same saved user.
                params.put("user_id", SaveSharedPreferences.GetPreString(mcContext, "user_id", "0"));
                params.put("standard_id", SaveSharedPreferences.GetPreString(mcContext, "standard_id", "0"));
                params.put("fcm_id", SaveSharedPreferences.GetPreString(mcContext, "token", "0"));
                params.put("package", "com.example.tutor_app");
                Log.e(TAG, "PARAMS : " + params.keySet());
                return params;
            }
        };
        strReq.setRetryPolicy(
                new DefaultRetryPolicy(10 * 1000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Common.getRequestQueue(mcContext);
        requestQueue.add(strReq);
    }

    /**
     * Background thread that decrypts one fixed encrypted video from the app's "/File" directory
     * into a temp file and plays that file.
     */
    private class GetYoutubeFile extends Thread {

        private String mUrl;
        private String mFile;

        public GetYoutubeFile() {
        }

        @Override
        public void run() {
            // Thread.run with no Runnable does nothing, so the work below is the whole body.
            super.run();
            try {
                // Encrypted video file
                File file = new File(mcContext.getExternalFilesDir("/File/") + "/1549376948320_fff.mp4d");
                File decFile = new File(mcContext.getExternalFilesDir("/File/") + "/fff_1549376948320.mp4");
                // Unique temp file in the default temp directory; the decrypted video is written
                // here.
                File outputFile = File.createTempFile("test", ".mp4");
                BufferedOutputStream bout = new BufferedOutputStream(new FileOutputStream(outputFile));
                try {
                    // Length is 16 byte
                    SecretKeySpec sks = new SecretKeySpec("AES_KEY_16_BYTES".getBytes(),
                            "AES");
                    // Create cipher
                    Cipher cipher = Cipher.getInstance("AES");
                    // The plain "AES" transformation leaves mode and padding to the provider
                    // default, so the file must have been encrypted with the same default and the
                    // same 16-byte key.
                    cipher.init(Cipher.DECRYPT_MODE, sks);

                    FileInputStream fis = new FileInputStream(file);
                    // Read the file contents

                    byte[] inputBytes = new byte[(int) file.length()];
                    // The buffer is sized to the file, so the whole encrypted video sits in memory
                    // and is decrypted in one doFinal call.
                    fis.read(inputBytes);

                    // A wrong key or corrupted data throws BadPaddingException or
                    // IllegalBlockSizeException here; it is caught below, and nothing is played.
                    byte[] outputBytes = cipher.doFinal(inputBytes);

                    FileOutputStream fos = new FileOutputStream(outputFile);
                    fos.write(outputBytes);
                    fis.close();
                    fos.close();


                    // Starts playback of the decrypted temp file.
                    setSourceAndStartPlay(outputFile);

                } catch (NoSuchPaddingException | NoSuchAlgorithmException
                        | InvalidKeyException | BadPaddingException
                        | IllegalBlockSizeException | IOException e) {
                    e.printStackTrace();
                }
                // Assigned after the inner try, so it points at the temp file whether or not
                // decryption succeeded.
                mBufferFile = outputFile;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    //set source and start player
    public void setSourceAndStartPlay(File file) {
        try {
            // Records the position of whatever was playing before the new path replaces it.
            mPlayerPosition = videoView.getCurrentPosition();
            // setVideoPath prepares the new source asynchronously; start is allowed straight after
            // and begins once preparation finishes.
            videoView.setVideoPath(file.getAbsolutePath());
            videoView.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //complete play video
    public void onCompletion(MediaPlayer mp) {
        // Saves where playback ended, resets the player, loads the buffer path again, seeks back
        // to the saved point and restarts.
        mPlayerPosition = mp.getCurrentPosition();
        try {
            mp.reset();
            // The path is the relative prefix followed by mBufferFile's string form, and
            // getAbsolutePath resolves it against the process working directory.
            File file = new File("mnt/sdcard/YoutubeBuff/" + mBufferFile);
            videoView.setVideoPath(file.getAbsolutePath());
            // Seeks to the position captured at the top of this method.
            mp.seekTo(mPlayerPosition);
            videoView.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocking HTTP GET that streams the response body into the app's external Movies directory;
     * it returns null on every path, so callers learn nothing from the return value.
     */
    public String DownloadFile(String fileURL, String directory) {
        try {
            // App-specific Movies directory; it needs no storage permission and is removed when
            // the app is uninstalled.
            File file = getActivity().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            URL url = new URL(fileURL);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoInput(true);
            urlConnection.connect();

            // The directory argument is used as the file's base name: for example, "lesson1"
            // becomes lesson1.mp4 inside the Movies directory.
            FileOutputStream fileOutputStream = new FileOutputStream(new File(file, directory + ".mp4"));
            InputStream is = urlConnection.getInputStream();
            // Buffered at 5 KB (5120 bytes), the same size as the copy buffer below.
            BufferedInputStream bufferedInputStream = new BufferedInputStream(is, 1024 * 5);
            byte[] buffer = new byte[1024 * 5];
            int len1 = 0;

            // Copies chunks until read returns -1 at the end of the stream; each write uses only
            // the bytes actually read.
            while ((len1 = bufferedInputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, len1);
            }
        } catch (Exception e) {
            // Every exception, including HTTP and I/O failures, is only logged; a partly written
            // file may remain.
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Marked as needing API 19 or above, so callers must check the version before calling.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void downloadFile() {

        // The link comes from the static video_link field of the DownloadFile class in Others, not
        // from the DownloadFile method above.
        DownloadManager.Request request = new DownloadManager.Request(
                Uri.parse(DownloadFile.video_link));

        request.setDescription("Sample Music File");
        request.setTitle("File1.mp4");

        // Keeps the file out of the system Downloads list.
        request.setVisibleInDownloadsUi(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner();
            // Requests a download with no notification at all.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);

        }
        // Saved to the app's external "/File" directory under a clock-based .mp4 name, the same
        // directory that onCreateView lists.
        request.setDestinationInExternalFilesDir(getActivity(), "/File",System.currentTimeMillis()+".mp4");

// get download service and enqueue file
        DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        // requireNonNull throws if the download service is unavailable; the id returned by enqueue
        // is not kept, so this download cannot be queried or cancelled from here.
        Objects.requireNonNull(manager).enqueue(request);
        Log.i("downnnnnnnnnnnnnnnnnnnn","oiioiooio");
    }
    /**
     * Parses a home-list body synchronously and rebuilds both subject lists; it serves the cache
     * at start-up and has no "newdevice" check.
     */
    public void response_parse(String response) {
        // Only null is skipped; an empty or malformed string goes on to new JSONObject, and the
        // JSONException is handled at the bottom.
        if (response != null) {
            Log.e(TAG, "Inn3");
            try {
                JSONObject obj = new JSONObject(response);
                Log.e(TAG, "In try3-" + obj.optString("school_id"));
                // A missing "status" or "message" throws straight to the catch, which shows the
                // retry toast.
                status = obj.getString("status");
                Log.e(TAG, "status ::: " + status);
                message = obj.getString("message");
                Log.e(TAG, "message ::: " + message);
                // Same "false" rule as the network paths, so a cached failure body also redirects
                // to MySubscription.
                if (status.equals("false")) {
                    Log.e(TAG, "IFFFF");
                    Toast.makeText(getActivity(), message + "", Toast.LENGTH_LONG).show();
                    SaveSharedPreferences.SavePrefString(mcContext, "globstatus", status);
                    Fragment tx2 = new MySubscription();
                    FragmentTransaction fragmentTransaction2 = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction2.replace(R.id.content_frame, tx2);
                    fragmentTransaction2.addToBackStack(null);
                    fragmentTransaction2.commit();
                } else {
                    SaveSharedPreferences.SavePrefString(mcContext, "globstatus", status);
                    Log.e(TAG, "ELSEEEEE");
                    Log.e(TAG, "STATUS:" + status);

                    // Required key; if it is absent, the catch below shows the retry toast and the
                    // lists stay empty.
                    user_block = obj.getString("user_block");

                    Log.e(TAG, "MESSAGE:" + message);
                    result = obj.getString("result");
                    Log.e(TAG, "TABLEDATA:" + result);
                    // An empty array is valid and leaves both lists empty.
                    JSONArray jsonarray = obj.getJSONArray("result");
                    // Unlike the network paths, this one saves school_id and group_id only inside
                    // this branch, so they keep their earlier values when user_subscription is
                    // absent.
                    if (obj.has("user_subscription")) {
                        JSONObject testobj = obj.getJSONObject("user_subscription");
                        Log.e(TAG, "FORIN");
                        Gson gson = new Gson();
                        subscriptionmodel modeldata = null;
                        modeldata = gson.fromJson(testobj.toString(), subscriptionmodel.class);
                        if (modeldata.getSubscription_id().equals("0")) {
                            Home.plan_name.setText("Free Plan");
                            SaveSharedPreferences.SavePrefString(mcContext, "sub_name", "Free Plan");
                        } else {
                            Home.plan_name.setText(modeldata.getSubscription_name());
                            SaveSharedPreferences.SavePrefString(mcContext, "sub_name", modeldata.getSubscription_name());
                        }
                        Home.plan_desc.setText("Expire at : " + modeldata.getSubscription_end_at());
                        SaveSharedPreferences.SavePrefString(mcContext, "sub_end", modeldata.getSubscription_end_at());
                        SaveSharedPreferences.SavePrefString(mcContext, "board_name", modeldata.getBoard_name());
                        SaveSharedPreferences.SavePrefString(mcContext, "school_name", modeldata.getSchool_name());
                        SaveSharedPreferences.SavePrefString(mcContext, "wallet_balance", testobj.optString("wallet_balance"));
                        SaveSharedPreferences.SavePrefString(mcContext, "referal_code", testobj.optString("referal_code"));
                        SaveSharedPreferences.SavePrefString(mcContext, "school_id", obj.optString("school_id"));
                        SaveSharedPreferences.SavePrefString(mcContext, "group_id", obj.optString("group_id"));
                    }

                    // Refills the list object that onCreateView created, so the adapters built
                    // below and any other readers of the static field see the same data.
                    allSampleData.clear();

                    for (int i = 0; i < jsonarray.length(); i++) {
                        Log.e(TAG, "FORIN");
                        JSONObject testobj = jsonarray.getJSONObject(i);

                        Gson gson = new Gson();
                        SubjectModel modeldata = null;
                        modeldata = gson.fromJson(testobj.toString(), SubjectModel.class);
                        allSampleData.add(modeldata);
                    }

                    // Fresh adapters on each call; the lists show exactly the elements just
                    // parsed.
                    horizontalAdapter1 = new HorizontalRecyclerViewAdapter1(allSampleData, mcContext);
                    horizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    subject_list.setLayoutManager(horizontalLayoutManager);
                    subject_list.setAdapter(horizontalAdapter1);

                    chapter_lists.setHasFixedSize(true);
                    RecyclerViewDataAdapter adapter = new RecyclerViewDataAdapter(mcContext, allSampleData);
                    chapter_lists.setLayoutManager(new LinearLayoutManager(mcContext, LinearLayoutManager.VERTICAL, false));
                    chapter_lists.setAdapter(adapter);

                    // A cached user_block of "1" logs the user out even while offline.
                    if (user_block.equals("1")) {
                        SharedPreferences settings = mcContext.getSharedPreferences("myloginapp", 0);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putBoolean("loggedin", false);
                        editor.clear();
                        editor.apply();
                        editor.commit();
                        Intent intent = new Intent(mcContext, Login.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mcContext.startActivity(intent);
                        ((Activity) mcContext).finish();
                    }

                }
            } catch (JSONException e) {
                // Unlike the network parsers, this catch also shows a toast, so a bad or empty
                // cache is visible to the user.
                Log.e(TAG, "In Catch");
                Toast.makeText(getActivity(), "Please Try Again" , Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }

    }

}
