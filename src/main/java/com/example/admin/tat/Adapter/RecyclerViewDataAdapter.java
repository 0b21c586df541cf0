/*
 * Shows a vertical list of subjects, each row with the subject name, a coloured underline and a
 * nested horizontal list of that subject's chapters. For each row, onBindViewHolder builds a new
 * SectionListDataAdapter from the subject's chapter list, id and two colour strings, and attaches
 * it to the row's inner RecyclerView. Tapping the subject name opens ChapterScreen for that
 * subject. The adapter keeps the list reference it was given and reads it whenever a row is bound
 * or counted.
 */
package com.example.admin.tat.Adapter;

import android.app.Activity;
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

import com.example.admin.tat.Activity.ChapterScreen;
import com.example.admin.tat.Model.ChapterModel;
import com.example.admin.tat.Model.SubjectModel;
import com.example.admin.tat.Others.GlobalConstants;
import com.example.admin.tat.R;

import java.util.ArrayList;

public class RecyclerViewDataAdapter extends RecyclerView.Adapter<RecyclerViewDataAdapter.ItemRowHolder> {

    private ArrayList<SubjectModel> dataList;
    private Context mContext;

    public RecyclerViewDataAdapter(Context context, ArrayList<SubjectModel> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item, viewGroup, false);
        ItemRowHolder mh = new ItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(ItemRowHolder itemRowHolder, final int position) {


        final String sectionName = dataList.get(position).getSubject_name();

        final ArrayList<ChapterModel> singleSectionItems = dataList.get(position).getSubject_array();

        itemRowHolder.chapter_name.setText(sectionName);
        GlobalConstants.update_textview(itemRowHolder.chapter_name,dataList.get(position).getPrimary_color() ,dataList.get(position).getSecondary_color());

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so every
        // subject needs a valid primary colour such as "#RRGGBB".
        itemRowHolder.below_line.setBackgroundColor(Color.parseColor(dataList.get(position).getPrimary_color()));

        // The last row hides its underline. The else branch is needed because holders are
        // recycled: a holder first used for the last row would otherwise stay hidden at another
        // position.
        if(position==dataList.size()-1){
            itemRowHolder.below_line.setVisibility(View.GONE);
        }else {
            itemRowHolder.below_line.setVisibility(View.VISIBLE);
        }

        // A new inner adapter is built on every bind, so scrolling back to a row rebuilds its
        // chapter list instead of reusing the earlier adapter.
        SectionListDataAdapter itemListDataAdapter = new SectionListDataAdapter(mContext, singleSectionItems,dataList.get(position).getSubject_id(),dataList.get(position).getPrimary_color(),dataList.get(position).getSecondary_color());

        itemRowHolder.recycler_view_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        itemRowHolder.recycler_view_list.setAdapter(itemListDataAdapter);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(mContext,
                LinearLayoutManager.HORIZONTAL);
        mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext,R.drawable.horizontal_divider));
        // Recycled holders keep their decorations, so the divider is added only when none exists
        // yet. Without this check, every rebind would stack one more divider.
        if (itemRowHolder.recycler_view_list.getItemDecorationCount() == 0)
            itemRowHolder.recycler_view_list.addItemDecoration(mDividerItemDecoration);
        itemRowHolder.recycler_view_list.setNestedScrollingEnabled(false);
        itemRowHolder.chapter_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent it = new Intent(mContext, ChapterScreen.class);
                // The listener reads dataList at the position captured when the row was bound.
                it.putExtra("sub_id",dataList.get(position).getSubject_id());
                mContext.startActivity(it);
                // The cast requires the adapter to be built with an Activity context; any other
                // Context throws ClassCastException on tap. The transition is set right after
                // startActivity so that it animates this launch.
                Activity activity = (Activity) mContext;
                activity.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        return (null != dataList ? dataList.size() : 0);
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView chapter_name;
        protected RecyclerView recycler_view_list;
        protected View below_line;

        public ItemRowHolder(View view) {
            super(view);

            this.chapter_name = (TextView) view.findViewById(R.id.chapter_name);
            this.below_line=(View)view.findViewById(R.id.below_line) ;
            this.recycler_view_list = (RecyclerView) view.findViewById(R.id.recycler_view_list);


        }

    }

}
