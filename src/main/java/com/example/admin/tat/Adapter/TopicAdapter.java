/*
 * Binds a list of topics to card rows that show each topic's image and title. Each row gets a
 * click listener that opens SubChapterScreen with the topic's id, title and chapter id. It also
 * passes the subject id and the two colours this adapter was built with, so every row sends the
 * same values for those three.
 */
package com.example.admin.tat.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.admin.tat.Activity.SubChapterScreen;
import com.example.admin.tat.Model.TopicModel;
import com.example.admin.tat.R;
import com.loopeer.shadow.ShadowView;

import java.util.ArrayList;

/**
 * The topics of one chapter, side by side. Tapping a topic opens its sub-topics in
 * SubChapterScreen, with the subject's colours passed on.
 */
public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.SingleItemRowHolder> {

    /**
     * The list is held by reference, so whoever changes it must notify the adapter. A null list
     * counts as empty in getItemCount.
     */
    private ArrayList<TopicModel> itemsList;
    private Context mContext;
    private String sub_ids;
    private String col1, col2;

    public TopicAdapter(Context context, ArrayList<TopicModel> itemsList, String sub_ids, String col1, String col2) {
        this.itemsList = itemsList;
        this.mContext = context;
        this.sub_ids = sub_ids;
        this.col1 = col1;
        this.col2 = col2;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item_subtopic, null);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int position) {
        // Declared final so the click listener below captures this position's topic rather than
        // whatever the holder shows later.
        final TopicModel singleItem = itemsList.get(position);

        // The shadow is set again on every bind because holders are reused across positions.
        holder.shadow_view.setShadowColor(Color.parseColor("#000000"));
        holder.shadow_view.setShadowDy(1);

        // Glide loads the image asynchronously. It caches both the original and the transformed
        // versions on disk and keeps the memory cache on, so scrolling back does not fetch the
        // image again.
        Glide.with(mContext)
                .load(singleItem.getTopic_image())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .into(holder.imageView);

        holder.title.setText(singleItem.getTopic_title());
        holder.title.setTextColor(mContext.getResources().getColor(R.color.text_grey));

        // A new listener replaces the old one on each bind, so a recycled row always opens the
        // topic it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(mContext, SubChapterScreen.class);
                it.putExtra("topic_id", singleItem.getTopic_id());
                it.putExtra("topic_name", singleItem.getTopic_title());
                it.putExtra("sub_ids", sub_ids);
                it.putExtra("chap_id", singleItem.getChapter_id());
                it.putExtra("col1", col1);
                it.putExtra("col2", col2);
                mContext.startActivity(it);
            }
        });
    }

    @Override
    public int getItemCount() {
        return (null != itemsList ? itemsList.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView title;
        protected ImageView imageView;
        protected ShadowView shadow_view;

        /**
         * Looks up the three views once per holder, so that binds do not repeat findViewById.
         */
        public SingleItemRowHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.title);
            this.imageView = (ImageView) view.findViewById(R.id.imageView);
            this.shadow_view = (ShadowView) view.findViewById(R.id.shadow_view);
        }
    }
}
