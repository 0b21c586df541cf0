/*
 * Lists videos by title with a thumbnail, and a tap opens a player. A single test, whether
 * getVideo_url contains "vimeo.com", picks both the thumbnail source and the player. Vimeo rows
 * look up thumbnails asynchronously through VimeoExtractor, using the last path segment as the id,
 * then post the Glide load back to the main thread. All other rows build a YouTube thumbnail URL
 * from getVimeo_video_id. The tap sends ViemoVideoPlay or YoutubeVideoPlay the matching id under
 * the "ids" key.
 */
package com.example.admin.tat.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.admin.tat.Activity.ViemoVideoPlay;
import com.example.admin.tat.Activity.YoutubeVideoPlay;
import com.example.admin.tat.Model.VideoModel;
import com.example.admin.tat.R;
import com.google.gson.Gson;

import java.util.ArrayList;

import vimeoextractor.OnVimeoExtractionListener;
import vimeoextractor.VimeoExtractor;
import vimeoextractor.VimeoVideo;

public class MyvideoVideoAdapter extends RecyclerView.Adapter<MyvideoVideoAdapter.ItemRowHolder> {

    private ArrayList<VideoModel> dataList;
    private Context mContext;

    private String sub_ids;
    private String col1;
    private String col2;

    /**
     * The list is held as given; getItemCount treats null as no rows.
     */
    public MyvideoVideoAdapter(Context context, ArrayList<VideoModel> videoslist, String sub_ids, String col1, String col2) {
        this.dataList = videoslist;
        this.mContext = context;
        this.sub_ids = sub_ids;
        this.col1 = col1;
        this.col2 = col2;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.myvideoitem_, parent, false);
        ItemRowHolder mh = new ItemRowHolder(v);
        return mh;
    }


    @Override
    public void onBindViewHolder(final ItemRowHolder itemRowHolder, final int position) {

        itemRowHolder.video_name.setText(dataList.get(position).getVideo_title());


        // A plain substring test, so any URL that contains "vimeo.com" anywhere takes this branch;
        // getVideo_url must not be null.
        if (dataList.get(position).getVideo_url().contains("vimeo.com")){

           final String[] hdStreams = {""};

            String ss = dataList.get(position).getVideo_url();
            String[] ss1 = ss.split("/");
            Log.i("URLLL",ss1[ss1.length-1]);

            // onBindViewHolder returns before the thumbnail is known, and vide_thumb keeps
            // whatever image it held until the posted load replaces it.
            VimeoExtractor.getInstance().fetchVideoWithIdentifier(ss1[ss1.length-1], null, new OnVimeoExtractionListener() {
                @Override
                public void onSuccess(final VimeoVideo video) {
                    final Gson gson = new Gson();

                    String thumb =  video.getThumbs().get("base");
                    final String finalUrl;

                    // The "960" size is preferred, with "1280" as the fallback, so the "base"
                    // value read just above is always overwritten.
                    if (video.getThumbs().containsKey("960")){
                        thumb =  video.getThumbs().get("960");
                    }else {
                        thumb =  video.getThumbs().get("1280");
                    }

                    hdStreams[0] = thumb;

                    finalUrl =  thumb;

                    Log.i("URLLL11",finalUrl);
                    // the extractor calls back off the main thread
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {

                            // A row recycled meanwhile for another video keeps that one's thumbnail.
                            if (itemRowHolder.getAdapterPosition() != position) {
                                return;
                            }
                            // dontAnimate turns off the transition animation, so the late-arriving
                            // thumbnail appears at once.
                            Glide.with(mContext)
                                    .load(finalUrl)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .skipMemoryCache(false)
                                    .dontAnimate()
                                    .into(itemRowHolder.vide_thumb);


                        }
                    });
                }

                @Override
                public void onFailure(Throwable throwable) {

                }
            });



        }else{

            // Rows without "vimeo.com" are treated as YouTube: the thumbnail URL is built straight
            // from getVimeo_video_id, with no lookup before the Glide load.
            final String imageUrl = "https://img.youtube.com/vi/" + dataList.get(position).getVimeo_video_id() + "/0.jpg";
            Glide.with(mContext)
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .into(itemRowHolder.vide_thumb);

        }






        // Each tap re-reads the entry at the bind-time position and repeats the "vimeo.com" test,
        // so the player matches the thumbnail branch; both players receive their id under "ids".
        itemRowHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dataList.get(position).getVideo_url().contains("vimeo.com")){
                    String ss = dataList.get(position).getVideo_url();
                    String[] ss1 = ss.split("/");
                    Intent intent = new Intent(mContext,ViemoVideoPlay.class);
                    intent.putExtra("ids",ss1[ss1.length-1]);
                    mContext.startActivity(intent);

                }else {
                    Intent intent = new Intent(mContext,YoutubeVideoPlay.class);
                    intent.putExtra("ids",dataList.get(position).getVimeo_video_id());
                    mContext.startActivity(intent);
                }




            }
        });
    }

    @Override
    public int getItemCount() {
        return (null != dataList ? dataList.size() : 0);
    }



    public class ItemRowHolder extends RecyclerView.ViewHolder {


        TextView video_name;
        ImageView vide_thumb,vide_play;

        /**
         * The views are resolved once per inflated row; vide_play is looked up but not touched
         * during binding.
         */
        public ItemRowHolder(View view) {
            super(view);
            this.vide_thumb = (ImageView) view.findViewById(R.id.vide_thumb);
            this.vide_play = (ImageView) view.findViewById(R.id.vide_play);
            this.video_name = (TextView) view.findViewById(R.id.video_name);

        }
    }

}
