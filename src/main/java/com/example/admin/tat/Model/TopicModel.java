/*
 * Describes one topic: image, id, chapter and subject ids, display flag, title, sub-topic text and
 * video count as strings, plus a list of videos. The list starts empty, and getVideo_array hands
 * back the stored list, so adding videos to it changes this topic.
 */
package com.example.admin.tat.Model;

import java.util.ArrayList;

public class TopicModel{

    /**
     * total_video is a string and is not derived from video_array; setting one does not update the
     * other.
     */
    public String topic_image,topic_id,chapter_id,is_display,topic_title,sub_topic,total_video,subject_id;

    /**
     * It is public as well as behind accessors, so code can swap it without the setter; starting
     * as an empty list keeps reads non-null until null is assigned.
     */
    public ArrayList<VideoModel> video_array=new ArrayList<>();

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

    public String getSub_topic() {
        return sub_topic;
    }

    public void setSub_topic(String sub_topic) {
        this.sub_topic = sub_topic;
    }

    public String getTotal_video() {
        return total_video;
    }

    public void setTotal_video(String total_video) {
        this.total_video = total_video;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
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

    public String getTopic_image() {
        return topic_image;
    }

    public void setTopic_image(String topic_image) {
        this.topic_image = topic_image;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }
}
