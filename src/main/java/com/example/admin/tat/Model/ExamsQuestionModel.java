package com.example.admin.tat.Model;

import java.util.ArrayList;

/**
 * One row of the exams list: an exam (all of ExamsModel's fields) and the exams grouped under it.
 */
public class ExamsQuestionModel extends ExamsModel {

    ArrayList<ExamsModel> examsModels = new ArrayList<>();

    public void setExamsModels(ArrayList<ExamsModel> examsModels) {
        this.examsModels = examsModels;
    }
}
