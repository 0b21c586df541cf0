/*
 * Groups pass and fail figures for one subject: name, id, logo and status strings, plus a list of
 * PostiveAnswer items and a list of ChartChapterModel items. Both lists start empty, and their
 * getters return the stored list, not a copy.
 */
package com.example.admin.tat.Model;

import java.util.ArrayList;

public class PostiveMaster {

    /**
     * pass_status and fail_status are held as strings, so any count in them must be parsed before
     * arithmetic.
     */
    public String subject_name,subject_id,pass_status,fail_status,subject_logo;

    public ArrayList<PostiveAnswer> pass_array=new ArrayList<>();

    /**
     * It is public as well as reachable through getChapter_array, so code can replace it directly
     * without the setter.
     */
    public ArrayList<ChartChapterModel> chapter_array=new ArrayList<>();

    public String getSubject_logo() {
        return subject_logo;
    }

    public void setSubject_logo(String subject_logo) {
        this.subject_logo = subject_logo;
    }

    public ArrayList<ChartChapterModel> getChapter_array() {
        return chapter_array;
    }

    public void setChapter_array(ArrayList<ChartChapterModel> chapter_array) {
        this.chapter_array = chapter_array;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getPass_status() {
        return pass_status;
    }

    public void setPass_status(String pass_status) {
        this.pass_status = pass_status;
    }

    public String getFail_status() {
        return fail_status;
    }

    public void setFail_status(String fail_status) {
        this.fail_status = fail_status;
    }

    public ArrayList<PostiveAnswer> getPass_array() {
        return pass_array;
    }

    public void setPass_array(ArrayList<PostiveAnswer> pass_array) {
        this.pass_array = pass_array;
    }
}
