/*
 * Shows the outcome of one exam. On start it posts the exam id and the stored user and stream ids
 * to the result list service, then fills the score views from the last entry of the returned
 * array. The share button first asks for storage permission through EasyPermissions. Once that is
 * held, it captures the whole window, writes it to external storage and hands the file to a share
 * chooser. Continue opens the review screen, and the back key does nothing here.
 */
package com.example.admin.tat.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.admin.tat.Model.ExamResultModel;
import com.example.admin.tat.Others.Common;
import com.example.admin.tat.Others.GlobalConstants;
import com.example.admin.tat.Others.SaveSharedPreferences;
import com.example.admin.tat.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Also receives EasyPermissions callbacks, but both are empty, so a permission granted from the
 * share dialog takes effect only on the next tap of share.
 */
public class Results extends AppCompatActivity implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {

    //*************initialisation*********
    private String TAG = Results.class.getSimpleName();

    ArrayList<ExamResultModel> resultList;
    /**
     * status and message keep the last response's values; they are only logged and drive no view.
     */
    String status, message, result;
    ProgressDialog progress;
    Context mContext;

    //*************variables***********
    String exam_id = "", banner_images;
    String exam_details_id = "";

    //**********xml************
    TextView continues, skipped, correct, wrong, times, school_name, usernames, subject_name, totalquesno;
    ImageView school_logo, share;
    //*************shareMedium********************
    File imagePath;

    //for share option
    private static final int WRITE_REQUEST_CODE = 300;


    //**************************************
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE stops the system from capturing this window in screenshots and the recents
        // preview; the share capture reads the view's own drawing cache instead.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.exams_result);

        //for image sharing
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


        mContext = Results.this;
        continues = (TextView) findViewById(R.id.continues);
        usernames = (TextView) findViewById(R.id.usernames);
        totalquesno = (TextView) findViewById(R.id.totalquesno);
        school_name = (TextView) findViewById(R.id.school_name);
        subject_name = (TextView) findViewById(R.id.subject_name);
        share = (ImageView) findViewById(R.id.share);
        school_logo = (ImageView) findViewById(R.id.school_logo);

        // getExtras() must be non-null and carry "exam_id"; the value is sent by getParams.
        exam_id = getIntent().getExtras().getString("exam_id");
        correct = (TextView) findViewById(R.id.correct);
        wrong = (TextView) findViewById(R.id.wrong);
        skipped = (TextView) findViewById(R.id.skipped);
        times = (TextView) findViewById(R.id.times);


        GlobalConstants.update_textview(subject_name, "#F53844", "#42378F");
        //*************set school logo********************
        Glide.with(mContext).load(SaveSharedPreferences.GetPreString(mContext, "school_image", "")).diskCacheStrategy(DiskCacheStrategy.ALL).into(school_logo);
        // The school name view is hidden, yet the response still fills it below.
        school_name.setVisibility(View.GONE);

        //*****************************continue***************************
        continues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished, so it stays beneath the review screen.
                Intent intent = new Intent(Results.this, ExamReviewScreen.class);
                startActivity(intent);
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both storage permissions are needed for the file in the external storage root;
                // if either is missing the system dialog is shown with code 300 and nothing is
                // captured on this tap.
                if (!EasyPermissions.hasPermissions(Results.this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    EasyPermissions.requestPermissions(Results.this, "Write File", WRITE_REQUEST_CODE,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    // Keep this order: saveBitmap sets imagePath, and shareIt reads it. A
                    // screenshot that could not be written leaves imagePath null and nothing is
                    // shared.
                    Bitmap b = takeScreenshot();
                    saveBitmap(b);
                    if (imagePath != null) {
                        shareIt();
                    } else {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.something_went), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });


        // Runs on every onCreate, so a recreated activity, for example after rotation, fetches the
        // result again.
        sendRequestResultList();


    }

