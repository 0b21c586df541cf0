/*
 * Shows ImageModel items as a strip of images: onCreateViewHolder inflates row_item, and
 * onBindViewHolder has Glide load each item's image path into the row's ImageView through
 * RoundedCornersTransformation.
 */
package com.example.admin.tat.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.admin.tat.Model.ImageModel;
import com.example.admin.tat.Others.RoundedCornersTransformation;
import com.example.admin.tat.R;

import java.util.ArrayList;

public class HorizontalRecyclerViewAdapter extends RecyclerView.Adapter<HorizontalRecyclerViewAdapter.MessageViewHolder>
{
    private Context mContext;
    /**
     * Kept by reference; getItemCount reads its current size.
     */
    private ArrayList<ImageModel> imageModelArrayList;
    private LayoutInflater layout;
    Fragment fragment = null;
    public HorizontalRecyclerViewAdapter(ArrayList<ImageModel> listitems, Context context){
        this.mContext=context;
        this.imageModelArrayList=listitems;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item, parent, false);

        return new MessageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MessageViewHolder holder, int position) {
        // Each row shows its own item's drawable (getImagePath holds its resource id).
        final ImageModel mChildItem = imageModelArrayList.get(position);
        // RoundedCornersTransformation is built from the context, 50 and 2, and Glide applies it
        // as a bitmap transform before the image is shown.
        Glide.with(mContext)
                .load(mChildItem.getImagePath())
                .bitmapTransform(new RoundedCornersTransformation(mContext,50,2))
                .into(holder.imageView);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return imageModelArrayList.size();
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        private MessageViewHolder(View view) {

            super(view);
            // The single imageView is looked up once per holder so every bind reuses it.
            imageView = (ImageView) view.findViewById(R.id.imageView);

        }

    }
}
