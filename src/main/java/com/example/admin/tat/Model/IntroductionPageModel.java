/*
 * Wraps a single question string with a getter and setter; it reads null until set.
 */
package com.example.admin.tat.Model;

public class IntroductionPageModel {

    String question;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