    //**********************************************sendRequestResultList******************************
    private void sendRequestResultList() {
        // A new dialog is made on each call; the success and error listeners each dismiss it.
        progress = new ProgressDialog(this);
        progress.setTitle("");
        progress.setMessage(mContext.getResources().getString(R.string.please_wait));
        progress.show();

        Log.e(TAG, "Inn1");


        // POST with form fields from getParams; Volley delivers both listeners on the main thread,
        // so they can set views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.examportal.example/api/resultList",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progress.dismiss();

                        Log.e(TAG, "response1" + response);
                        resultList = new ArrayList<>();

                        // A null body skips all parsing with no toast, leaving the views at their
                        // layout values.
                        if (response != null) {
                            Log.e(TAG, "Inn3");
                            try {
                                Log.e(TAG, "In try");
                                JSONObject jsonObject = new JSONObject(response);

                                // status, message and result are required keys. If any is missing,
                                // JSONException skips all view updates below and a toast says
                                // something went wrong.
                                status = jsonObject.getString("status");
                                Log.e(TAG, "STATUS:" + status);
                                message = jsonObject.getString("message");
                                Log.e(TAG, "MESSAGE:" + message);
                                Log.e(TAG, "TABLEDATA:" + result);

                                JSONArray jsonarray = jsonObject.getJSONArray("result");
                                // An empty result array also changes nothing and shows no toast.
                                if (jsonarray.length() > 0) {
                                    // Only the last entry is shown: with three entries, last is 2
                                    // and entries 0 and 1 are ignored.
                                    int last = jsonarray.length() - 1;

                                    JSONObject lastResult = jsonarray.getJSONObject(last);

                                    banner_images = lastResult.getString("result_img");

                                    // These six keys use getString, so one missing key throws
                                    // before any view is set. result_img, total_answer_delivered,
                                    // obtain_marks and result are not shown, but their absence
                                    // still aborts the update.
                                    String total_questions_ask = lastResult.getString("total_questions_ask");
                                    String total_answer_delivered = lastResult.getString("total_answer_delivered");
                                    String obtain_marks = lastResult.getString("obtain_marks");
                                    String result_img = lastResult.getString("result_img");
                                    String result = lastResult.getString("result");
                                    String time_duration = lastResult.getString("time_duration");
                                    // The keys below are optional and show the string "0" when
                                    // absent; for example, no correct_ans puts 0 in the correct
                                    // view.
                                    String skipped_question = lastResult.optString("skipped_question", "0");
                                    String correct_ans = lastResult.optString("correct_ans", "0");
                                    String wrong_ans = lastResult.optString("wrong_ans", "0");
                                    String subject_namess = lastResult.optString("subject_name", "0");
                                    String school_namess = lastResult.optString("school_name", "0");
                                    String school_logos = lastResult.optString("school_logo", "0");
                                    String wordd = lastResult.optString("word", "0");
                                    exam_details_id = lastResult.optString("exam_details_id", "0");

                                    //************************************textview**********************

                                    usernames.setText(wordd +" "+ SaveSharedPreferences.GetPreString(mContext, "user_name",""));
                                    times.setText(time_duration);
                                    skipped.setText(skipped_question);
                                    school_name.setText(school_namess);
                                    subject_name.setText(subject_namess);
                                    correct.setText(correct_ans);
                                    wrong.setText(wrong_ans);

                                    String outOfText = "Out of <b>" + total_questions_ask + "</b>";
                                    // Html.fromHtml renders the tags, so a total_questions_ask of
                                    // "40" displays as Out of 40, with 40 in bold.
                                    totalquesno.setText(Html.fromHtml(outOfText));


                                }
                            } catch (JSONException e) {
                                Log.e(TAG, "In Catch");
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), mContext.getResources().getString(R.string.something_went), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure, a timeout after the retry or a non-2xx status all land here.
                Log.d("error", error.toString());
                error.printStackTrace();
                progress.dismiss();
                Toast.makeText(getApplicationContext(), mContext.getResources().getString(R.string.something_went), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                // Volley calls getParams when it builds the body, so the preferences are read
                // then, not when sendRequestResultList starts; a missing preference is sent as
                // "0".
                Map<String, String> params = new HashMap<String, String>();

                params.put("exam_id", exam_id);
                params.put("user_id", SaveSharedPreferences.GetPreString(mContext, "user_id", "0"));
                params.put("stream_id", SaveSharedPreferences.GetPreString(mContext, "stream_id", "0"));
                params.put("stream_name", SaveSharedPreferences.GetPreString(mContext, "stream_name", "0"));


                return params;
            }
        };

        // The first timeout is 10000 ms with one retry. Volley grows the timeout by timeout × 1.0,
        // so the retry waits 20000 ms, about 30 s in the worst case before onErrorResponse.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        // The app's one request queue.
        RequestQueue requestQueue = Common.getRequestQueue(this);
        requestQueue.add(stringRequest);
    }


    /**
     * Not calling super makes the back key do nothing on this screen.
     */
    @Override 
    public void onBackPressed() {
    }

    /**
     * Turns on the drawing cache of the window's root view and returns the cached bitmap of the
     * whole window; the cache stays enabled after the call.
     */
    public android.graphics.Bitmap takeScreenshot() {
        View rootView = findViewById(android.R.id.content).getRootView();
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }

    public void saveBitmap(Bitmap bitmap) {

        // Fixed name in the external storage root, so each share overwrites the previous
        // screenshot.
        imagePath = new File(Environment.getExternalStorageDirectory() + "/screenshot.png");

        FileOutputStream fos;
        try {
            fos = new FileOutputStream(imagePath);
            // Written as JPEG at quality 100, the highest setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            // On failure imagePath is cleared, so no stale or missing file is shared.
            Log.e("GREC", e.getMessage(), e);
            imagePath = null;
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
            imagePath = null;
        }
    }

    //*****************shareIt*******************
    private void shareIt() {
        Uri uri = Uri.fromFile(imagePath);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        String shareBody = "Hey Friends, Look how good I've done in my exam.";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "My Exam Result");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // The chooser asks which app receives the image each time; subject and text travel with
        // it, though a receiver may ignore them.
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // super lets fragments see the result. EasyPermissions then turns the raw arrays into
        // calls to the two callbacks here, and both are empty.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

}
