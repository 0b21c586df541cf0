/*
 * Holds one answer option of a question as plain mutable data: public string fields for the
 * question detail id, an image value, the option's name, text and type, plus a selection flag,
 * each reachable directly or through a matching getter and setter pair.
 */
package com.example.admin.tat.Model;

public class AnswerModel {

    public String question_details_id,value_image,option_name,option_text,option_type;

    /**
     * Defaults to false until it is set directly or through setIsselectd.
     */
    public boolean isselectd;

    public String getQuestion_details_id() {
        return question_details_id;
    }

    public void setQuestion_details_id(String question_details_id) {
        this.question_details_id = question_details_id;
    }

    public String getValue_image() {
        return value_image;
    }

    public void setValue_image(String value_image) {
        this.value_image = value_image;
    }

    public String getOption_name() {
        return option_name;
    }

    public void setOption_name(String option_name) {
        this.option_name = option_name;
    }

    public String getOption_text() {
        return option_text;
    }

    public void setOption_text(String option_text) {
        this.option_text = option_text;
    }

    public String getOption_type() {
        return option_type;
    }

    public void setOption_type(String option_type) {
        this.option_type = option_type;
    }

    public boolean isIsselectd() {
        return isselectd;
    }

    public void setIsselectd(boolean isselectd) {
        this.isselectd = isselectd;
    }
}
