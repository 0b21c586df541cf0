/*
 * Shows a vertical list of chapters in which each row nests two inner RecyclerViews: one for the
 * chapter's own videos, driven by MyvideoVideoAdapter, and one for its topics, driven by
 * MyvideoTopicAdapter, which nests videos again. The subject id and the two colour strings given
 * to the constructor are passed unchanged to every child adapter. Each bind builds fresh child
 * adapters and layout managers, and clears a list whose data is empty so a recycled row shows
 * nothing stale. ItemRowHolder adds a single divider decoration to both inner lists when the row
 * is created.
 */
package com.example.admin.tat.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.admin.tat.Activity.ExamScreen;
import com.example.admin.tat.Model.ChapterModel;
import com.example.admin.tat.Model.TopicModel;
import com.example.admin.tat.Model.VideoModel;
import com.example.admin.tat.R;

import java.util.ArrayList;

public class MyvideoChapterAdapter extends RecyclerView.Adapter<MyvideoChapterAdapter.ItemRowHolder> {

    private ArrayList<ChapterModel> dataList;
    private Context mContext;

    private String sub_ids;
    private String col1;
    private String col2;

    /**
     * mContext must be assigned here before any row is created, because ItemRowHolder's
     * constructor reads it to build the divider.
     */
    public MyvideoChapterAdapter(Context context, ArrayList<ChapterModel> dataList, String sub_ids, String col1, String col2) {
        this.dataList = dataList;
        this.mContext = context;
        this.sub_ids = sub_ids;
        this.col1 = col1;
        this.col2 = col2;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent,
                                            int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_chap, parent, false);
        ItemRowHolder mh = new ItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(ItemRowHolder itemRowHolder, final int  positions) {

        final String chapter_name = dataList.get(positions).getChapter_name();

        Log.i("FONT",""+dataList.get(positions).getFont_color());
        itemRowHolder.chapter_name.setText(chapter_name);

        // getFont_color must be a string Color.parseColor accepts, or the bind throws
        // IllegalArgumentException.
        itemRowHolder.chapter_name.setTextColor(Color.parseColor(dataList.get(positions).getFont_color()));


        // getVideo_array must not be null, since size() is called on it directly. Only a non-empty
        // list gets a child adapter.
        if (dataList.get(positions).getVideo_array().size()!=0){
            ArrayList<VideoModel> videoslist = dataList.get(positions).getVideo_array();

            itemRowHolder.chapter_name.setText(chapter_name);
            // A new adapter and layout manager on every bind make the inner list always reflect
            // this chapter, even in a recycled row. col1 must also parse as a colour, because
            // below_line uses it.
            final MyvideoVideoAdapter itemListDataAdapter = new MyvideoVideoAdapter(mContext, videoslist,sub_ids,col1,col2);

            itemRowHolder.recycler_view_list_video.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            itemRowHolder.recycler_view_list_video.setAdapter(itemListDataAdapter);
            itemRowHolder.exams.setVisibility(View.VISIBLE);
            itemRowHolder.below_line.setBackgroundColor(Color.parseColor(col1));

            itemRowHolder.exams.setVisibility(View.GONE);


            // The exams view opens ExamScreen with the subject id and this row's chapter id under
            // the "sub_id" and "chap_id" keys.
            itemRowHolder.exams.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mContext, ExamScreen.class);
                    intent.putExtra("sub_id",sub_ids);
                    intent.putExtra("chap_id",dataList.get(positions).getChapter_id());
                    mContext.startActivity(intent);
                }
            });

        }else{
            // A recycled row must not keep the previous chapter's videos.
            itemRowHolder.recycler_view_list_video.setAdapter(null);
        }

        // getTopic_array must not be null either. Topics get their own inner list, in which each
        // topic nests its videos through MyvideoTopicAdapter.
        if (dataList.get(positions).getTopic_array().size()!=0){

            ArrayList<TopicModel> topiclists = dataList.get(positions).getTopic_array();
            final MyvideoTopicAdapter itemListDataAdapter2 = new MyvideoTopicAdapter(mContext, topiclists,sub_ids,col1,col2);
            // setHasFixedSize lets the inner topic list skip re-measuring itself when its
            // adapter's contents change.
            itemRowHolder.recycler_view_list.setHasFixedSize(true);
            itemRowHolder.recycler_view_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            itemRowHolder.recycler_view_list.setAdapter(itemListDataAdapter2);
            itemRowHolder.below_line.setBackgroundColor(Color.parseColor(col1));

            itemRowHolder.exams.setVisibility(View.GONE);

            itemRowHolder.exams.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mContext, ExamScreen.class);
                    intent.putExtra("sub_id",sub_ids);
                    intent.putExtra("chap_id",dataList.get(positions).getChapter_id());
                    mContext.startActivity(intent);
                }
            });




        }else{
            // nor its topics
            itemRowHolder.recycler_view_list.setAdapter(null);
        }



        // For example, with 5 chapters only position 4 takes the first branch.
        if (positions==dataList.size()-1){
            itemRowHolder.below_line.setVisibility(View.GONE);
        }else {
            itemRowHolder.below_line.setVisibility(View.VISIBLE);
        }
        itemRowHolder.below_line.setVisibility(View.GONE);
        // Nested scrolling is turned off on both inner lists, so a drag scrolls the outer chapter
        // list instead of being taken by an inner one.
        itemRowHolder.recycler_view_list.setNestedScrollingEnabled(false);
        itemRowHolder.recycler_view_list_video.setNestedScrollingEnabled(false);
    }

    @Override
    public int getItemCount() {
        return (null != dataList ? dataList.size() : 0);
    }



    /**
     * Holds the chapter title, the exams view, the divider line and the two inner lists of one
     * chapter row.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView chapter_name,exams;
        protected RecyclerView recycler_view_list,recycler_view_list_video;

        protected View below_line;


        public ItemRowHolder(View view) {
            super(view);
            this.chapter_name = (TextView) view.findViewById(R.id.chapter_name);
            exams = (TextView) view.findViewById(R.id.exams);

            this.below_line = (View) view.findViewById(R.id.below_line);
            this.recycler_view_list = (RecyclerView) view.findViewById(R.id.recycler_view_list);
            this.recycler_view_list_video = (RecyclerView) view.findViewById(R.id.recycler_view_list_video);
            // The divider is made in the constructor, not in onBindViewHolder, so rebinding never
            // adds extra dividers. The same instance decorates both inner lists.
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.horizontal_divider));
            // for topic
            recycler_view_list.addItemDecoration(dividerItemDecoration);
            //for Videos
            recycler_view_list_video.addItemDecoration(dividerItemDecoration);
        }

    }

}
