package com.example.admin.tat.Others;

/**
 * The address of the video that WelcomeScreen.downloadFile() hands to the DownloadManager.
 */
public class DownloadFile {

    public static String video_link = "";
}
