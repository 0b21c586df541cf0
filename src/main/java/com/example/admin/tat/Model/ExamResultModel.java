/*
 * Holds one exam attempt's result for a user: exam and detail ids, when it was conducted,
 * presence, question and answer counts, marks, result, percentile, percentage, duration, answers
 * and a result image, all as public strings with getter and setter pairs. No field has a default,
 * so each reads as null until it is set.
 */
package com.example.admin.tat.Model;

public class ExamResultModel {

    /**
     * Numeric values such as total_questions_ask and obtain_marks are strings, so callers must
     * parse them; Integer.parseInt on a null or empty value throws NumberFormatException.
     */
    public String exam_id,user_id,conducted_at,is_present,total_questions_ask,total_answer_delivered,obtain_marks,result,percentile,percentage;
    /**
     * answers is held as one string, not a list, so this class does no per-question parsing of it.
     */
    public String time_duration,answers,result_img,exam_details_id;

    /**
     * exam_details_id is a field separate from exam_id; the two accessor pairs read and write
     * different values.
     */
    public String getExam_details_id() {
        return exam_details_id;
    }

    public void setExam_details_id(String exam_details_id) {
        this.exam_details_id = exam_details_id;
    }

    public String getResult_img() {
        return result_img;
    }

    public void setResult_img(String result_img) {
        this.result_img = result_img;
    }

    public String getExam_id() {
        return exam_id;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getConducted_at() {
        return conducted_at;
    }

    public void setConducted_at(String conducted_at) {
        this.conducted_at = conducted_at;
    }

    public String getIs_present() {
        return is_present;
    }

    public void setIs_present(String is_present) {
        this.is_present = is_present;
    }

    public String getTotal_questions_ask() {
        return total_questions_ask;
    }

    public void setTotal_questions_ask(String total_questions_ask) {
        this.total_questions_ask = total_questions_ask;
    }

    public String getTotal_answer_delivered() {
        return total_answer_delivered;
    }

    public void setTotal_answer_delivered(String total_answer_delivered) {
        this.total_answer_delivered = total_answer_delivered;
    }

    public String getObtain_marks() {
        return obtain_marks;
    }

    public void setObtain_marks(String obtain_marks) {
        this.obtain_marks = obtain_marks;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getPercentile() {
        return percentile;
    }

    public void setPercentile(String percentile) {
        this.percentile = percentile;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getTime_duration() {
        return time_duration;
    }

    public void setTime_duration(String time_duration) {
        this.time_duration = time_duration;
    }

    public String getAnswers() {
        return answers;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }
}
