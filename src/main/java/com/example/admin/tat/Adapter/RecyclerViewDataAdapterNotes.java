/*
 * Shows a numbered list of note titles, one row per NoteDataModel. Tapping a row opens PdfViewas
 * and passes the note's link in the "link" extra.
 */
package com.example.admin.tat.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.admin.tat.Activity.PdfViewas;
import com.example.admin.tat.Model.NoteDataModel;
import com.example.admin.tat.R;

import java.util.ArrayList;

public class RecyclerViewDataAdapterNotes extends RecyclerView.Adapter<RecyclerViewDataAdapterNotes.ItemRowHolder> {

    private ArrayList<NoteDataModel> dataList;
    private Context mContext;

    public RecyclerViewDataAdapterNotes(Context context, ArrayList<NoteDataModel> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notesadapter, viewGroup, false);
        ItemRowHolder mh = new ItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(ItemRowHolder itemRowHolder, final int position) {


        final String notes_name = dataList.get(position).getNotes_name();


        itemRowHolder.ll_board_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent it = new Intent(mContext, PdfViewas.class);
                // The link is looked up in dataList at the captured position when the row is
                // tapped, not when it is bound.
                it.putExtra("link",dataList.get(position).getNote_link());
                mContext.startActivity(it);

            }
        });


        // Numbering is one-based. For example, position 0 with the name "Basics" shows "1.
        // Basics".
        itemRowHolder.sub_name.setText((position+1)+". "+notes_name);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return (null != dataList ? dataList.size() : 0);
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {

        TextView sub_name;
        LinearLayout ll_board_click;


        public ItemRowHolder(View view) {
            super(view);

            this.sub_name = (TextView) view.findViewById(R.id.sub_name);
            this.ll_board_click = (LinearLayout) view.findViewById(R.id.ll_board_click);

        }

    }

}
