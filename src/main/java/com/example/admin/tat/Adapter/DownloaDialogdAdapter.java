/*
 * Shows a list of DownloadDialog entries as radio rows where only one can be checked. Tapping
 * either the label or the button stores the row's adapter position in the static
 * lastSelectedPosition and rebinds all rows. Each bind checks its button only when its position
 * matches.
 */
package com.example.admin.tat.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.admin.tat.Model.DownloadDialog;
import com.example.admin.tat.R;

import java.util.List;

public class DownloaDialogdAdapter extends RecyclerView.Adapter<DownloaDialogdAdapter.ViewHolder> {
    private List<DownloadDialog> offersList;
    private Context context;

    /**
     * -1 means no row is checked; as a public static it is shared by every instance and keeps its
     * value across adapters.
     */
    public static int lastSelectedPosition = -1;

    public DownloaDialogdAdapter(List<DownloadDialog> offersList, Context context) {
        this.offersList = offersList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.download_dialog_item, parent, false);

        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView url;
        public RadioButton url_select;

        public ViewHolder(View view) {
            super(view);
            url = view.findViewById(R.id.url);
            url_select = view.findViewById(R.id.url_select);

            // The label listener does the same as this one, so a tap on the text also selects;
            // notifyDataSetChanged is what unchecks the previously checked row.
            url_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lastSelectedPosition  = getAdapterPosition();
                    notifyDataSetChanged();
                }
            });

            url.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lastSelectedPosition  = getAdapterPosition();
                    notifyDataSetChanged();
                }
            });

        }
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DownloadDialog url = offersList.get(position);
        // The row label is the entry's type.
        holder.url.setText(url.getType());
        // Deriving the checked state on every bind clears stale state left on recycled rows.
        holder.url_select.setChecked(lastSelectedPosition == position);
    }

    @Override
    public int getItemCount() {
        return offersList.size();
    }
    
}
