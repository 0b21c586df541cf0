/*
 * One tab of the videos screen. newInstance stores the tab position and the subject id as
 * arguments. onCreateView uses the position to pick the subject from MyVideoScreen's static list,
 * then lists that subject's chapters with MyvideoChapterAdapter, passing on the subject id and the
 * subject's primary and secondary colours. The static list must already hold an entry at that
 * position when the page is created.
 */
package com.example.admin.tat.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.admin.tat.Activity.MyVideoScreen;
import com.example.admin.tat.Adapter.MyvideoChapterAdapter;
import com.example.admin.tat.Model.SubjectModel;
import com.example.admin.tat.R;

/**
 * One page of MyVideoScreen: the chapters of the subject at its position in
 * MyVideoScreen.allSampleData, each with its videos and its topics' videos.
 */
public class MyVideos extends Fragment {
    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Android re-creates fragments through this empty constructor, so newInstance keeps the values
     * in arguments rather than in fields.
     */
    public MyVideos() {
    }

    public static MyVideos newInstance(int sectionNumber, String subject_id) {
        MyVideos fragment = new MyVideos();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        args.putString("subjects_id", subject_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.chapter_items, container, false);
        RecyclerView chapter_lists = (RecyclerView) rootView.findViewById(R.id.chapter_lists);
        SubjectModel subject = MyVideoScreen.allSampleData.get(getArguments().getInt(ARG_SECTION_NUMBER));

        chapter_lists.setLayoutManager(new LinearLayoutManager(getContext()));
        chapter_lists.setAdapter(new MyvideoChapterAdapter(getContext(), subject.getChapter_array(),
                getArguments().getString("subjects_id"), subject.getPrimary_color(), subject.getSecondary_color()));
        return rootView;
    }
}
