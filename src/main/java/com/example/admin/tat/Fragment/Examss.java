/*
 * Shows one exam question, picked by its index into the static question list in ExamScreen, and
 * lets the user choose among four options. onCreateView reads the index from the fragment
 * arguments and marks the header border green if the question already has a selected answer. It
 * then renders the question as math text, an image or both, and parses the options JSON into four
 * AnswerModel rows for the Answers adapter. When the adapter reports a choice through onevent, the
 * border turns green and the host ExamScreen is told through onevents, so the fragment must be
 * hosted by ExamScreen.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.admin.tat.Activity.ExamScreen;
import com.example.admin.tat.Adapter.Answers;
import com.example.admin.tat.Model.AnswerModel;
import com.example.admin.tat.Model.ExamQuesModel;
import com.example.admin.tat.R;
import com.example.admin.tat.view.MathJaxWebView;

import java.util.ArrayList;

import katex.hourglass.in.mathlib.MathView;

import mathjs.niltonvasques.com.mathjs.MathJS;

import org.json.JSONException;
import org.json.JSONObject;

import ru.noties.jlatexmath.JLatexMathView;

/**
 * Implements Answers.Eventlistner so the options adapter built in onCreateView can call onevent
 * back, with this fragment passed as the listener.
 */
public class Examss extends Fragment implements Answers.Eventlistner {

    public int setposition = 0;
    MathJaxWebView mathJaxWebView;
    MathView newmath;
    private String TAG = Examss.class.getSimpleName();
    /**
     * Bundle key shared by newInstance, which writes the question index, and onCreateView, which
     * reads it back.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    TextView question, ques_no, ques_no_all;
    ScrollView scrollview;
    private int dingdongpos;
    private int position;
    Context mContext;
    ProgressDialog progress;
    RecyclerView answer_lists;
    LinearLayout top_ques_lay;
    /**
     * Rebuilt on every onCreateView; after a successful parse it holds exactly four options in A,
     * B, C, D order.
     */
    private ArrayList<AnswerModel> answer_lists_data;
    ImageView question_image;

    JLatexMathView j_latex_math_view;

    /**
     * Keeps the zero-based question index in the arguments Bundle rather than a field, so it is
     * still there when Android recreates the fragment; newInstance(4) later shows "Q. 5".
     */
    public static Examss newInstance(int sectionNumber) {
        Examss fragment = new Examss();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.questionanswer_items, container, false);
        mContext = getContext();
        // getArguments() is null for a fragment made with the bare constructor and no arguments,
        // so creating it through newInstance is a precondition for this line.
        position = getArguments().getInt(ARG_SECTION_NUMBER);

        newmath=(MathView) rootView.findViewById(R.id.newmath);
        newmath.setClickable(true);

        question_image = (ImageView) rootView.findViewById(R.id.question_image);
        question = (TextView) rootView.findViewById(R.id.question);
        ques_no = (TextView) rootView.findViewById(R.id.ques_no);
        j_latex_math_view = rootView.findViewById(R.id.j_latex_math_view);
        ques_no_all = (TextView) rootView.findViewById(R.id.ques_no_all);
        answer_lists = (RecyclerView) rootView.findViewById(R.id.answer_lists);
        top_ques_lay = (LinearLayout) rootView.findViewById(R.id.top_ques_lay);
        mathJaxWebView = (MathJaxWebView) rootView.findViewById(R.id.webView);


        // JavaScript is turned on for the MathJax view; the text and both paths below set that
        // view to GONE, and the image-only path leaves its visibility as inflated.
        mathJaxWebView.getSettings().setJavaScriptEnabled(true);

        dingdongpos = position;

        // Indexes the shared static list directly, so position must be from 0 to size minus 1 when
        // the view is created, or get throws IndexOutOfBoundsException.
        ExamQuesModel examQuesModel = ExamScreen.examssArrayList.get(position);


        MathJS mathJS = new MathJS();



        // Evaluates the question text with math.js asynchronously; the callback only prints the
        // result to standard output, and no view below reads it.
        mathJS.asyncEval(examQuesModel.getQuestion(),
                new MathJS.MathJSResult() {
                    @Override
                    public void onEvaluated(String result) {
                        System.out.println("MathJS.onEvaluated " + result);
                    }
                });




