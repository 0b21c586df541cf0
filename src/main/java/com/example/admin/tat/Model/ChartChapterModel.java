package com.example.admin.tat.Model;

/**
 * One chapter's progress in a report card, filled by Gson from chapter_progress[].chapter_array.
 * chapter_per is a percentage string; "0" means the chapter has no result yet.
 */
public class ChartChapterModel {

    public String chapter_name,chapter_per;

    public String getChapter_name() {
        return chapter_name;
    }

    public String getChapter_per() {
        return chapter_per;
    }
}
