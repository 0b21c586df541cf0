/*
 * Runs a timed multiple-choice exam, one question per pager page. The exam comes either as JSON in
 * the launching Intent (extra "isquestion" equal to "1") or from a POST to the exam list service.
 * Either way, the first exam's questions go into examssArrayList and a start dialog appears;
 * starting builds the pages and a Timer that adds one second per tick to time. Next, prev, tab
 * selection and page changes all write currentposition and toggle the navigation buttons. Finish
 * gathers each question's chosen option into a JSON array, pauses the timer, and then either
 * resumes timing or posts the answers and opens Results.
 */
package com.example.admin.tat.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.example.admin.tat.Fragment.Examss;
import com.example.admin.tat.Fragment.Subjectss;
import com.example.admin.tat.Model.ExamQuesModel;
import com.example.admin.tat.Model.ExamsModel;
import com.example.admin.tat.Others.Common;
import com.example.admin.tat.Others.DepthPageTransformer;
import com.example.admin.tat.Others.FCViewPager;
import com.example.admin.tat.Others.GlobalConstants;
import com.example.admin.tat.Others.SaveSharedPreferences;
import com.example.admin.tat.R;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamScreen extends AppCompatActivity {

    /**
     * Questions of the exam being taken. It starts empty and is replaced by the first loaded
     * exam's question list; finish reads each item's selected answer from it. Being static, it is
     * reachable without a reference to this activity.
     */
    public static ArrayList<ExamQuesModel> examssArrayList;
    /**
     * Loaded exams; only index 0 is ever read. In the Intent path it holds at most one exam, and
     * none if that exam has no questions. The back arrow uses its size to choose between a
     * confirmation and an immediate close.
     */
    private ArrayList<ExamsModel> allSampleData;
    public FCViewPager viewpager;

    TabLayout tabbar;
    Dialog dialog;

    /**
     * timer shows elapsed time as hh:mm:ss, while timer1 holds the same count as a plain number of
     * seconds.
     */
    TextView next, prev, finish, title, timer, timer1, no_exam;
    ImageView backpage;
    RecyclerView chapter_lists;

    /**
     * The four id strings are read only when the Intent has no "isquestion" extra, and of them
     * only video_ids is sent, to the exam list request. exam_id is set from the loaded exam and is
     * sent with the answers and passed on to Results.
     */
    String message,  sub_ids, chap_ids, topic_ids, video_ids, exam_id;
    /**
     * Elapsed seconds. Each tick first displays the value and then adds one. It is never reset, so
     * a timer resumed after the finish dialog continues from the paused count.
     */
    long time;
    /**
     * Index of the question on screen, kept in step by the next and prev buttons, the tab listener
     * and the page listener.
     */
    int currentposition = 0;
    /**
     * A cancelled java.util.Timer cannot schedule again, which is why every resume path assigns a
     * new Timer before scheduling.
     */
    Timer t = new Timer();
    long lasttimer = 0;
    Context mContext;
    ProgressDialog progress;
    private String TAG = Subjectss.class.getSimpleName();
    String status, result;
    boolean isquestionarray = false;
    /**
     * setuptabs jumps to this value minus one; with the value 0 that is -1, which ViewPager clamps
     * to the first page.
     */
    int lastquestion_postion = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the exam out of screenshots, screen recordings and the recent-apps
        // thumbnail.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.exam_screen);

        allSampleData = new ArrayList<>();
        mContext = this;
        // The launching Intent must carry extras, because getExtras() is dereferenced directly
        // here and again further down.
        if (!getIntent().getExtras().containsKey("isquestion")) {
            sub_ids = getIntent().getExtras().getString("sub_id");
            chap_ids = getIntent().getExtras().getString("chap_id");
            topic_ids = getIntent().getExtras().getString("topic_id");
            video_ids = getIntent().getExtras().getString("video_id");
        }
        // Starts empty so the size-based checks in the listeners work before any exam is loaded.
        examssArrayList = new ArrayList<>();
        viewpager = (FCViewPager) findViewById(R.id.viewpager);
        tabbar = (TabLayout) findViewById(R.id.tabbar);
        next = (TextView) findViewById(R.id.next);
        prev = (TextView) findViewById(R.id.prev);
        finish = (TextView) findViewById(R.id.finish);
        title = (TextView) findViewById(R.id.title);
        timer1 = (TextView) findViewById(R.id.timer1);
        timer = (TextView) findViewById(R.id.timer);
        no_exam = (TextView) findViewById(R.id.no_exam);
        backpage = (ImageView) findViewById(R.id.backpage);

        GlobalConstants.update_textview(title, "#1a88c8", "#79c4f0");
        GlobalConstants.update_textview(timer, "#1a88c8", "#79c4f0");
        GlobalConstants.update_textview(timer1, "#1a88c8", "#79c4f0");
        GlobalConstants.update_textview(next, "#1a88c8", "#79c4f0");

        backpage.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        // Once an exam is loaded, leaving asks for confirmation through backdialog; otherwise the
        // screen simply closes.
        backpage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allSampleData.size() > 0) {
                    backdialog();
                } else {
                    finish();
                }

            }
        });
        viewpager.setEnableSwipe(true);
        // The tab bar stays hidden, so questions are reached by swiping and the buttons, though
        // the tabs are still linked to the pager later.
        tabbar.setVisibility(View.GONE);
        next.setVisibility(View.GONE);
        prev.setVisibility(View.GONE);
        // After setupWithViewPager, page changes also select tabs, so this listener runs alongside
        // onPageSelected and both write currentposition. With 5 questions, position 4 equals size
        // - 1, so finish shows and next hides. Whatever the branch, the final statement leaves
        // prev hidden.
        tabbar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.i("TABSSSS", tab.getPosition() + "");
                currentposition = tab.getPosition();
                if (currentposition == 0) {
                    prev.setVisibility(View.GONE);
                    finish.setVisibility(View.VISIBLE);
                    next.setVisibility(View.VISIBLE);
                } else if (currentposition == examssArrayList.size() - 1) {
                    prev.setVisibility(View.VISIBLE);
                    finish.setVisibility(View.VISIBLE);
                    next.setVisibility(View.GONE);
                } else {
                    prev.setVisibility(View.VISIBLE);
                    finish.setVisibility(View.VISIBLE);
                    next.setVisibility(View.VISIBLE);
                }

                prev.setVisibility(View.GONE);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Initial button state before any exam is shown; the load paths hide next again when no
        // exam exists.
        prev.setVisibility(View.GONE);
        finish.setVisibility(View.GONE);
        next.setVisibility(View.VISIBLE);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The check uses the position before the increment. With 5 questions,
                // currentposition 3 is at least 3, so the move goes to the last page, index 4,
                // where finish shows and next hides. setCurrentItem then fires onPageSelected,
                // which sets the final visibility for the new page.
                if (currentposition >= examssArrayList.size() - 2) {
                    prev.setVisibility(View.VISIBLE);
                    finish.setVisibility(View.VISIBLE);
                    next.setVisibility(View.GONE);
                } else {
                    prev.setVisibility(View.VISIBLE);
                    finish.setVisibility(View.GONE);
                    next.setVisibility(View.VISIBLE);
                }

                if (currentposition >= 0) {
                    prev.setVisibility(View.VISIBLE);
                }
                // No upper bound is checked here; the button is expected to be hidden on the last
                // page.
                currentposition++;

                viewpager.setCurrentItem(currentposition);

            }
        });


        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 1 means the move goes back to the first page, so prev and finish hide.
                if (currentposition == 1) {
                    prev.setVisibility(View.GONE);
                    finish.setVisibility(View.GONE);
                    next.setVisibility(View.VISIBLE);
                } else {
                    prev.setVisibility(View.VISIBLE);
                    finish.setVisibility(View.GONE);
                    next.setVisibility(View.VISIBLE);
                }

                // The guard keeps the index from dropping below 0 when the button is pressed on
                // the first page.
                if (currentposition != 0) {
                    currentposition--;
                    viewpager.setCurrentItem(currentposition);
                }

            }
        });
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds one {"correct_opt", "question_id"} object per question, in question
                // order, for the submission.
                JSONArray jsonArray2 = new JSONArray();
                int unanswered = 0, answered = 0;
                for (ExamQuesModel obj : examssArrayList) {
                    JSONObject jsonObject2 = new JSONObject();
                    try {
                        // putting a null answer removes the key, so has() tells whether it was answered
                        jsonObject2.put("correct_opt", obj.getSelected_answer_no());
                        jsonObject2.put("question_id", obj.getQuestion_id());
                        if (jsonObject2.has("correct_opt")) {
                            jsonArray2.put(jsonObject2);
                            answered++;
                        } else {
                            // Unanswered questions are still sent, with an empty option, so the
                            // server gets every question id.
                            jsonObject2.put("correct_opt", "");
                            jsonArray2.put(jsonObject2);
                            unanswered++;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Every question is appended whether answered or not, so the counts dialog appears
                // unless a JSONException skipped an entry; then attemptall asks for all answers
                // instead.
                if ((jsonArray2.length() == examssArrayList.size())) {
                    // Pauses timing while the summary is open; time keeps its value for a resume.
                    t.cancel();
                    final Dialog dialog = new Dialog(mContext);
                    dialog.setContentView(R.layout.finish_exam_dialog);
                    TextView text = (TextView) dialog.findViewById(R.id.text);
                    TextView videos = (TextView) dialog.findViewById(R.id.videos);
                    TextView ua = (TextView) dialog.findViewById(R.id.ua);
                    TextView aa = (TextView) dialog.findViewById(R.id.aa);
                    TextView cancels = (TextView) dialog.findViewById(R.id.cancels);
                    final JSONArray finalJsonArray = jsonArray2;
                    // ua gets the unanswered count and aa the answered count, for example 2 and 3
                    // on a five-question exam with two left blank.
                    ua.setText("" + unanswered);
                    aa.setText("" + answered);
                    // Going back to the exam resumes counting from the paused time on a new Timer.
                    // dismiss() does not fire the OnCancelListener below, so only one timer is
                    // restarted.
                    cancels.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            t = new Timer();
                            t.scheduleAtFixedRate(new TimerTask() {
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            timer.setVisibility(View.VISIBLE);
                                            Log.i("times", "-" + time);
                                            // Splits the elapsed seconds into clock fields. For
                                            // time = 3725: 3725 % 60 = 5, 3725 / 60 = 62 and 62 %
                                            // 60 = 2, 62 / 60 = 1, giving "01:02:05".
                                            int seconds = (int) (time % 60);
                                            int minutes = (int) ((time / 60) % 60);
                                            int hours = (int) ((time / 60) / 60);
                                            String seconds2 = "";
                                            String minutes2 = "";
                                            String hours2 = "";
                                            if (seconds < 10) {
                                                seconds2 = "0" + seconds;
                                            } else {
                                                seconds2 = "" + seconds;
                                            }

                                            if (minutes < 10) {
                                                minutes2 = "0" + minutes;
                                            } else {
                                                minutes2 = "" + minutes;
                                            }

                                            if (hours < 10) {
                                                hours2 = "0" + hours;
                                            } else {
                                                hours2 = "" + hours;
                                            }

                                            String interval = hours2 + ":" + minutes2 + ":" + seconds2;

                                            timer.setText(interval);
                                            Log.i("times2", "-" + interval);
                                            // timer1 keeps the raw count as text for other code to
                                            // read back.
                                            timer1.setText(String.valueOf(time));
                                            time = time + 1;
                                        }
                                    });
                                }
                            }, 0, 1000);
                        }
                    });
                    // Submitting posts the JSON array built above, together with the timer text,
                    // through updateresult.
                    videos.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            updateresult(finalJsonArray.toString());


                        }
                    });

                    dialog.show();
                    // A cancel by the back key or an outside touch also resumes the exam on a new
                    // Timer, mirroring the cancels button.
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            t = new Timer();
                            t.scheduleAtFixedRate(new TimerTask() {
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            timer.setVisibility(View.VISIBLE);
                                            Log.i("times", "-" + time);
                                            int seconds = (int) (time % 60);
                                            int minutes = (int) ((time / 60) % 60);
                                            int hours = (int) ((time / 60) / 60);
                                            String seconds2 = "";
                                            String minutes2 = "";
                                            String hours2 = "";
                                            if (seconds < 10) {
                                                seconds2 = "0" + seconds;
                                            } else {
                                                seconds2 = "" + seconds;
                                            }

                                            if (minutes < 10) {
                                                minutes2 = "0" + minutes;
                                            } else {
                                                minutes2 = "" + minutes;
                                            }

                                            if (hours < 10) {
                                                hours2 = "0" + hours;
                                            } else {
                                                hours2 = "" + hours;
                                            }

                                            String interval = hours2 + ":" + minutes2 + ":" + seconds2;

                                            timer.setText(interval);
                                            Log.i("times2", "-" + interval);
                                            timer1.setText(String.valueOf(time));
                                            time = time + 1;
                                        }
                                    });
                                }
                            }, 0, 1000);
                        }
                    });
                } else {
                    attemptall();
                }


            }
        });


        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {


                // The first page shows only next, and the last page (index size - 1) shows only
                // finish. Middle pages hide all three buttons, so moving on from them relies on
                // swiping or on onevents.
                currentposition = i;
                if (currentposition == 0) {
                    prev.setVisibility(View.GONE);
                    finish.setVisibility(View.GONE);
                    next.setVisibility(View.VISIBLE);
                } else if (currentposition == examssArrayList.size() - 1) {
                    prev.setVisibility(View.GONE);
                    finish.setVisibility(View.VISIBLE);
                    next.setVisibility(View.GONE);
                } else {
                    prev.setVisibility(View.GONE);
                    finish.setVisibility(View.GONE);
                    next.setVisibility(View.GONE);
                }

                prev.setVisibility(View.GONE);


            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The extra "isquestion" equal to "1" means the exam is already serialized in the
        // "ExamsModel" extra; any other value, or no such extra, fetches from the server.
        if (getIntent().getExtras().containsKey("isquestion")) {
            if (getIntent().getExtras().getString("isquestion").equals("1")) {
                Gson gson = new Gson();
                String from_chapter = getIntent().getExtras().getString("ExamsModel");
                ExamsModel obj_finel = gson.fromJson(from_chapter, ExamsModel.class);
                title.setText(obj_finel.getExam_name());
                allSampleData = new ArrayList<>();
                exam_id = obj_finel.getExam_id();
                // An exam with an empty question list is not kept, which leads to the "not
                // assigned" message below.
                if (obj_finel.getQuestion_array().size() > 0) {
                    allSampleData.add(obj_finel);
                }


                if (allSampleData.size() > 0) {
                    examssArrayList = allSampleData.get(0).getQuestion_array();

                    // The start dialog cannot be dismissed by back or an outside touch, so the
                    // user must either leave (cacel) or start (videos).
                    final Dialog dialog = new Dialog(mContext);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(R.layout.start_exam_dialog);
                    TextView cacel = (TextView) dialog.findViewById(R.id.cacel);
                    TextView text = (TextView) dialog.findViewById(R.id.text);
                    TextView videos = (TextView) dialog.findViewById(R.id.videos);
                    TextView ua = (TextView) dialog.findViewById(R.id.ua);
                    TextView aa = (TextView) dialog.findViewById(R.id.aa);

                    text.setText("" + allSampleData.get(0).getExam_name());
                    // The start dialog reuses the ids ua and aa for the question count and the
                    // passing marks.
                    ua.setText("" + allSampleData.get(0).getNo_of_questions());
                    aa.setText("" + allSampleData.get(0).getPassing_marks());
                    cacel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            finish();


                        }
                    });
                    videos.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();

                            // Pages are created before setupWithViewPager so the tabs take their
                            // titles "1".."n" from the adapter.
                            setuptabs(viewpager);
                            tabbar.setupWithViewPager(viewpager);
                            no_exam.setVisibility(View.GONE);
                            next.setVisibility(View.VISIBLE);
                            // The first start uses the Timer the field was created with; a delay
                            // of 0 makes the first tick show 00:00:00 at once.
                            t.scheduleAtFixedRate(new TimerTask() {
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            timer.setVisibility(View.VISIBLE);
                                            Log.i("time4", "-" + time);
                                            int seconds = (int) (time % 60);
                                            int minutes = (int) ((time / 60) % 60);
                                            int hours = (int) ((time / 60) / 60);
                                            String seconds2 = "";
                                            String minutes2 = "";
                                            String hours2 = "";

                                            if (seconds < 10) {
                                                seconds2 = "0" + seconds;
                                            } else {
                                                seconds2 = "" + seconds;
                                            }

                                            if (minutes < 10) {
                                                minutes2 = "0" + minutes;
                                            } else {
                                                minutes2 = "" + minutes;
                                            }

                                            if (hours < 10) {
                                                hours2 = "0" + hours;
                                            } else {
                                                hours2 = "" + hours;
                                            }

                                            String interval = hours2 + ":" + minutes2 + ":" + seconds2;

                                            timer.setText(interval);
                                            Log.i("times1", "-" + interval);
                                            timer1.setText(String.valueOf(time));
                                            time = time + 1;


                                        }
                                    });
                                }
                            }, 0, 1000);

                        }
                    });
                    dialog.show();


                } else {
                    no_exam.setVisibility(View.VISIBLE);
                    no_exam.setText("Hurrah ! Your teacher has not assigned the exam yet");
                    next.setVisibility(View.GONE);
                }

            } else {
                gethomepagedata();
            }

        } else {
            gethomepagedata();
        }


    }

    /**
     * Fetches the exam list for the stored stream and the video_id extra. On success it shows the
     * start dialog for the first exam; otherwise it shows the no-exam view.
     */
    private void gethomepagedata() {

        progress = new ProgressDialog(mContext);
        progress.setTitle("");
        progress.setMessage(mContext.getResources().getString(R.string.please_wait));
        progress.show();
        // Reset so repeated loads do not stack exams.
        allSampleData = new ArrayList<>();

        StringRequest postrequest = new StringRequest(Request.Method.POST, "https://api.tutor.example/api/examList",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progress.dismiss();
                        Log.e(TAG, "response1" + response);
                        if (response != null) {
                            Log.e(TAG, "Inn3");
                            try {
                                Log.e(TAG, "In try");

                                JSONObject response_obj = new JSONObject(response);
                                status = response_obj.getString("status");
                                Log.e(TAG, "STATUS:" + status);
                                message = response_obj.getString("message");
                                Log.e(TAG, "MESSAGE:" + message);
                                // The status is compared as the string "true"; any other value
                                // hides next and shows no_exam.
                                if (status.equals("true")) {
                                    JSONArray jsonArray = response_obj.getJSONArray("result");
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        Log.e(TAG, "FORIN");
                                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                                        Gson gson = new Gson();

                                        // Each entry is parsed on its own, so a malformed exam is
                                        // logged and skipped without losing the rest; entries
                                        // without an exam id are dropped.
                                        try {
                                            Log.e(TAG, "trrr");

                                            ExamsModel obj_finel = gson.fromJson(jsonObject.toString(), ExamsModel.class);
                                            if (obj_finel.getExam_id() != null) {
                                                // Overwritten by each accepted exam, then set again
                                                // to the first exam's id below, which is the one
                                                // actually used.
                                                exam_id = obj_finel.getExam_id();
                                                Log.i("exam_id","-"+exam_id);
                                                allSampleData.add(obj_finel);
                                            }


                                        } catch (Exception e1) {
                                            Log.e(TAG, "catch");
                                            e1.printStackTrace();
                                        }
                                    }

                                    // Only the first accepted exam is offered, even when the
                                    // server returns several.
                                    if (allSampleData.size() > 0) {
                                        examssArrayList = allSampleData.get(0).getQuestion_array();
                                        exam_id = allSampleData.get(0).getExam_id();
                                        title.setText(allSampleData.get(0).getExam_name());
                                        final Dialog dialog = new Dialog(mContext);
                                        dialog.setCancelable(false);
                                        dialog.setCanceledOnTouchOutside(false);
                                        dialog.setContentView(R.layout.start_exam_dialog);
                                        TextView text = (TextView) dialog.findViewById(R.id.text);
                                        TextView videos = (TextView) dialog.findViewById(R.id.videos);
                                        TextView ua = (TextView) dialog.findViewById(R.id.ua);
                                        TextView aa = (TextView) dialog.findViewById(R.id.aa);
                                        text.setText("" + allSampleData.get(0).getExam_name());
                                        ua.setText("" + allSampleData.get(0).getNo_of_questions());
                                        aa.setText("" + allSampleData.get(0).getPassing_marks());

                                        videos.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.dismiss();

                                                setuptabs(viewpager);
                                                tabbar.setupWithViewPager(viewpager);
                                                no_exam.setVisibility(View.GONE);
                                                next.setVisibility(View.VISIBLE);
                                                t.scheduleAtFixedRate(new TimerTask() {
                                                    public void run() {
                                                        runOnUiThread(new Runnable() {
                                                            public void run() {
                                                                timer.setVisibility(View.VISIBLE);
                                                                Log.i("times", "-" + time);
                                                                int seconds = (int) (time % 60);
                                                                int minutes = (int) ((time / 60) % 60);
                                                                int hours = (int) ((time / 60) / 60);
                                                                String seconds2 = "";
                                                                String minutes2 = "";
                                                                String hours2 = "";
                                                                if (seconds < 10) {
                                                                    seconds2 = "0" + seconds;
                                                                } else {
                                                                    seconds2 = "" + seconds;
                                                                }

                                                                if (minutes < 10) {
                                                                    minutes2 = "0" + minutes;
                                                                } else {
                                                                    minutes2 = "" + minutes;
                                                                }

                                                                if (hours < 10) {
                                                                    hours2 = "0" + hours;
                                                                } else {
                                                                    hours2 = "" + hours;
                                                                }

                                                                String interval = hours2 + ":" + minutes2 + ":" + seconds2;

                                                                timer.setText(interval);
                                                                Log.i("times2", "-" + interval);
                                                                timer1.setText(String.valueOf(time));
                                                                time = time + 1;
                                                            }
                                                        });
                                                    }
                                                }, 0, 1000);


                                            }
                                        });
                                        dialog.show();

                                    } else {
                                        // No usable exam: the no_exam view shows whatever text the
                                        // layout gives it, and next hides.
                                        no_exam.setVisibility(View.VISIBLE);
                                        next.setVisibility(View.GONE);

                                    }

                                } else {
                                    no_exam.setVisibility(View.VISIBLE);
                                    next.setVisibility(View.GONE);

                                }

                            } catch (JSONException e1) {
                                Log.e(TAG, "In Catch");
                                e1.printStackTrace();
                            }
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("error", error.toString());
                        error.printStackTrace();

                        // The progress dialog is dismissed before the toast on network or server
                        // errors; nothing is retried beyond the retry policy.
                        progress.dismiss();

                        Toast.makeText(mContext, mContext.getResources().getString(R.string.something_went), Toast.LENGTH_SHORT).show();
                    }
                }) {

            //adding parameters to send
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("video_id", video_ids);
                Log.i("para", "-" + params.toString());
                // Stream id and name come from saved preferences, each defaulting to "0".
                params.put("stream_id", SaveSharedPreferences.GetPreString(mContext, "stream_id", "0"));
                params.put("stream_name", SaveSharedPreferences.GetPreString(mContext, "stream_name", "0"));
                return params;
            }
        };
        // 10-second timeout and one retry; the backoff multiplier of 1.0 makes the retry wait 20
        // seconds.
        postrequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        RequestQueue requestQueue = Common.getRequestQueue(mContext);
        requestQueue.add(postrequest);


    }

    /**
     * Posts the answers JSON (result), the exam id, the stored user id, the submission time and
     * the displayed duration. On a "true" status it replaces this screen with Results for the same
     * exam.
     */
    private void updateresult(final String result) {

        progress = new ProgressDialog(mContext);
        progress.setTitle("");
        progress.setMessage(mContext.getResources().getString(R.string.please_wait));
        progress.show();
        // Submission time in device local time, formatted as yyyy/MM/dd HH:mm:ss.
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        final String final_date = formatter.format(new Date());
        // Captured when updateresult is called, so the duration sent is the hh:mm:ss text on
        // screen at submit.
        final String finalTimer_update = timer.getText().toString().trim();
        double seconds = Double.valueOf(timer1.getText().toString().trim());
        double minutes =   (seconds / 60) % 60;
        double hours =  ((seconds / 60) / 60);
        seconds =   seconds % 60;

        String seconds2 = "";
        String minutes2 = "";
        String hours2 = "";
        if (seconds < 10) {
            seconds2 = "0" + seconds;
        } else {
            seconds2 = "" + seconds;
        }

        if (minutes < 10) {
            minutes2 = "0" + minutes;
        } else {
            minutes2 = "" + minutes;
        }

        if (hours < 10) {
            hours2 = "0" + hours;
        } else {
            hours2 = "" + hours;
        }

        String interval = hours2 + ":" + minutes2 + ":" + seconds2;

        // Cancelling an already cancelled Timer is allowed, so this is harmless after the finish
        // dialog has paused it.
        t.cancel();
        StringRequest postrequest = new StringRequest(Request.Method.POST, "https://api.tutor.example/api/ansawersSave",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progress.dismiss();
                        Log.e(TAG, "response1" + response);
                        if (response != null) {
                            Log.e(TAG, "Inn3");
                            try {
                                Log.e(TAG, "In try");

                                JSONObject response_obj = new JSONObject(response);
                                status = response_obj.getString("status");
                                Log.e(TAG, "STATUS:" + status);
                                message = response_obj.getString("message");
                                Log.e(TAG, "MESSAGE:" + message);
                                // finish() comes before startActivity, so the exam screen leaves
                                // the back stack and Results opens in its place. Any other status
                                // only logs, leaving the user on the exam screen.
                                if (status.equals("true")) {
                                    Intent p = new Intent(mContext, Results.class);
                                    p.putExtra("exam_id", exam_id);
                                    finish();
                                    startActivity(p);
                                }

                            } catch (JSONException e1) {
                                Log.e(TAG, "In Catch");
                                e1.printStackTrace();
                            }
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("error", error.toString());
                        error.printStackTrace();

                        progress.dismiss();

                        Toast.makeText(mContext, mContext.getResources().getString(R.string.something_went), Toast.LENGTH_SHORT).show();
                    }
                }) {

            //adding parameters to send
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("exam_id", exam_id);
                params.put("user_id", SaveSharedPreferences.GetPreString(mContext, "user_id", "0"));
                params.put("exam_time", final_date);
                params.put("time_duration", "" + finalTimer_update);
                params.put("answers", result);
                Log.e(TAG + "VIDEO", "PARAMS : " + params);
                return params;
            }
        };
        postrequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        RequestQueue requestQueue = Common.getRequestQueue(mContext);
        requestQueue.add(postrequest);


    }



    /**
     * Adds one page per question of the first exam, titled from 1, then attaches the adapter. The
     * fragments passed to addFrag only set the page count and titles; the pages shown come from
     * Examss.newInstance in getItem.
     */
    private void setuptabs(ViewPager viewpager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewpager.setPageTransformer(true, new DepthPageTransformer());
        int i = 1;
        for (ExamQuesModel obj : allSampleData.get(0).getQuestion_array()) {
            adapter.addFrag(new Examss(), "" + i);
            i++;
        }
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(lastquestion_postion - 1);

    }

    /**
     * Gives each tab a custom view labelled with its 0-based index j. It needs the tabs to exist
     * already, that is, after setupWithViewPager.
     */
    private void createTabIcons() {
        int j = 0;
        for (ExamQuesModel obj : allSampleData.get(0).getQuestion_array()) {
            TabLayout.Tab tabSample = tabbar.getTabAt(j);
            // The tab bar's first child is its tab strip, whose children are the tab views in
            // position order.
            ViewGroup childTabStrip = (ViewGroup) tabbar.getChildAt(0);
            View tabView = childTabStrip.getChildAt(j);
            tabView.requestLayout();
            View v = LayoutInflater.from(this).inflate(R.layout.row_item_exam_ques, null);
            TextView title = (TextView) v.findViewById(R.id.title);
            title.setText("" + j);
            tabSample.setCustomView(v);
            j++;
        }
    }

    /**
     * Highlights tab i in blue and paints every other tab black. It finds a view with id title
     * inside each tab view, which exists only once tabs have custom views such as those from
     * createTabIcons; otherwise title is null.
     */
    public void updatebadge(int i) {
        int j = 0;
        for (ExamQuesModel obj : allSampleData.get(0).getQuestion_array()) {
            TabLayout.Tab tabSample = tabbar.getTabAt(j);
            ViewGroup childTabStrip = (ViewGroup) tabbar.getChildAt(0);
            View tabView = childTabStrip.getChildAt(j);
            tabView.requestLayout();
            TextView title = (TextView) tabView.findViewById(R.id.title);
            if (j == i) {
                title.setBackgroundColor(Color.parseColor("#1f7bbe"));
            } else {
                title.setBackgroundColor(Color.parseColor("#000000"));
            }
            j++;
        }
    }


    @Override
    public void onBackPressed() {
        // hardware back is ignored during the exam; the on-screen back arrow asks for confirmation
    }


    /**
     * Moves to the next question 300 ms later unless the current page is the last. With 5
     * questions, page 4 gives 4 + 1 == 5, so nothing happens. The delay lets the current page show
     * its state briefly before the move.
     */
    public void onevents() {
        if (viewpager.getCurrentItem() + 1 == allSampleData.get(0).getQuestion_array().size()) {

        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewpager.setCurrentItem(viewpager.getCurrentItem() + 1, true);
                }
            }, 300);
        }

    }


    /**
     * Blocking prompt shown when the finish step did not collect an entry for every question; OK
     * only dismisses it, and the exam continues.
     */
    private void attemptall() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please give answer of all questions");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        // Kept in the dialog field, the same field backdialog uses.
        dialog = builder.show();
    }


    /**
     * Leaving discards the current attempt. Nothing is submitted on OK, and the elapsed-time
     * counter stops with the screen. CANCEL dismisses through the field, which holds this same
     * dialog.
     */
    private void backdialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?You will lose all data related to this test");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                t.cancel();
                ExamScreen.this.finish();
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                ExamScreen.this.dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        dialog = builder.show();
    }



    /**
     * Pager adapter whose page count and titles come from the lists filled by addFrag.
     * FragmentPagerAdapter calls getItem only for positions the FragmentManager does not already
     * hold a fragment for.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();


        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Builds each page from its position, so page n shows question n of examssArrayList's
            // order.
            return Examss.newInstance(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);

        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are "1", "2", … as added by setuptabs, and setupWithViewPager uses them as
            // tab labels.
            return mFragmentTitleList.get(position);
        }
    }

}
