/*
 * Lists exams as rows showing name, total marks and question count, and opens ExamScreen when a
 * row is tapped. On a tap, the row's ExamsQuestionModel is copied field by field into a new
 * ExamsModel. The copy is serialised to JSON with Gson and passed as the "ExamsModel" extra, along
 * with "isquestion" set to "1". The receiving screen therefore gets the exam as a JSON string, not
 * as a Parcelable object. The adapter keeps the caller's list and reads it each time a row is
 * bound or counted.
 */
package com.example.admin.tat.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.admin.tat.Activity.ExamScreen;
import com.example.admin.tat.Model.ExamsModel;
import com.example.admin.tat.Model.ExamsQuestionModel;
import com.example.admin.tat.R;
import com.google.gson.Gson;

import java.util.ArrayList;

public class RecyclerViewDataAdapterExams extends RecyclerView.Adapter<RecyclerViewDataAdapterExams.ItemRowHolder> {

    private ArrayList<ExamsQuestionModel> dataList;
    private Context mContext;

    public RecyclerViewDataAdapterExams(Context context, ArrayList<ExamsQuestionModel> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.examadapter, viewGroup, false);
        ItemRowHolder mh = new ItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(ItemRowHolder itemRowHolder, final int position) {


        // Each bind replaces the model's examsModels with a new empty list, so whatever list it
        // held before is dropped whenever the row is shown. This changes the shared item in
        // dataList itself, not a copy.
        final ExamsQuestionModel examsModel=dataList.get(position);
        examsModel.setExamsModels(new ArrayList<ExamsModel>());

        itemRowHolder.ll_board_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Logs the id, name and question count under the tag "---" before the copy is
                // built.
                Log.i("---",examsModel.getExam_id());
                Log.i("---",examsModel.getExam_name());
                Log.i("---",examsModel.getNo_of_questions());


                // The new model carries only the fields set below; every other ExamsModel field
                // keeps its default value in the JSON.
                ExamsModel model=new ExamsModel();

                model.setExam_name(examsModel.getExam_name());
                model.setExam_id(examsModel.getExam_id());
                model.setSubject_id(examsModel.getSubject_id());
                model.setChapter_id(examsModel.getChapter_id());
                model.setTopic_id(examsModel.getTopic_id());
                model.setVideo_id(examsModel.getVideo_id());
                model.setNo_of_questions(examsModel.getNo_of_questions());
                model.setPassing_marks(examsModel.getPassing_marks());
                model.setTotal_marks(examsModel.getTotal_marks());
                model.setIs_complementary(examsModel.getIs_complementary());
                model.setIs_preliminary(examsModel.getIs_preliminary());
                model.setIs_active(examsModel.getIs_active());
                model.setCreated_by(examsModel.getCreated_by());
                model.setUpdated_by(examsModel.getUpdated_by());
                model.setUpdated_at(examsModel.getUpdated_at());
                model.setCreated_at(examsModel.getCreated_at());
                model.setDeleted_at(examsModel.getDeleted_at());
                // The question array goes into the new model by reference, and Gson then writes
                // its contents at the moment of the tap.
                model.setQuestion_array(examsModel.getQuestion_array());
                model.setGroup_id(examsModel.getGroup_id());
                model.setUser_id(examsModel.getUser_id());
                model.setSub_name(examsModel.getSub_name());
                model.setSubject_name(examsModel.getSubject_name());
                model.setSubject_id(examsModel.getSubject_id());
                model.setSubject_logo(examsModel.getSubject_logo());
                model.setMarks(examsModel.getMarks());
                model.setBoard_id(examsModel.getBoard_id());
                model.setStandard_id(examsModel.getStandard_id());
                model.setExam_name(examsModel.getExam_name());
                model.setAverage_marks(examsModel.getAverage_marks());
                model.setQuestion_details_id(examsModel.getQuestion_details_id());
                model.setQuestion_id(examsModel.getQuestion_id());
                model.setIs_correct_answer(examsModel.getIs_correct_answer());

                // Passing ExamsModel.class makes Gson serialise by that declared type.
                String myJson = new Gson().toJson(model, ExamsModel.class);

                Intent it = new Intent(mContext, ExamScreen.class);
                // "isquestion" is sent as the string "1", not as a boolean, so the receiver must
                // read it as a string extra.
                it.putExtra("isquestion","1");
                it.putExtra("ExamsModel",myJson);
                mContext.startActivity(it);

            }
        });




        // These texts are set on every bind, which overwrites whatever a recycled holder showed
        // for an earlier exam.
        itemRowHolder.sub_name.setText(dataList.get(position).getExam_name());
        itemRowHolder.marks.setText(dataList.get(position).getTotal_marks());
        itemRowHolder.ques.setText(dataList.get(position).getNo_of_questions());




    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return (null != dataList ? dataList.size() : 0);
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {

        TextView sub_name,marks,ques;
        /**
         * The row's tap target; the three text views beside it are filled in onBindViewHolder.
         */
        LinearLayout ll_board_click;


        public ItemRowHolder(View view) {
            super(view);

            this.sub_name = (TextView) view.findViewById(R.id.sub_name);
            this.marks = (TextView) view.findViewById(R.id.marks);
            this.ques = (TextView) view.findViewById(R.id.ques);
            this.ll_board_click = (LinearLayout) view.findViewById(R.id.ll_board_click);

        }

    }

}
