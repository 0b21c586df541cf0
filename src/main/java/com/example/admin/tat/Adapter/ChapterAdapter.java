/*
 * Lists chapters, each as a title row with its own horizontal RecyclerView of topics driven by a
 * new TopicAdapter. The subject id and the two color strings given to the constructor are passed
 * down to every TopicAdapter, and col1 also colors the divider under each chapter. Each row has an
 * exams link whose listener opens ExamScreen with the subject and chapter ids; binding sets that
 * link to GONE.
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
import com.example.admin.tat.Model.ChapterModel;
import com.example.admin.tat.Model.TopicModel;
import com.example.admin.tat.Others.GlobalConstants;
import com.example.admin.tat.R;

import java.util.ArrayList;

public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ItemRowHolder> {
    private ArrayList<ChapterModel> dataList;
    private Context mContext;
    /**
     * Subject id sent to each TopicAdapter and, on an exams tap, to ExamScreen as "sub_id".
     */
    private String sub_ids ="";
    /**
     * Color strings. col1 goes through Color.parseColor, so it must be a form that method accepts,
     * such as "#RRGGBB", or binding throws IllegalArgumentException.
     */
    private String col1="",col2="";

    public ChapterAdapter(Context context, ArrayList<ChapterModel> dataList , String sub_ids,String col1,String col2) {
        this.dataList = dataList;
        this.mContext = context;
        this.sub_ids = sub_ids;
        this.col1=col1;
        this.col2=col2;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        ItemRowHolder mh = new ItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(final ItemRowHolder itemRowHolder, final int i) {

        final String sectionName = dataList.get(i).getChapter_name();

        ArrayList<TopicModel> singleSectionItems = dataList.get(i).getTopic_array() ;

        itemRowHolder.chapter_name.setText(sectionName);
        GlobalConstants.update_textview(itemRowHolder.chapter_name,col1,col2);

        // A fresh TopicAdapter is made on each bind, so a recycled row always shows the topics of
        // its current chapter.
        TopicAdapter itemListDataAdapter = new TopicAdapter(mContext, singleSectionItems,sub_ids,col1,col2);

        itemRowHolder.recycler_view_list.setHasFixedSize(true);

        itemRowHolder.recycler_view_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        itemRowHolder.recycler_view_list.setAdapter(itemListDataAdapter);

        itemRowHolder.exams.setVisibility(View.VISIBLE);

        itemRowHolder.below_line.setBackgroundColor(Color.parseColor(col1));

        itemRowHolder.exams.setVisibility(View.GONE);

        // Uses the bound position i to send that chapter's id as "chap_id" along with "sub_id".
        itemRowHolder.exams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent pass_info = new Intent(mContext, ExamScreen.class);
                pass_info.putExtra("sub_id", sub_ids);
                pass_info.putExtra("chap_id", dataList.get(i).getChapter_id());

                mContext.startActivity(pass_info);
            }
        });


        // The divider is hidden only under the last chapter: with three chapters, row 2 hides it
        // and rows 0 and 1 show it. Both branches are needed because recycled rows keep their old
        // visibility.
        if (i==dataList.size()-1){
            itemRowHolder.below_line.setVisibility(View.GONE);
        }else{
            itemRowHolder.below_line.setVisibility(View.VISIBLE);
        }

        // Nested scrolling is off so the inner horizontal list does not take part in the outer
        // list's scrolling.
        itemRowHolder.recycler_view_list.setNestedScrollingEnabled(false);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (null != dataList ? dataList.size() : 0);
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView chapter_name , exams;
        protected View below_line;
        protected RecyclerView recycler_view_list;

        public ItemRowHolder(View view) {
            super(view);

            this.chapter_name = (TextView) view.findViewById(R.id.chapter_name);
            this.exams = (TextView) view.findViewById(R.id.exams);
            this.below_line = (View) view.findViewById(R.id.below_line);
            this.recycler_view_list = (RecyclerView) view.findViewById(R.id.recycler_view_list);

            // The divider decoration is added once here in the holder constructor rather than in
            // onBindViewHolder, so rebinding does not stack extra decorations on the same inner
            // list.
            DividerItemDecoration divider = new DividerItemDecoration(mContext, RecyclerView.HORIZONTAL);
            divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.horizontal_divider));
            recycler_view_list.addItemDecoration(divider);

        }

    }

}
