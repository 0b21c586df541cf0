/*
 * Lists the questions of the exam just taken, colours each row by the status the exam-review
 * endpoint reports for that question id, and filters rows by question text. The exam ids come from
 * the launching Intent's extras. The questions come from the static ExamScreen.examssArrayList.
 * The statuses are held in examreesult, which the adapter reads while drawing rows. The adapter
 * and the search watcher are attached only after a response parses, so a failed load leaves an
 * empty list. Continue clears the task stack and opens Home.
 */
package com.example.admin.tat.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.tat.Model.ExamQuesModel;
import com.example.admin.tat.Others.Common;
import com.example.admin.tat.Others.SaveSharedPreferences;
import com.example.admin.tat.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamReview extends AppCompatActivity {
    ListView listview;
    TextView continues;
    /**
     * Maps question_id to the status string from the response. It is built fresh for each
     * response, and a duplicated question_id keeps the last status.
     */
    HashMap<String, String> examreesult;
    EditText inputSearch;
    private String TAG = ExamReview.class.getSimpleName();
    ProgressDialog progress;
    Context mContext;
    ExamReviewAdaoter adapter;
    String exam_id;
    String exam_details_id;
    String status;
    String message;


    @Override

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.examreview);

        listview=(ListView)findViewById(R.id.listview);
        inputSearch=(EditText) findViewById(R.id.inputSearch) ;
        continues=(TextView)findViewById(R.id.continues) ;

        mContext = this;

        // getExtras returns null when the Intent carries no extras, and the getString call then
        // throws. This screen must be started with both ids.
        exam_id=getIntent().getExtras().getString("exam_id");
        exam_details_id=getIntent().getExtras().getString("exam_details_id");

        continues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ExamReview.this, Home.class);
                // finishAffinity closes this activity and those below it in the task with the same
                // affinity, so Back from Home does not return here.
                finishAffinity();
                startActivity(i);

            }
        });

        examReview();

    }

    private void examReview() {
        progress = new ProgressDialog(this);
        progress.setTitle("");
        progress.setMessage(mContext.getResources().getString(R.string.please_wait));
        progress.show();
        Log.e(TAG, "Inn1");
        StringRequest req = new StringRequest(Request.Method.POST,
                "https://api.example/api/examReview", new Response.Listener < String > () {
            @Override
            public void onResponse(String response) {
                progress.dismiss();
                Log.e(TAG, "response1" + response);
                // The map is created before the null check, so getView always finds a map, even if
                // the parse fails partway.
                examreesult= new HashMap<>();
                if (response != null) {
                    Log.e(TAG, "Inn3");
                    try {
                        Log.e(TAG, "In try");
                        JSONObject jObj = new JSONObject(response);

                        status = jObj.getString("status");
                        Log.e(TAG, "STATUS:" + status);

                        message = jObj.getString("message");
                        Log.e(TAG, "MESSAGE:" + message);

                        JSONArray jsonArrayres = jObj.getJSONArray("result");

                        for (int i = 0; i < jsonArrayres.length(); i++) {
                            Log.e(TAG, "FORIN");
                            JSONObject flightObjres = jsonArrayres.getJSONObject(i);
                            examreesult.put(flightObjres.getString("question_id"),flightObjres.getString("status"));
                        }


                        // The adapter gets the static question list itself, not a copy. Filtering
                        // later edits that list in place.
                        adapter = new ExamReviewAdaoter(getApplicationContext(), ExamScreen.examssArrayList);
                        listview.setAdapter(adapter);

                        inputSearch.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                                // The text is lowercased with the default locale. filter
                                // lowercases each question the same way, so matching ignores case.
                                String text = inputSearch
                                        .getText().toString()
                                        .toLowerCase(Locale.getDefault());

                                adapter.filter(text);
                                // When no question matches, the whole list is hidden instead of
                                // showing an empty list. Clearing the box restores it.
                                if (adapter.isEmpty()) {
                                    listview.setVisibility(View.GONE);
                                } else {
                                    listview.setVisibility(View.VISIBLE);
                                }

                            }
                        });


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
                Toast.makeText(getApplicationContext(), mContext.getResources().getString(R.string.something_went), Toast.LENGTH_SHORT).show();


            }
        }) {

            @Override
            public Map < String, String > getParams() {
                Map < String, String > params = new HashMap < String, String > ();
                params.put("user_id", SaveSharedPreferences.GetPreString(mContext, "user_id", "0"));
                // Both exam ids come from the Intent. Stream values that are not stored are sent
                // as "0".
                params.put("exam_details_id", exam_details_id);
                params.put("exam_id", exam_id);
                params.put("stream_id", SaveSharedPreferences.GetPreString(mContext, "stream_id", "0"));
                params.put("stream_name", SaveSharedPreferences.GetPreString(mContext, "stream_name", "0"));

                return params;
            }
        };
        req.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Common.getRequestQueue(this).add(req);

    }

    public class ExamReviewAdaoter extends BaseAdapter {

        Context context;
        LayoutInflater inflater;
        /**
         * data is the caller's list and shrinks or grows as filter runs. arraylist is a snapshot
         * taken at construction and used as the full set for every filter.
         */
        ArrayList<ExamQuesModel> data;
        private ArrayList < ExamQuesModel > arraylist;


        public ExamReviewAdaoter( Context context, ArrayList<ExamQuesModel> itemsModelList) {
            this.data = itemsModelList;
            inflater = LayoutInflater.from(context);
            this.arraylist = new ArrayList < ExamQuesModel > ();
            this.arraylist.addAll(itemsModelList);

        }

        public int getCount() {
            return data.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new row is inflated on each call and convertView is not reused, so every row is
            // rebuilt from data and examreesult.
            View vi = inflater.inflate(R.layout.eexamreviewquestion, null);
            TextView questiontext = (TextView) vi.findViewById(R.id.questiontext);

            final LinearLayout ll_question_click = (LinearLayout) vi.findViewById(R.id.ll_question_click);


            questiontext.setText(data.get(position).getQuestion());
            // Status "1" paints the row green; any other value, or no status for the question,
            // paints it light red.
            if ("1".equals(examreesult.get(data.get(position).getQuestion_id()))){
                ll_question_click.setBackgroundColor(Color.parseColor("#008000"));
            }else{
                ll_question_click.setBackgroundColor(Color.parseColor("#ffcccb"));
            }



            ll_question_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            return vi;
        }

        // Filter Class
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            data.clear();
            if (charText.length() == 0) {
                data.addAll(arraylist);

            } else {
                for (ExamQuesModel wp: arraylist) {
                    if (wp.getQuestion().toLowerCase(Locale.getDefault()).contains(charText)) {
                        data.add(wp);
                    }
                }

            }
            // Notifying makes the ListView call getCount and getView again against the filtered
            // data.
            notifyDataSetChanged();



        }
    }
}
