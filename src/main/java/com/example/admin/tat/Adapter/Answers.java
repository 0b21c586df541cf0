/*
 * Binds one question's answer options into rows and saves a tapped option as that question's
 * selection in the shared list ExamScreen.examssArrayList. onBindViewHolder picks how to show an
 * option from its option_type and maps option_name to a letter. It then looks up the matching
 * ExamQuesModel by question_details_id to decide whether this row is the chosen one. A tap first
 * calls the Eventlistner given to the constructor, then writes the row's text and letter into each
 * matching entry and calls notifyDataSetChanged, so every row is rebound and the highlight moves.
 * The list passed in is kept by reference.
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

public class Answers extends RecyclerView.Adapter<Answers.MessageViewHolder>
{
    private Context mContext;
    private ArrayList<AnswerModel> imageModelArrayList;
    private LayoutInflater layout;
    Fragment fragment = null;
    /**
     * Callback run at the start of every option tap, before the selection is saved; onClick calls
     * it without a null check, so the constructor must receive a listener.
     */
    Eventlistner eventlistner ;
    public Answers(Context context , ArrayList<AnswerModel> listitems,Eventlistner eventlistner){
        this.mContext=context;
        this.imageModelArrayList=listitems;
        this.eventlistner = eventlistner;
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

        // Empty until a matching entry with a non-null selection is found; it is then compared
        // with this row's option_text to pick the border.
        String selected_answer = "";

        String question_type =mChildItem.getOption_type();


        // "text" and "both" render option_text as math in newmath, and "both" also loads the
        // image; every other type falls to the else branch, which shows only the image.
        if(question_type.equals("text")||question_type.equals("both")){
            // The hidden TextView still gets the text because the click handler reads it back as
            // the saved answer.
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
                // The image URL is the fixed question-image path followed by value_image, with
                // full disk caching.
                Glide.with(mContext)
                        .load("https://lms.example/assets/images/question/"+mChildItem.getValue_image())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .into(holder.answer_image);
            }


        }
        else{
            Log.i("urlss--","-"+mChildItem.getValue_image());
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


        // Maps option_name to the letter that is shown and later saved as selected_answer_no, e.g.
        // "option_c" gives "C"; any other name leaves the letter as it was.
        if (mChildItem.getOption_name().equals("option_a")){
            holder.answer_no.setText("A");
        }else if (mChildItem.getOption_name().equals("option_b")){
            holder.answer_no.setText("B");
        }else if (mChildItem.getOption_name().equals("option_c")){
            holder.answer_no.setText("C");
        }else if (mChildItem.getOption_name().equals("option_d")){
            holder.answer_no.setText("D");
        }


        // Finds this option's question in the shared list; the first matching entry with a
        // non-null selection ends the search and supplies selected_answer.
        for (ExamQuesModel user : ExamScreen.examssArrayList) {
            if (user.question_details_id.equals(mChildItem.question_details_id)){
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


        // Border choice: with a stored selection "x+1", the row whose option_text is "x+1" gets
        // exam_border23 and every other row gets exam_border2. This runs after the loop, so it
        // sets the final background.
        if (selected_answer.equals(mChildItem.option_text)){

                holder.data_lay.setBackground(mContext.getResources().getDrawable(R.drawable.exam_border23));

        }else{
            holder.data_lay.setBackground(mContext.getResources().getDrawable(R.drawable.exam_border2));
        }


        holder.answer_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                eventlistner.onevent();

                // i tracks the index of user so the matching entry can be updated by position;
                // every entry with the same question_details_id is updated, not just the first.
                int i =0;
                for (ExamQuesModel user : ExamScreen.examssArrayList) {
                    if (user.question_details_id.equals(mChildItem.question_details_id)){

                        ExamScreen.examssArrayList.get(i).setSelected_answer(holder.answer.getText().toString());
                        ExamScreen.examssArrayList.get(i).setSelected_answer_no(holder.answer_no.getText().toString());
                        notifyDataSetChanged();
                    }
                    i++;
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return imageModelArrayList.size();
    }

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
    /**
     * Implemented by whoever creates the adapter, to react to an option tap before the selection
     * is written.
     */
    public interface Eventlistner{

        void onevent();
    }
}
