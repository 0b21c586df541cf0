package com.example.admin.tat.Model;

import java.io.Serializable;

/**
 * One question of an exam, filled by Gson from question_array. options is the options' JSON as a
 * string; selected_answer and selected_answer_no are client state: the option picked and its letter.
 */
public class ExamQuesModel implements Serializable {

    public String question_details_id;

    String question_id, question, question_type, question_image, options, is_correct_answer;

    String selected_answer, selected_answer_no;

    public String getQuestion_id() {
        return question_id;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public String getQuestion_image() {
        return question_image;
    }

    public String getOptions() {
        return options;
    }

    public String getIs_correct_answer() {
        return is_correct_answer;
    }

    public String getSelected_answer() {
        return selected_answer;
    }

    public void setSelected_answer(String selected_answer) {
        this.selected_answer = selected_answer;
    }

    public String getSelected_answer_no() {
        return selected_answer_no;
    }

    public void setSelected_answer_no(String selected_answer_no) {
        this.selected_answer_no = selected_answer_no;
    }
}
