package com.example.admin.tat.Model;

/**
 * A video of a chapter or topic, filled by Gson from video_array. isplay is client state: the row
 * that is playing now.
 */
public class VideoModel {

    public String is_display,vimeo_video_id,video_url,video_id,document_file,popup_status,video_title,chapter_id;

    public boolean isplay;

    public void setIsplay(boolean isplay) {
        this.isplay = isplay;
    }

    public String getVimeo_video_id() {
        return vimeo_video_id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getDocument_file() {
        return document_file;
    }

    public String getPopup_status() {
        return popup_status;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getChapter_id() {
        return chapter_id;
    }
}
