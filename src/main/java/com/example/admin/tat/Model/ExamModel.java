/*
 * Describes an exam: ids for board, standard, subject, chapter, topic and video, the exam name,
 * question count and mark figures, two flags, a question id with a correctness marker, a subject
 * name, marks, two colour strings and a list of questions. Gson in SaveSharedPreference_S writes
 * and reads whole lists of these objects, so the field names here become the JSON keys in the
 * stored string and renaming a field stops older stored data from filling it.
 */
package com.example.admin.tat.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class ExamModel implements Serializable{


    /**
     * Fields have no access modifier, so code outside this package reaches them only through the
     * accessors, while Gson still fills them by field name. Numbers such as no_of_questions,
     * passing_marks and total_marks are strings and need parsing, for example "40" to 40, before
     * marks can be compared.
     */
    String exam_id,board_id,standard_id,topic_id,subject_id,chapter_id,video_id,exam_name,no_of_questions,average_marks,passing_marks,total_marks,
            is_complementary,is_preliminary,question_details_id;

    String question_id,is_correct_answer;

    String sub_name,marks;

    /**
     * Colour defaults as hex strings in #RRGGBB form; a new object carries them until
     * setPrimary_color or setSecondery_color replaces them. Because the class has the default
     * no-argument constructor, Gson keeps these defaults when a stored JSON object lacks the key.
     */
    String primary_color="#F53844";
    String secondery_color="#42378F";

    /**
     * Has no initialiser, unlike the lists in other models, so getQuestion_array returns null
     * until setQuestion_array is called or Gson fills it from JSON.
     */
    ArrayList<ExamQuesModel> question_array;

    public String getPrimary_color() {
        return primary_color;
    }

    public void setPrimary_color(String primary_color) {
        this.primary_color = primary_color;
    }

    public String getSecondery_color() {
        return secondery_color;
    }

    public void setSecondery_color(String secondery_color) {
        this.secondery_color = secondery_color;
    }

    public String getExam_id() {
        return exam_id;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }

    public String getBoard_id() {
        return board_id;
    }

    public void setBoard_id(String board_id) {
        this.board_id = board_id;
    }

    public String getStandard_id() {
        return standard_id;
    }

    public void setStandard_id(String standard_id) {
        this.standard_id = standard_id;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getExam_name() {
        return exam_name;
    }

    public void setExam_name(String exam_name) {
        this.exam_name = exam_name;
    }

    public String getNo_of_questions() {
        return no_of_questions;
    }

    public void setNo_of_questions(String no_of_questions) {
        this.no_of_questions = no_of_questions;
    }

    public String getAverage_marks() {
        return average_marks;
    }

    public void setAverage_marks(String average_marks) {
        this.average_marks = average_marks;
    }

    public String getPassing_marks() {
        return passing_marks;
    }

    public void setPassing_marks(String passing_marks) {
        this.passing_marks = passing_marks;
    }

    public String getTotal_marks() {
        return total_marks;
    }

    public void setTotal_marks(String total_marks) {
        this.total_marks = total_marks;
    }

    public String getIs_complementary() {
        return is_complementary;
    }

    public void setIs_complementary(String is_complementary) {
        this.is_complementary = is_complementary;
    }

    public String getIs_preliminary() {
        return is_preliminary;
    }

    public void setIs_preliminary(String is_preliminary) {
        this.is_preliminary = is_preliminary;
    }

    public String getQuestion_details_id() {
        return question_details_id;
    }

    public void setQuestion_details_id(String question_details_id) {
        this.question_details_id = question_details_id;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getIs_correct_answer() {
        return is_correct_answer;
    }

    public void setIs_correct_answer(String is_correct_answer) {
        this.is_correct_answer = is_correct_answer;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this exam.
     */
    public ArrayList<ExamQuesModel> getQuestion_array() {
        return question_array;
    }

    public void setQuestion_array(ArrayList<ExamQuesModel> question_array) {
        this.question_array = question_array;
    }

    public String getSub_name() {
        return sub_name;
    }

    public void setSub_name(String sub_name) {
        this.sub_name = sub_name;
    }

    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }
}
