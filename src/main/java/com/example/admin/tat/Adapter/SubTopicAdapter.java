/*
 * Shows the topics of one chapter as cards, each with an image, a title with its video count and a
 * thin black shadow. Tapping either the image or the title opens VideoList. Both listeners pass
 * the same six extras: the topic id and title from the row, plus the subject id, chapter id and
 * two colour strings given to the constructor. These constructor values are the same for every
 * row, so a single adapter serves a single chapter.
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
import com.example.admin.tat.Activity.VideoList;
import com.example.admin.tat.Model.TopicModel;
import com.example.admin.tat.R;
import com.loopeer.shadow.ShadowView;

import java.util.ArrayList;

public class SubTopicAdapter extends RecyclerView.Adapter<SubTopicAdapter.SingleItemRowHolder> {

    private ArrayList<TopicModel> itemsList;
    private Context mContext;
    private String sub_ids,chap_ids;
    /**
     * col1 and col2 are not parsed here; they are only forwarded to VideoList.
     */
    private String col1,col2;

    public SubTopicAdapter(Context context, ArrayList<TopicModel> itemsList,String sub_ids,String col1,String col2,String chap_ids) {
        this.itemsList = itemsList;
        this.mContext = context;
        this.sub_ids=sub_ids;
        this.chap_ids=chap_ids;
        this.col1=col1;
        this.col2=col2;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // A null parent means the row root's layout_ attributes are not applied, so the
        // LayoutManager's default params are used.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item_subtopic, null);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, final int position) {

        final TopicModel singleItem = itemsList.get(position);

        // The shadow is set to the same values at every position, so a recycled holder never needs
        // a reset.
        holder.shadow_view.setShadowColor(Color.parseColor("#000000"));
        holder.shadow_view.setShadowDx(0);
        holder.shadow_view.setShadowDy(1);


        // Glide caches both the source and the transformed image on disk and keeps the memory
        // cache on.
        Glide.with(mContext)
                .load(singleItem.getTopic_image())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .into(holder.imageView);

        // The image and the title each get their own listener with identical extras; the rest of
        // the card does not react to taps.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent it = new Intent(mContext, VideoList.class);
                it.putExtra("topic_id", singleItem.getTopic_id());
                it.putExtra("topic_name", singleItem.getTopic_title());

                // VideoList receives the subject id under "sub_ids", a different key from the
                // "sub_id" used when ChapterScreen is launched elsewhere.
                it.putExtra("sub_ids", sub_ids);
                it.putExtra("chap_id", chap_ids);

                it.putExtra("col1", col1);
                it.putExtra("col2", col2);

                mContext.startActivity(it);
            }
        });

        // This duplicates the image listener, so any change to the extras has to be made in both
        // places.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent it = new Intent(mContext, VideoList.class);
                it.putExtra("topic_id", singleItem.getTopic_id());
                it.putExtra("topic_name", singleItem.getTopic_title());

                it.putExtra("sub_ids", sub_ids);
                it.putExtra("chap_id", chap_ids);

                it.putExtra("col1", col1);
                it.putExtra("col2", col2);

                mContext.startActivity(it);

            }
        });




        // Joins the title and video count. For example, "Algebra" with 4 videos shows "Algebra | 4
        // video"; the word stays singular for any count.
        holder.title.setText(singleItem.getTopic_title()+" | "+singleItem.total_video+" video");
        holder.title.setTextColor(mContext.getResources().getColor(R.color.text_grey));
        holder.subtitle.setTextColor(mContext.getResources().getColor(R.color.text_grey));

    }

    @Override
    public int getItemCount() {
        // A null list gives zero cards.
        return (null != itemsList ? itemsList.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView title;
        protected TextView subtitle;
        protected ImageView imageView;
        protected ShadowView shadow_view;

        public SingleItemRowHolder(View view) {
            super(view);

            this.title = (TextView) view.findViewById(R.id.title);
            this.subtitle = (TextView) view.findViewById(R.id.subtitle);
            this.imageView = (ImageView) view.findViewById(R.id.imageView);
            this.shadow_view = (ShadowView) view.findViewById(R.id.shadow_view);


        }

    }

}
