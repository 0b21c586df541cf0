/*
 * Lists the topics of one chapter, and each topic row nests its own vertical list of videos driven
 * by a new MyvideoVideoAdapter. The subject id and the two colour strings come from the
 * constructor, style the title and divider line, and are passed on to the video adapter. An exams
 * view in each row opens ExamScreen for the topic's chapter. Dividers for the nested list are
 * added once, when a row is created.
 */
package com.example.admin.tat.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.admin.tat.Activity.ExamScreen;
import com.example.admin.tat.Model.TopicModel;
import com.example.admin.tat.Model.VideoModel;
import com.example.admin.tat.Others.GlobalConstants;
import com.example.admin.tat.R;

import java.util.ArrayList;

public class MyvideoTopicAdapter extends RecyclerView.Adapter<MyvideoTopicAdapter.ItemRowHolder> {

    private ArrayList<TopicModel> dataList;
    private Context mContext;

    private String sub_ids;
    private String col1;
    private String col2;

    /**
     * The list is kept as given, and a null list counts as empty in getItemCount.
     */
    public MyvideoTopicAdapter(Context mContext, ArrayList<TopicModel> topiclists, String sub_ids, String col1, String col2) {
        this.dataList = topiclists;
        this.mContext = mContext;
        this.sub_ids = sub_ids;
        this.col1 = col1;
        this.col2 = col2;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item, parent, false);
        ItemRowHolder mh = new ItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(ItemRowHolder itemRowHolder, final int positions) {

        final String topic_title = dataList.get(positions).getTopic_title();
        ArrayList<VideoModel> videoslist = dataList.get(positions).getVideo_array();
        itemRowHolder.chapter_name.setText(topic_title);

        // The title view and both colour strings go to GlobalConstants.update_textview, so col1
        // and col2 must suit whatever it expects. col1 must also parse with Color.parseColor for
        // below_line.
        GlobalConstants.update_textview(itemRowHolder.chapter_name,col1,col2);

        // A fresh adapter per bind keeps a recycled row from showing the previous topic's videos.
        // A null getVideo_array is accepted here, because MyvideoVideoAdapter counts a null list
        // as empty.
        final MyvideoVideoAdapter itemListDataAdapter = new MyvideoVideoAdapter(mContext, videoslist,sub_ids,col1,col2);

        // setTextSize with a bare float uses sp units, so 19 scales with the user's font size
        // setting.
        itemRowHolder.chapter_name.setTextSize(19f);
        itemRowHolder.recycler_view_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        itemRowHolder.recycler_view_list.setAdapter(itemListDataAdapter);
        itemRowHolder.exams.setVisibility(View.VISIBLE);
        itemRowHolder.below_line.setBackgroundColor(Color.parseColor(col1));

        itemRowHolder.exams.setVisibility(View.GONE);
        // The chapter id for ExamScreen is read from the topic entry itself, at the bind-time
        // position, under the same "sub_id" and "chap_id" keys the chapter rows use.
        itemRowHolder.exams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ExamScreen.class);
                intent.putExtra("sub_id",sub_ids);
                intent.putExtra("chap_id",dataList.get(positions).getChapter_id());
                mContext.startActivity(intent);
            }
        });

        if (positions==dataList.size()-1){
            itemRowHolder.below_line.setVisibility(View.GONE);
        }else {
            itemRowHolder.below_line.setVisibility(View.VISIBLE);
        }

        itemRowHolder.below_line.setVisibility(View.GONE);
        // With nested scrolling off, drags on the inner video list move the enclosing list
        // instead.
        itemRowHolder.recycler_view_list.setNestedScrollingEnabled(false);
    }

    @Override
    public int getItemCount() {
        return (null != dataList ? dataList.size() : 0);
    }



    public class ItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView chapter_name,exams;
        protected RecyclerView recycler_view_list;
        protected View below_line;


        public ItemRowHolder(View view) {
            super(view);
            this.chapter_name = (TextView) view.findViewById(R.id.chapter_name);
            exams = (TextView) view.findViewById(R.id.exams);
            this.below_line = (View) view.findViewById(R.id.below_line);
            this.recycler_view_list = (RecyclerView) view.findViewById(R.id.recycler_view_list);
            // Created once per row, so rebinding the row never stacks a second divider on the
            // inner list; mContext must already be set by the adapter's constructor.
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.horizontal_divider));
            recycler_view_list.addItemDecoration(dividerItemDecoration);
        }

    }

}
