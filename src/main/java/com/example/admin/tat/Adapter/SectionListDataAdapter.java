/*
 * Fills the horizontal chapter strip inside one subject row: each card shows the chapter name and
 * image and opens ChapterScreen when tapped. The parent adapter supplies the chapter list, the
 * subject id and the subject's colour strings. The first card gets a taller shadow in the
 * subject's primary colour, and the rest get a thin black shadow. Images are loaded with Glide,
 * with both the disk and the memory cache enabled.
 */
package com.example.admin.tat.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.admin.tat.Activity.ChapterScreen;
import com.example.admin.tat.Model.ChapterModel;
import com.example.admin.tat.R;
import com.loopeer.shadow.ShadowView;

import java.util.ArrayList;

public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder> {

    private ArrayList<ChapterModel> itemsList;
    private Context mContext;
    /**
     * sub_ids and col1 come from the parent subject row. col1 colours the first card's shadow, and
     * sub_ids is forwarded on tap.
     */
    private String sub_ids,col1,col2;

    public SectionListDataAdapter(Context context, ArrayList<ChapterModel> itemsList,String sub_ids,String col1,String col2) {
        this.itemsList = itemsList;
        this.mContext = context;
        this.sub_ids=sub_ids;
        this.col1=col1;
        this.col2=col2;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent means the root's layout_ attributes are not turned into
        // layout params, so the LayoutManager supplies default ones.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item, null);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, final int position) {

        final ChapterModel singleItem = itemsList.get(position);

        holder.title.setText(singleItem.getChapter_name());
        // Builds text such as "Topic 5 | Video 12", although the subtitle is then hidden further
        // down in the same bind.
        holder.subtitle.setText("Topic "+singleItem.getTotal_topic()+" | Video "+singleItem.getTotal_video());

        // The first chapter gets a shadow in the subject's primary colour
        if(position==0){

            // col1 must be a colour string that Color.parseColor accepts, or the bind throws
            // IllegalArgumentException.
            holder.shadow_view.setShadowColor(Color.parseColor(col1));
            holder.shadow_view.setShadowDx(0);
            holder.shadow_view.setShadowDy(3);
        }else {

            // Every other position resets the shadow to black with offset 1, because a recycled
            // holder may still carry the first card's coloured shadow.
            holder.shadow_view.setShadowColor(Color.parseColor("#000000"));
            holder.shadow_view.setShadowDx(0);
            holder.shadow_view.setShadowDy(1);
        }

        holder.title.setTextColor(mContext.getResources().getColor(R.color.text_grey));
        holder.subtitle.setTextColor(mContext.getResources().getColor(R.color.text_grey));
        // The subtitle is set to GONE on every bind, so no card shows it.
        holder.subtitle.setVisibility(View.GONE);

        // DiskCacheStrategy.ALL keeps both the original and the resized image on disk, and
        // skipMemoryCache(false) leaves the memory cache in use.
        Glide.with(mContext)
                .load(singleItem.getChapter_image())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .into(holder.imageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ChapterScreen receives the subject under "sub_id" and this chapter under
                // "chap_id", read directly from the model's chapter_id field.
                Intent it = new Intent(mContext, ChapterScreen.class);
                it.putExtra("sub_id",sub_ids);
                it.putExtra("chap_id",singleItem.chapter_id);
                mContext.startActivity(it);

                Activity activity = (Activity) mContext;

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives an empty strip.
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

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Toast.makeText(v.getContext(), title.getText(), Toast.LENGTH_SHORT).show();

                }
            });
        }

    }

}
