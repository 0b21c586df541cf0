/*
 * Shows NoteModel entries as row_item_subject cards with a title, a logo loaded through Glide and
 * a round image whose border and shadow depend on whether the entry is selected. Cards are
 * inflated in onCreateViewHolder, and MessageViewHolder caches their views. onBindViewHolder logs
 * and applies the entry's two colours, then styles the card. Taps go to the OnCardClickListner set
 * through setOnCardClickListner, together with the card's list position.
 */
package com.example.admin.tat.Adapter;

import android.content.Context;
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
import com.example.admin.tat.Model.NoteModel;
import com.example.admin.tat.Others.GlobalConstants;
import com.example.admin.tat.R;
import com.jackandphantom.circularimageview.CircleImage;
import com.loopeer.shadow.ShadowView;

import java.util.ArrayList;

public class HorizontalRecyclerViewAdapterNote extends RecyclerView.Adapter<HorizontalRecyclerViewAdapterNote.MessageViewHolder> {

    private LayoutInflater layout;
    Fragment fragment = null;
    private Context mContext;
    OnCardClickListner onCardClickListner;

    private ArrayList<NoteModel> imageModelArrayList;

    /**
     * The list is kept by reference, so the adapter sees changes to it only after the owner calls
     * a notify method; mContext is used for the Glide loads.
     */
    public HorizontalRecyclerViewAdapterNote(ArrayList<NoteModel> android, Context ctx) {
        this.mContext = ctx;
        imageModelArrayList = android;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View mItemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_item_subject, viewGroup, false);
        return new MessageViewHolder(mItemView);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder viewHolder, final int position) {

        NoteModel expense = imageModelArrayList.get(position);

        // Wrapping both colour strings in dashes makes blank or padded values visible in the log;
        // for example, "-#112233--" means the secondary colour is empty.
        Log.i("colors","-"+expense.getPrimary_color()+"-"+expense.getSecondery_color());
        viewHolder.title.setText(expense.getSubject_name());
        GlobalConstants.update_textview(viewHolder.title,expense.getPrimary_color(),expense.getSecondery_color());
        Glide.with(mContext)
                .load(expense.getSubject_logo())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .into(viewHolder.imageView);
        // Zero offsets keep the card's shadow centred rather than pushed toward one edge.
        viewHolder.shadow_view.setShadowColor(Color.parseColor("#ffffff"));
        viewHolder.shadow_view.setShadowDx(0f);
        viewHolder.shadow_view.setShadowDy(0f);
        // Both branches set colour, width and shadow alike, so a recycled holder is fully
        // restyled. A selected entry uses its own primary colour, which must parse with
        // Color.parseColor, or an IllegalArgumentException stops the bind.
        if (expense.isIsselected()){

            viewHolder.circleImage.setBorderColor(Color.parseColor(expense.getPrimary_color()));
            viewHolder.circleImage.setBorderWidth(1);
            viewHolder.circleImage.setAddShadow(true);
            viewHolder.circleImage.setShadowRadius(15f);
            viewHolder.circleImage.setShadowColor(Color.parseColor(expense.getPrimary_color()));

        }else {
            viewHolder.circleImage.setBorderColor(Color.parseColor("#ffffff"));
            viewHolder.circleImage.setBorderWidth(1);
            viewHolder.circleImage.setAddShadow(true);
            viewHolder.circleImage.setShadowRadius(15f);
            viewHolder.circleImage.setShadowColor(Color.parseColor("#ffffff"));
        }


        // position is the value at bind time. The listener is called without a null check, so it
        // has to be registered before the first tap.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onCardClickListner.OnCardClicked(v, position);
            }
        });
    }

    /**
     * Implemented by the screen that owns this adapter so that it can react to the tapped card's
     * position in the note list.
     */
    public interface OnCardClickListner {
        public void OnCardClicked(View view, int position);

    }

    public void setOnCardClickListner(OnCardClickListner onCardClickListner) {
        this.onCardClickListner = onCardClickListner;
    }

    @Override
    public int getItemCount() {
        return imageModelArrayList.size();
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView title;
        public ShadowView shadow_view;
        public CircleImage circleImage;

        /**
         * Resolving the views here, once per inflated card, spares onBindViewHolder a findViewById
         * call on every rebind.
         */
        private MessageViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageView);
            title =  view.findViewById(R.id.title);
            shadow_view =  view.findViewById(R.id.shadow_view);
            circleImage = (CircleImage) view.findViewById(R.id.circleImage);
        }
    }
}
