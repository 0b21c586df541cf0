/*
 * Shows a question's answer options in review mode: the rendering matches the answering adapter,
 * but there is no tap handling and the borders mark both the stored selection and the correct
 * option. For each row, onBindViewHolder looks up the question's ExamQuesModel in
 * ExamScreen.examssArrayList by question_details_id and reads is_correct_answer and
 * selected_answer from it. The selected option first gets the red border. The correct-option check
 * runs last and paints green over whatever was set, so a correctly answered option ends green and
 * a wrong pick stays red beside a green correct one.
 */
package com.example.admin.tat.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.admin.tat.Activity.ExamScreen;
import com.example.admin.tat.Model.AnswerModel;
import com.example.admin.tat.Model.ExamQuesModel;
import com.example.admin.tat.R;
import com.example.admin.tat.view.MathJaxWebView;

import java.util.ArrayList;

import katex.hourglass.in.mathlib.MathView;

public class AnswersReview extends RecyclerView.Adapter<AnswersReview.MessageViewHolder>
{
    private Context mContext;
    private ArrayList<AnswerModel> imageModelArrayList;
    private LayoutInflater layout;
    Fragment fragment = null;
    public AnswersReview(Context context , ArrayList<AnswerModel> listitems){
        this.mContext=context;
        this.imageModelArrayList=listitems;

    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.answer_items, parent, false);

        return new MessageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MessageViewHolder holder, int position) {
        final AnswerModel mChildItem = imageModelArrayList.get(position);

        String selected_answer = "";
        // Holds a single lowercase letter such as "b" from the matching entry; when no entry
        // matches it stays empty and no row turns green.
        String is_correct_answer = "";

        String question_type =mChildItem.getOption_type();


        // Same display rules as the answering adapter: text types render as math, "both" adds the
        // image, and any other type shows only the image.
        if(question_type.equals("text")||question_type.equals("both")){
            holder.answer.setText(mChildItem.getOption_text());
            holder.answer.setVisibility(View.GONE);
            holder.mathJaxWebView.setVisibility(View.GONE);
            holder.newmath.setVisibility(View.VISIBLE);
            holder.newmath.setDisplayText(mChildItem.getOption_text());

            if (question_type.equals("text")){
                holder.answer_image.setVisibility(View.GONE);
            }else{

                Log.i("urlss","-"+mChildItem.getValue_image());
                holder.answer_image.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load("https://lms.example/assets/images/question/"+mChildItem.getValue_image())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .into(holder.answer_image);
            }


        }
        else{
            Log.i("urlss--","-"+mChildItem.getValue_image());
            // answer keeps the option text even while hidden, as in the answering adapter's rows.
            holder.answer.setText(mChildItem.getOption_text());
            holder.answer.setVisibility(View.GONE);
            holder.newmath.setVisibility(View.GONE);
            holder.answer_image.setVisibility(View.VISIBLE);

            Glide.with(mContext)
                    .load("https://lms.example/assets/images/question/"+mChildItem.getValue_image())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .into(holder.answer_image);
        }


        // Letter labels come from option_name, e.g. "option_d" gives "D".
        if (mChildItem.getOption_name().equals("option_a")){
            holder.answer_no.setText("A");
        }else if (mChildItem.getOption_name().equals("option_b")){
            holder.answer_no.setText("B");
        }else if (mChildItem.getOption_name().equals("option_c")){
            holder.answer_no.setText("C");
        }else if (mChildItem.getOption_name().equals("option_d")){
            holder.answer_no.setText("D");
        }


        // is_correct_answer is refreshed on every matching entry, and the loop stops at the first
        // match with a non-null selection, so both values come from that entry when one exists.
        for (ExamQuesModel user : ExamScreen.examssArrayList) {
            if (user.question_details_id.equals(mChildItem.question_details_id)){
                is_correct_answer = user.getIs_correct_answer();
                if (user.getSelected_answer()!=null){
                    holder.data_lay.setBackground(mContext.getResources().getDrawable(R.drawable.exam_border2));
                    selected_answer = user.getSelected_answer();
                    Log.i("selected_answer",selected_answer);
                    break;
                }else{
                    holder.data_lay.setBackground(mContext.getResources().getDrawable(R.drawable.exam_border2));
                }

            }

        }


        // Marks the stored pick red: the row whose option_text equals selected_answer gets
        // exam_border_red, and every other row gets exam_border2.
        if (selected_answer.equals(mChildItem.option_text)){

                holder.data_lay.setBackground(mContext.getResources().getDrawable(R.drawable.exam_border_red));

        }else{
            holder.data_lay.setBackground(mContext.getResources().getDrawable(R.drawable.exam_border2));
        }

        // Runs after the red check so it wins. With is_correct_answer "b" and selected_answer
        // equal to option B's text, row B is set red and then green; had option A been picked, row
        // A stays red and row B turns green. option_name and the letter must pair up, e.g.
        // "option_b" with "b".
        if(mChildItem.getOption_name().equals("option_a")&&is_correct_answer.equals("a")){
            holder.data_lay.setBackground(mContext.getResources().getDrawable(R.drawable.exam_border_grenn));
        }else if (mChildItem.getOption_name().equals("option_b")&&is_correct_answer.equals("b")){
            holder.data_lay.setBackground(mContext.getResources().getDrawable(R.drawable.exam_border_grenn));
        }
        else if (mChildItem.getOption_name().equals("option_c")&&is_correct_answer.equals("c")){
            holder.data_lay.setBackground(mContext.getResources().getDrawable(R.drawable.exam_border_grenn));
        }
        else if (mChildItem.getOption_name().equals("option_d")&&is_correct_answer.equals("d")){
            holder.data_lay.setBackground(mContext.getResources().getDrawable(R.drawable.exam_border_grenn));
        }


    }

    @Override
    public int getItemCount() {
        return imageModelArrayList.size();
    }

    /**
     * Looks up the same view ids as the answering adapter's holder because both inflate
     * answer_items; answer_lay is found, but no listener is set on it here.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {

        public TextView answer_no,answer;
        public ImageView answer_image;
        public LinearLayout answer_lay;
        public LinearLayout data_lay;
        public MathJaxWebView mathJaxWebView;
        public MathView newmath;

        private MessageViewHolder(View view) {

            super(view);
            answer_no = view.findViewById(R.id.answer_no);
            answer = view.findViewById(R.id.answer);
            answer_image = view.findViewById(R.id.answer_image);
            answer_lay=view.findViewById(R.id.answer_lay);
            data_lay=view.findViewById(R.id.data_lay);
            mathJaxWebView=view.findViewById(R.id.webView_answer);
            newmath=view.findViewById(R.id.newmath);

        }

    }
}
