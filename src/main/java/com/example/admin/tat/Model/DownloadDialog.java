package com.example.admin.tat.Model;

/**
 * One download choice of a video: its link and the quality shown for it, such as "720p  HD".
 */
public class DownloadDialog {

    private String url, type;

    public DownloadDialog(String url, String type) {
        this.url = url;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }
}
