/*
 * Shows one exam question for review, read from the static question list in ExamScreen at the
 * index passed through newInstance. The header border is green when the question has a selected
 * answer and dark otherwise. The question appears as math text, an image or both, and the four
 * options from the options JSON become AnswerModel rows for the AnswersReview adapter. This
 * fragment registers no listener and calls nothing on the activity, so nothing here reports a
 * choice back.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.admin.tat.Activity.ExamScreen;
import com.example.admin.tat.Adapter.AnswersReview;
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
 * A plain Fragment with no listener interface; its options go to AnswersReview, which is built
 * with only the context and the option list.
 */
public class ExamssReview extends Fragment {

    public int setposition = 0;
    MathJaxWebView mathJaxWebView;
    MathView newmath;
    private String TAG = ExamssReview.class.getSimpleName();
    /**
     * Bundle key written by newInstance and read back in onCreateView to find which question to
     * show.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    TextView question, ques_no,ques_no_all;
    ScrollView scrollview;
    private int dingdongpos;
    private int position;
    Context mContext;
    ProgressDialog progress;
    RecyclerView answer_lists;
    LinearLayout top_ques_lay;
    private ArrayList<AnswerModel> answer_lists_data;
    ImageView question_image;

    JLatexMathView j_latex_math_view;

    /**
     * The zero-based index lives in the arguments Bundle, so it survives the fragment being
     * recreated by Android; newInstance(0) shows the first question.
     */
    public static ExamssReview newInstance(int sectionNumber) {
        ExamssReview fragment = new ExamssReview();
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
        // getArguments() must be non-null here, which holds when the fragment was created through
        // newInstance.
        position = getArguments().getInt(ARG_SECTION_NUMBER);

        newmath=rootView.findViewById(R.id.newmath);
        newmath.setClickable(true);

        question_image = (ImageView) rootView.findViewById(R.id.question_image);
        question = (TextView) rootView.findViewById(R.id.question);
        ques_no = (TextView) rootView.findViewById(R.id.ques_no);
        j_latex_math_view = rootView.findViewById(R.id.j_latex_math_view);
        ques_no_all = (TextView) rootView.findViewById(R.id.ques_no_all);
        answer_lists = (RecyclerView) rootView.findViewById(R.id.answer_lists);
        top_ques_lay= (LinearLayout) rootView.findViewById(R.id.top_ques_lay);
        mathJaxWebView = (MathJaxWebView)rootView.findViewById(R.id.webView);


        // JavaScript is enabled on the MathJax view, although the text and both branches below
        // hide that view.
        mathJaxWebView.getSettings().setJavaScriptEnabled(true);

        dingdongpos=position;

        // position must be a valid index into the shared static list at the time the view is
        // built, or get throws IndexOutOfBoundsException.
        ExamQuesModel examQuesModel = ExamScreen.examssArrayList.get(position);

        MathJS mathJS = new MathJS();



        // math.js evaluates the question text off the calling path; the callback only prints the
        // result to standard output.
        mathJS.asyncEval(examQuesModel.getQuestion(),
                new MathJS.MathJSResult() {
                    @Override
                    public void onEvaluated(String result) {
                        System.out.println("MathJS.onEvaluated " + result);
                    }
                });


        // The border reflects whether an answer was stored for this question: any non-null
        // selected answer gives green, null gives dark.
        if(examQuesModel.getSelected_answer()!=null){
            top_ques_lay.setBackground(mContext.getResources().getDrawable(R.drawable.exam_border2_green));
        }else{
            top_ques_lay.setBackground(mContext.getResources().getDrawable(R.drawable.exam_border2_dark));
        }

        // Converts the zero-based index to the one-based label: position 9 in a list of 12 shows
        // "Q. 10" and " / 12".
        ques_no.setText("Q. "+(position+1));
        ques_no_all.setText(" / "+ExamScreen.examssArrayList.size());
        // A null question_type throws NullPointerException at equals; "text" and "both" take the
        // rendered-text path, and every other value is treated as image only.
        String ques_type=examQuesModel.getQuestion_type();
        if(ques_type.equals("text")||ques_type.equals("both")) {
            question.setText(examQuesModel.getQuestion());

            // Text goes to the KaTeX MathView, which can render math markup, while the TextView
            // and MathJax view stay hidden.
            mathJaxWebView.setVisibility(View.GONE);
            question.setVisibility(View.GONE);
            newmath.setVisibility(View.VISIBLE);
            newmath.setDisplayText(examQuesModel.getQuestion());



            // A "text" question has no image; a "both" question loads its image under the rendered
            // text.
            if (ques_type.equals("text")) {
                question_image.setVisibility(View.GONE);
            } else {
                question_image.setVisibility(View.VISIBLE);




                Log.i("urlss-67---", "-" + examQuesModel.getQuestion_image());
                // Builds the image address by appending the model's image name to a fixed base
                // path, loaded by Glide with its disk and memory caches both in use.
                Glide.with(mContext).load("https://partners.media.example/assets/images/question/"
                        + examQuesModel.getQuestion_image())
                        .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                        .into(question_image);
            }
        }else{
            // For image-only questions the TextView is emptied and hidden, and only the image is
            // made visible.
            question.setText("");
            question.setVisibility(View.GONE);


            question_image.setVisibility(View.VISIBLE);


            Log.i("urlss-67", "-" + examQuesModel.getQuestion_image());
            Glide.with(mContext).load("https://partners.media.example/assets/images/question/"
                    + examQuesModel.getQuestion_image())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                    .into(question_image);

        }


        // A new list is built for every view, so options from a previously shown question are
        // never mixed in.
        answer_lists_data=new ArrayList<AnswerModel>();
        try {
            // Options arrive as JSON text keyed option_a to option_d, and each option's own value
            // is parsed again as a JSON object, so nested option text must also be valid JSON.
            JSONObject jsso = new JSONObject(examQuesModel.getOptions());


            Log.i("json",jsso.toString()+"-"+jsso.getString("option_a"));
            AnswerModel answerModel = new AnswerModel();

            // Each option is created unselected and tagged with the question's
            // question_details_id.
            answerModel.setIsselectd(false);
            answerModel.setOption_name("option_a");
            answerModel.setQuestion_details_id(examQuesModel.question_details_id);
            JSONObject jso = new JSONObject(jsso.getString("option_a"));
            String opt_type=jso.getString("type");
            // "text" keeps value without an image, "both" keeps value and value_image, and any
            // other type shows the option letter with value_image. A missing value_image is left empty.
            if(opt_type.equals("text")||opt_type.equals("both")){
                // Example: {"type":"text","value":"42"} yields option text "42" with an empty
                // image; a type of "both" also keeps its value_image.
                answerModel.setOption_text(jso.getString("value"));
                if (opt_type.equals("text")){
                    answerModel.setValue_image("");
                }else {
                    answerModel.setValue_image(jso.optString("value_image"));
                }
            }else {
                // Options that are neither text nor both are labelled by their letter, here A.
                answerModel.setOption_text("A");
                answerModel.setValue_image(jso.optString("value_image"));
            }

            // Stores the same type string that picked the branch above, next to the text and image
            // it produced.
            answerModel.setOption_type(jso.getString("type"));
            answer_lists_data.add(answerModel);


            // B, C and D follow option A's steps with their own key and fallback letter, appended
            // in that order so list positions 0 to 3 are A to D.
            AnswerModel answerModel_b = new AnswerModel();
            answerModel_b.setOption_name("option_b");
            answerModel_b.setIsselectd(false);
            answerModel_b.setQuestion_details_id(examQuesModel.question_details_id);

            JSONObject jso_b = new JSONObject(jsso.getString("option_b"));
            String opt_type_b=jso_b.getString("type");
            if(opt_type_b.equals("text")||opt_type_b.equals("both")){
                answerModel_b.setOption_text(jso_b.getString("value"));
                if (opt_type_b.equals("text")) {
                    answerModel_b.setValue_image("");
                }else{
                    answerModel_b.setValue_image(jso_b.optString("value_image"));
                }
            }else {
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
            String opt_type_c=jso_c.getString("type");
            if(opt_type_c.equals("text")||opt_type_c.equals("both")) {
                answerModel_c.setOption_text(jso_c.getString("value"));
                if (opt_type_c.equals("text")){
                    answerModel_c.setValue_image("");

                }else{
                    answerModel_c.setValue_image(jso_c.optString("value_image"));
                }
            }else {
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
            String opt_type_d=jso_d.getString("type");
            if (opt_type_d.equals("text")||opt_type_d.equals("both")) {
                answerModel_d.setOption_text(jso_d.getString("value"));
                if (opt_type_d.equals("text")){
                    answerModel_d.setValue_image("");
                }else{
                    answerModel_d.setValue_image(jso_d.optString("value_image"));
                }

            }else {
                answerModel_d.setOption_text("D");
                answerModel_d.setValue_image(jso_d.optString("value_image"));
            }
            answerModel_d.setOption_type(jso_d.getString("type"));
            answer_lists_data.add(answerModel_d);

            // Created only when all four options parsed, and without a listener, since review mode
            // has no callback to pass.
            AnswersReview answers = new AnswersReview(mContext, answer_lists_data);
            answer_lists.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            answer_lists.setAdapter(answers);

        } catch (JSONException error) {
            error.printStackTrace();
        }





        return rootView;
    }


    /**
     * Both lifecycle hooks only log a tag and call the superclass.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.i("start","start");
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.i("onResume","onResume");
    }
}
