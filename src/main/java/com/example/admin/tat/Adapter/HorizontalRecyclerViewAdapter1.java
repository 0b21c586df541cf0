/*
 * Shows subjects as cards with a name, a logo and a flat white shadow, and opens ChapterScreen for
 * a subject when its card is tapped. Each bind applies the subject's primary and secondary colors
 * to the title through GlobalConstants.update_textview, then sets the title text color to
 * text_grey. It then loads subject_logo with Glide and sets a click listener that sends the
 * subject id as "sub_id".
 */
package com.example.admin.tat.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.admin.tat.Activity.ChapterScreen;
import com.example.admin.tat.Model.SubjectModel;
import com.example.admin.tat.Others.GlobalConstants;
import com.example.admin.tat.R;
import com.loopeer.shadow.ShadowView;

import java.util.ArrayList;

public class HorizontalRecyclerViewAdapter1 extends RecyclerView.Adapter<HorizontalRecyclerViewAdapter1.MessageViewHolder>
{
    private Context mContext;
    private ArrayList<SubjectModel> imageModelArrayList;
    private LayoutInflater layout;
    Fragment fragment = null;
    public HorizontalRecyclerViewAdapter1(ArrayList<SubjectModel> listitems, Context context){
        this.mContext=context;
        this.imageModelArrayList=listitems;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_subject, parent, false);

        return new MessageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MessageViewHolder holder, int position) {

        final SubjectModel mChildItem = imageModelArrayList.get(position);
        Log.i("color1",mChildItem.getPrimary_color());
        Log.i("color2",mChildItem.getSecondary_color());

        holder.title.setText(mChildItem.getSubject_name());

        GlobalConstants.update_textview(holder.title,mChildItem.getPrimary_color(),mChildItem.getSecondary_color());

        holder.title.setTextColor(mContext.getResources().getColor(R.color.text_grey));

        // The logo is cached on disk in full and may also be served from the memory cache.
        Glide.with(mContext)
                .load(mChildItem.getSubject_logo())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .into(holder.imageView);

        // White shadow with zero x and y offset, so the shadow sits evenly around the card.
        holder.shadow_view.setShadowColor(Color.parseColor("#ffffff"));
        holder.shadow_view.setShadowDx(0);
        holder.shadow_view.setShadowDy(0);

        //handle item click events
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // mContext is used both to start ChapterScreen and, cast to Activity, to set the
                // slide transition, so the adapter needs an Activity context or the cast throws
                // ClassCastException.
                Intent pass_info = new Intent(mContext, ChapterScreen.class);
                // The intent carries just the subject id, under "sub_id".
                pass_info.putExtra("sub_id", mChildItem.getSubject_id());

                mContext.startActivity(pass_info);

                ((Activity) mContext).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

            }
        });

    }

    @Override
    public int getItemCount() {
        return imageModelArrayList.size();
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView title;
        public ShadowView shadow_view;

        /**
         * Finds the image, title and ShadowView once per holder.
         */
        private MessageViewHolder(View view) {

            super(view);
            imageView = view.findViewById(R.id.imageView);
            title = view.findViewById(R.id.title);
            shadow_view = view.findViewById(R.id.shadow_view);

        }

    }

}