        // A non-null selected answer means the question was answered earlier, so revisiting it
        // shows the green border; null gives the dark border.
        if (examQuesModel.getSelected_answer() != null) {
            top_ques_lay.setBackground(mContext.getResources().getDrawable(R.drawable.exam_border2_green));
        } else {
            top_ques_lay.setBackground(mContext.getResources().getDrawable(R.drawable.exam_border2_dark));
        }

        // Numbering shown to the user is one-based: position 0 in a list of 20 reads "Q. 1" and "
        // / 20".
        ques_no.setText("Q. " + (position + 1));
        ques_no_all.setText(" / " + ExamScreen.examssArrayList.size());
        // question_type must not be null, since equals is called on it; "text" and "both" render
        // the question text, and any other value falls to the image-only branch.
        String ques_type = examQuesModel.getQuestion_type();
        if (ques_type.equals("text") || ques_type.equals("both")) {
            question.setText(examQuesModel.getQuestion());
            // The plain TextView and the MathJax view are hidden and the text is handed to the
            // KaTeX MathView instead, which renders math markup rather than showing it as literal
            // characters.
            mathJaxWebView.setVisibility(View.GONE);
            question.setVisibility(View.GONE);
            newmath.setVisibility(View.VISIBLE);
            newmath.setDisplayText(examQuesModel.getQuestion());

            // Only "text" hides the image; "both" shows the rendered text and the image together.
            if (ques_type.equals("text")) {
                question_image.setVisibility(View.GONE);
            } else {
                question_image.setVisibility(View.VISIBLE);

                Log.i("urlss-67---", "-" + examQuesModel.getQuestion_image());
                // The image name from the model is appended to a fixed base path, and Glide keeps
                // both its disk cache and memory cache on, so a revisit to the question can be
                // served from cache.
                Glide.with(mContext).load("https://partners.media.example/assets/images/question/"
                        + examQuesModel.getQuestion_image())
                        .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                        .into(question_image);
            }
        } else {
            // Image-only questions clear and hide the TextView; newmath and the MathJax view keep
            // whatever visibility the layout gives them.
            question.setText("");
            question.setVisibility(View.GONE);


            question_image.setVisibility(View.VISIBLE);


            Log.i("urlss-67", "-" + examQuesModel.getQuestion_image());
            Glide.with(mContext).load("https://partners.media.example/assets/images/question/"
                    + examQuesModel.getQuestion_image())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                    .into(question_image);

        }


