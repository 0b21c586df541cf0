/*
 * Describes one chapter: its name, id, image, display flag, counts, subject id, exam status and
 * font colour as strings, plus a list of topics and a list of videos. Both lists start as empty
 * ArrayList instances, so getTopic_array and getVideo_array return a non-null list until a setter
 * replaces it. The getters hand back the stored list itself, not a copy, so a caller that adds to
 * it changes this chapter.
 */
package com.example.admin.tat.Model;

import java.util.ArrayList;

public class ChapterModel {

    /**
     * Counts such as total_topic and total_video are kept as strings, so callers must parse them
     * before doing arithmetic.
     */
    public String chapter_name,is_display,chapter_id,chapter_image,total_topic,total_video,subject_id,exam_status,font_color;
    /**
     * Private, unlike video_array, so code outside the class reaches it only through the
     * accessors.
     */
    private ArrayList<TopicModel> topic_array=new ArrayList<>();
    public ArrayList<VideoModel> video_array=new ArrayList<>();

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public String getExam_status() {
        return exam_status;
    }

    public void setExam_status(String exam_status) {
        this.exam_status = exam_status;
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

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public ArrayList<VideoModel> getVideo_array() {
        return video_array;
    }

    public void setVideo_array(ArrayList<VideoModel> video_array) {
        this.video_array = video_array;
    }

    public ArrayList<TopicModel> getTopic_array() {
        return topic_array;
    }

    public void setTopic_array(ArrayList<TopicModel> topic_array) {
        this.topic_array = topic_array;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public String getIs_display() {
        return is_display;
    }

    public void setIs_display(String is_display) {
        this.is_display = is_display;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapter_image() {
        return chapter_image;
    }

    public void setChapter_image(String chapter_image) {
        this.chapter_image = chapter_image;
    }
}
