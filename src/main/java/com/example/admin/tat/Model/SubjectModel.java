/*
 * Describes one subject: name, logo, id, display flag, topic and video counts and two colour
 * strings, plus two chapter lists. chapter_array starts empty while subject_array starts null. The
 * secondary colour has accessors in two spellings that read and write the same secondery_color
 * field.
 */
package com.example.admin.tat.Model;

import java.util.ArrayList;

public class SubjectModel {

    /**
     * Private and filled with an empty list at the start, so getChapter_array returns a list until
     * setChapter_array replaces it; the list itself is returned, not a copy.
     */
    private ArrayList<ChapterModel> chapter_array=new ArrayList<>();

    public String subject_name,subject_logo,subject_id,is_display,total_topic,total_video,primary_color,secondery_color;

    public String getPrimary_color() {
        return primary_color;
    }

    public void setPrimary_color(String primary_color) {
        this.primary_color = primary_color;
    }

    /**
     * getSecondary_color and getSecondery_color both return secondery_color, and both setters
     * write it, so either spelling sees a value set through the other.
     */
    public String getSecondary_color() {
        return secondery_color;
    }

    public void setSecondary_color(String secondery_color) {
        this.secondery_color = secondery_color;
    }

    public String getSecondery_color() {
        return secondery_color;
    }

    public void setSecondery_color(String secondery_color) {
        this.secondery_color = secondery_color;
    }

    public ArrayList<ChapterModel> getChapter_array() {
        return chapter_array;
    }

    public void setChapter_array(ArrayList<ChapterModel> chapter_array) {
        this.chapter_array = chapter_array;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getSubject_logo() {
        return subject_logo;
    }

    public void setSubject_logo(String subject_logo) {
        this.subject_logo = subject_logo;
    }

    public String getIs_display() {
        return is_display;
    }

    public void setIs_display(String is_display) {
        this.is_display = is_display;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getTotal_topic() {
        return total_topic;
    }

    public void setTotal_topic(String total_topic) {
        this.total_topic = total_topic;
    }

    public String getTotal_video() {
        return total_video;
    }

    public void setTotal_video(String total_video) {
        this.total_video = total_video;
    }

    /**
     * Holds ChapterModel items like chapter_array but is a separate list with no initialiser, so
     * getSubject_array returns null until setSubject_array is called.
     */
    private ArrayList<ChapterModel> subject_array;

    public ArrayList<ChapterModel> getSubject_array() {
        return subject_array;
    }

    public void setSubject_array(ArrayList<ChapterModel> subject_array) {
        this.subject_array = subject_array;
    }
}