        answer_lists_data = new ArrayList<>();
        try {
            // The options field is JSON text with keys option_a to option_d; each option is read
            // with getString and parsed again, so it must itself be JSON object text with a type,
            // and a value when the type is text or both.
            JSONObject jsso = new JSONObject(examQuesModel.getOptions());


            Log.i("json", jsso.toString() + "-" + jsso.getString("option_a"));
            // Every option starts unselected and carries the question's question_details_id, which
            // ties a chosen option back to its question.
            AnswerModel answerModel = new AnswerModel();

            answerModel.setIsselectd(false);
            answerModel.setOption_name("option_a");
            answerModel.setQuestion_details_id(examQuesModel.question_details_id);
            JSONObject jso = new JSONObject(jsso.getString("option_a"));
            String opt_type = jso.getString("type");
            // The same rule holds for all four options. "text" keeps value with an empty image,
            // "both" keeps value and value_image, and any other type uses the option letter as its
            // label with value_image. A missing value_image is left empty.
            if (opt_type.equals("text") || opt_type.equals("both")) {
                // Example: {"type":"both","value":"x+1","value_image":"a.png"} gives option text
                // "x+1" and image "a.png", while the same object with type "text" keeps "x+1" and
                // an empty image.
                answerModel.setOption_text(jso.getString("value"));
                if (opt_type.equals("text")) {
                    answerModel.setValue_image("");
                } else {
                    answerModel.setValue_image(jso.optString("value_image"));
                }
            } else {
                answerModel.setOption_text("A");
                answerModel.setValue_image(jso.optString("value_image"));
            }

            // Stores the same type string that chose the branch above, alongside the text and
            // image it produced.
            answerModel.setOption_type(jso.getString("type"));
            answer_lists_data.add(answerModel);


            // Options B to D repeat option A's steps with their own key and fallback letter, and
            // they are appended in that order, so list index 0 to 3 matches A to D.
            AnswerModel answerModel_b = new AnswerModel();
            answerModel_b.setOption_name("option_b");
            answerModel_b.setIsselectd(false);
            answerModel_b.setQuestion_details_id(examQuesModel.question_details_id);

            JSONObject jso_b = new JSONObject(jsso.getString("option_b"));
            String opt_type_b = jso_b.getString("type");
            if (opt_type_b.equals("text") || opt_type_b.equals("both")) {
                answerModel_b.setOption_text(jso_b.getString("value"));
                if (opt_type_b.equals("text")) {
                    answerModel_b.setValue_image("");
                } else {
                    answerModel_b.setValue_image(jso_b.optString("value_image"));
                }
            } else {
                // Types other than text or both take the letter B as their label, matching the
                // option's position.
                answerModel_b.setOption_text("B");
                answerModel_b.setValue_image(jso_b.optString("value_image"));
            }
            answerModel_b.setOption_type(jso_b.getString("type"));
            answer_lists_data.add(answerModel_b);


            AnswerModel answerModel_c = new AnswerModel();
            answerModel_c.setOption_name("option_c");
            answerModel_c.setIsselectd(false);
            answerModel_c.setQuestion_details_id(examQuesModel.question_details_id);

            JSONObject jso_c = new JSONObject(jsso.getString("option_c"));
            String opt_type_c = jso_c.getString("type");
            if (opt_type_c.equals("text") || opt_type_c.equals("both")) {
                answerModel_c.setOption_text(jso_c.getString("value"));
                if (opt_type_c.equals("text")) {
                    answerModel_c.setValue_image("");

                } else {
                    answerModel_c.setValue_image(jso_c.optString("value_image"));
                }
            } else {
                answerModel_c.setOption_text("C");
                answerModel_c.setValue_image(jso_c.optString("value_image"));
            }
            answerModel_c.setOption_type(jso_c.getString("type"));
            answer_lists_data.add(answerModel_c);

            AnswerModel answerModel_d = new AnswerModel();
            answerModel_d.setOption_name("option_d");
            answerModel_d.setIsselectd(false);
            answerModel_d.setQuestion_details_id(examQuesModel.question_details_id);

            JSONObject jso_d = new JSONObject(jsso.getString("option_d"));
            String opt_type_d = jso_d.getString("type");
            if (opt_type_d.equals("text") || opt_type_d.equals("both")) {
                answerModel_d.setOption_text(jso_d.getString("value"));
                if (opt_type_d.equals("text")) {
                    answerModel_d.setValue_image("");
                } else {
                    answerModel_d.setValue_image(jso_d.optString("value_image"));
                }

            } else {
                answerModel_d.setOption_text("D");
                answerModel_d.setValue_image(jso_d.optString("value_image"));
            }
            answerModel_d.setOption_type(jso_d.getString("type"));
            answer_lists_data.add(answerModel_d);

            // The adapter is built only after all four options parsed, with this fragment as its
            // listener; if any step above throws, no adapter is set and the option list stays
            // empty.
            Answers answers = new Answers(mContext, answer_lists_data, this);
            answer_lists.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            answer_lists.setAdapter(answers);

        } catch (JSONException error) {
            error.printStackTrace();
            Toast.makeText(mContext, mContext.getResources().getString(R.string.something_went), Toast.LENGTH_SHORT).show();
        }




        return rootView;
    }

    /**
     * The lifecycle hooks only log and defer to the superclass.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.i("start", "start");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("onResume", "onResume");
    }

    /**
     * Called by the Answers adapter when the user picks an option: it marks the question answered
     * by turning the border green, then calls onevents on the host activity. The cast throws
     * ClassCastException if the host is not ExamScreen, and getActivity is null once the fragment
     * is detached.
     */
    @Override
    public void onevent() {
        Log.i("events", "events");
        top_ques_lay.setBackground(mContext.getResources().getDrawable(R.drawable.exam_border2_green));
        ((ExamScreen) getActivity()).onevents();
    }


}
