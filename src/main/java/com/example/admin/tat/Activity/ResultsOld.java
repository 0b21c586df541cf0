/*
 * Shows an exam outcome from the same result list service. It posts the exam id and the stored
 * user and stream ids, then fills the count views and a result image from the first entry of the
 * returned array. When that entry's result is "fail", a dialog that cannot be cancelled offers
 * recommended videos for this exam. Continue clears the task and returns to Home. The request is
 * tagged with the activity and cancelled in onDestroy; a board list adapter here filters boards by
 * text and opens the standard screen.
 */
package com.example.admin.tat.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.example.admin.tat.Model.BoardListModel;
import com.example.admin.tat.Model.ExamResultModel;
import com.example.admin.tat.Others.Common;
import com.example.admin.tat.Others.GlobalConstants;
import com.example.admin.tat.Others.SaveSharedPreferences;
import com.example.admin.tat.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultsOld extends AppCompatActivity {

    //*************initialisation*********
    private String TAG = ResultsOld.class.getSimpleName();

    ArrayList<ExamResultModel> resultList;
    String status, message, result;
    ProgressDialog progress;
    Context mContext;

    //*************variables***********
    String exam_id = "", banner_images;

    //**********xml************
    TextView continues, results, total, total1, total2, total3;
    /**
     * Receives the result_img picture of the first result entry.
     */
    ImageView result_image;
    //**************************************
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps this window out of system screenshots and the recents preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.exams_result_old);

        mContext = ResultsOld.this;
        result_image = (ImageView) findViewById(R.id.result_image);
        continues = (TextView) findViewById(R.id.continues);

        // getExtras() must be non-null with "exam_id"; the value goes into the request and on to
        // the recommended video screen.
        exam_id = getIntent().getExtras().getString("exam_id");
        results = (TextView) findViewById(R.id.result);
        total = (TextView) findViewById(R.id.total);
        total1 = (TextView) findViewById(R.id.total1);
        total2 = (TextView) findViewById(R.id.total2);
        total3 = (TextView) findViewById(R.id.total3);

        //*****************************continue***************************
        continues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ResultsOld.this, Home.class);
                // finishAffinity closes this screen and every activity below it in the task, so
                // Home starts alone and back cannot return here.
                finishAffinity();
                startActivity(intent);
            }
        });



        // Runs on every onCreate, so a recreated activity fetches the result again.
        sendRequestResultList();


    }

    private void sendRequestResultList() {
        // A new dialog is made on each call; either listener dismisses it, and so does onDestroy.
        progress = new ProgressDialog(this);
        progress.setTitle("");
        progress.setMessage(mContext.getResources().getString(R.string.please_wait));
        progress.show();

        Log.e(TAG, "Inn1");


        // POST with form fields from getParams; Volley delivers both listeners on the main thread.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.examportal.example/api/resultList",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progress.dismiss();

                        Log.e(TAG, "response1" + response);
                        resultList = new ArrayList<>();

                        // A null body skips parsing with no toast.
                        if (response != null) {
                            Log.e(TAG, "Inn3");
                            try {
                                Log.e(TAG, "In try");
                                JSONObject jsonObject = new JSONObject(response);

                                status = jsonObject.getString("status");
                                Log.e(TAG, "STATUS:" + status);
                                message = jsonObject.getString("message");
                                Log.e(TAG, "MESSAGE:" + message);
                                Log.e(TAG, "TABLEDATA:" + result);

                                // A missing "result" key, or any missing getString field below,
                                // throws JSONException and leaves the views and the dialog
                                // untouched; a toast then says something went wrong.
                                final JSONArray jsonarray = jsonObject.getJSONArray("result");
                                // An empty array shows nothing and no toast.
                                if (jsonarray.length() > 0) {
                                    // Only entry 0 is read: with three entries, entries 1 and 2
                                    // are ignored.
                                    int first = 0;

                                    JSONObject firstResult = jsonarray.getJSONObject(first);

                                    banner_images = firstResult.getString("result_img");

                                    String total_questions_ask = firstResult.getString("total_questions_ask");
                                    String total_answer_delivered = firstResult.getString("total_answer_delivered");
                                    String obtain_marks = firstResult.getString("obtain_marks");
                                    String result_img = firstResult.getString("result_img");
                                    String result = firstResult.getString("result");

                                    //************************************textview**********************

                                    total.setText(total_questions_ask);
                                    total1.setText(total_answer_delivered);
                                    total2.setText(total_questions_ask);
                                    total3.setText(obtain_marks);

                                    // Caches on disk and in memory; Glide.with(context) on an
                                    // activity ties the load to that activity's lifecycle.
                                    Glide.with(mContext).load(banner_images).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(result_image);

                                    // Exact, case-sensitive match: only "fail" opens the dialog,
                                    // while "Fail" or any other value does not.
                                    if (result.equals("fail")) {

                                        final Dialog dialog = new Dialog(mContext);
                                        // Neither back nor an outside touch closes the dialog, so
                                        // the videos button is the only way to leave it.
                                        dialog.setCancelable(false);
                                        dialog.setCanceledOnTouchOutside(false);
                                        dialog.setContentView(R.layout.recomand_video_dialog);
                                        TextView text, videos;
                                        text = (TextView) dialog.findViewById(R.id.text);
                                        videos = (TextView) dialog.findViewById(R.id.videos);
                                        GlobalConstants.update_textview(text, "#1a88c8", "#79c4f0");
                                        videos.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                                Intent in = new Intent(mContext, RecommondedVideo.class);
                                                // exam_id tells the video screen which exam to use;
                                                // finishAffinity then clears the task, so the video
                                                // screen becomes its root.
                                                in.putExtra("exam_id", exam_id);
                                                finishAffinity();
                                                startActivity(in);
                                            }
                                        });

                                        dialog.show();
                                    }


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
                Log.d("error", error.toString());
                error.printStackTrace();
                progress.dismiss();
                // Covers network failure, a timeout after the retry and a non-2xx status.
                Toast.makeText(getApplicationContext(), mContext.getResources().getString(R.string.something_went), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                // Read when Volley builds the body; a missing preference is sent as "0".
                Map<String, String> params = new HashMap<String, String>();

                params.put("exam_id", exam_id);
                params.put("user_id", SaveSharedPreferences.GetPreString(mContext, "user_id", "0"));
                params.put("stream_id", SaveSharedPreferences.GetPreString(mContext, "stream_id", "0"));
                params.put("stream_name", SaveSharedPreferences.GetPreString(mContext, "stream_name", "0"));


                return params;
            }
        };

        // The first timeout is 10000 ms with one retry of 20000 ms, because Volley adds timeout ×
        // 1.0; that is about 30 s before onErrorResponse.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        // Tagged with this screen, so onDestroy can drop the answer if the screen goes first.
        stringRequest.setTag(this);
        RequestQueue requestQueue = Common.getRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // Continue can close this screen before the result arrives; the answer then must not load
        // the banner into the destroyed screen, and the dialog closes with it.
        Common.getRequestQueue(this).cancelAll(this);
        if (progress != null) {
            progress.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Inner class, so it uses the activity's TAG and startActivity. It shows boards whose rows
     * open the standard screen.
     */
    public class BoardListAdapter extends BaseAdapter {
        Context context;
        ArrayList<BoardListModel> data;
        LayoutInflater inflater;
        private ArrayList<BoardListModel> arraylist;

        /**
         * data is the caller's list itself, while arraylist is a copy taken now. filter rebuilds
         * data from that copy, so it also changes the caller's list. Boards added to the caller's
         * list after construction are not in the copy and drop out at the next filter.
         */
        public BoardListAdapter(Context context, ArrayList<BoardListModel> tables) {
            this.data = tables;
            inflater = LayoutInflater.from(context);
            this.arraylist = new ArrayList<BoardListModel>();
            this.arraylist.addAll(data);


        }

        @Override
        public int getCount() {
            // The row count follows the current, possibly filtered, data.
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Each call inflates a new row without reusing the recycled view; position is final so
            // the click listener can read it.
            view = inflater.inflate(R.layout.boardlistadapter, null);

            TextView board_short_name, board_name;
            LinearLayout ll_board_click;
            board_short_name = (TextView) view.findViewById(R.id.board_short_name);
            board_name = (TextView) view.findViewById(R.id.board_name);
            ll_board_click = (LinearLayout) view.findViewById(R.id.ll_board_click);

            board_short_name.setText(data.get(position).getBoard_short_name());
            board_name.setText(data.get(position).getBoard_name());

            ll_board_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the standard screen with the board_id of the tapped row.
                    Intent intent = new Intent(getApplicationContext(), Standard.class);
                    intent.putExtra("board_id", data.get(position).getBoard_id());
                    Log.e(TAG, "board_id :: " + data.get(position).getBoard_id());
                    startActivity(intent);
                }
            });

            return view;
        }

        public void filter(String charText) {
            // Lower-casing both the query and the names with the default locale makes the match
            // case-insensitive: "abc" matches a board named "ABC Board".
            charText = charText.toLowerCase(Locale.getDefault());
            data.clear();
            // An empty query restores every board in the copy's order.
            if (charText.length() == 0) {
                data.addAll(arraylist);
            } else {
                for (BoardListModel wp : arraylist) {
                    // The else-if adds each board at most once, even when both its name and its
                    // short name contain the query; matches keep the copy's order.
                    if (wp.getBoard_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                        data.add(wp);
                    } else if (wp.getBoard_short_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                        data.add(wp);
                    }
                }
            }
            // Tells the list to redraw with the new contents of data.
            notifyDataSetChanged();
        }

    }
}
