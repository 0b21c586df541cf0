/*
 * Shows four horizontal image rows, each backed by its own adapter over a separate list from
 * fillWithData, and opens ChapterPage in content_frame when any image is tapped. onCreateView
 * builds each row in the same order: find the RecyclerView, enable nested scrolling, create the
 * adapter and a horizontal LinearLayoutManager, then attach both. The adapter inflates row_item
 * cells and loads each model's image with Glide, so all four rows show the same six drawables.
 */
package com.example.admin.tat.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.admin.tat.Model.ImageModel;
import com.example.admin.tat.Others.DisplayInfo;
import com.example.admin.tat.Others.RoundedCornersTransformation;
import com.example.admin.tat.R;

import java.util.ArrayList;

public class SubjectEnglish extends Fragment {
    Context mcContext;
    View myview;
    private RecyclerView firastrecycleview, secondrecycleview, thirdrecycleview, fourrecycleview;
    /**
     * Reassigned for every row, so after onCreateView these hold the fourth row's adapter and
     * manager, while each RecyclerView keeps its own.
     */
    private HorizontalRecyclerViewAdapter horizontalAdapter;
    private LinearLayoutManager horizontalLayoutManager;

    DisplayInfo displayInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        myview=inflater.inflate(R.layout.subjectenglish,container, false);

        mcContext = getActivity();

        displayInfo = new DisplayInfo(mcContext);

        firastrecycleview = (RecyclerView) myview.findViewById(R.id.firastrecycleview);
        // Lets this list take part in nested scrolling with a scrolling parent, if the layout has
        // one.
        firastrecycleview.setNestedScrollingEnabled(true);
        // A fresh list per row keeps the rows from sharing model objects. A new layout manager is
        // made each time because one manager can serve only a single RecyclerView.
        horizontalAdapter = new HorizontalRecyclerViewAdapter(fillWithData(), getActivity());
        horizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        firastrecycleview.setLayoutManager(horizontalLayoutManager);
        firastrecycleview.setAdapter(horizontalAdapter);

        secondrecycleview = (RecyclerView) myview.findViewById(R.id.secondrecycleview);
        secondrecycleview.setNestedScrollingEnabled(true);
        horizontalAdapter = new HorizontalRecyclerViewAdapter(fillWithData(), getActivity());
        horizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        secondrecycleview.setLayoutManager(horizontalLayoutManager);
        secondrecycleview.setAdapter(horizontalAdapter);

        thirdrecycleview = (RecyclerView) myview.findViewById(R.id.thirdrecycleview);
        thirdrecycleview.setNestedScrollingEnabled(true);
        horizontalAdapter = new HorizontalRecyclerViewAdapter(fillWithData(), getActivity());
        horizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        thirdrecycleview.setLayoutManager(horizontalLayoutManager);
        thirdrecycleview.setAdapter(horizontalAdapter);

        fourrecycleview = (RecyclerView) myview.findViewById(R.id.fourrecycleview);
        fourrecycleview.setNestedScrollingEnabled(true);
        horizontalAdapter = new HorizontalRecyclerViewAdapter(fillWithData(), getActivity());
        horizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        fourrecycleview.setLayoutManager(horizontalLayoutManager);
        fourrecycleview.setAdapter(horizontalAdapter);

        return myview;
    }


    /**
     * The list sets how many cells appear, and every cell loads its own model's image path.
     */
    public class HorizontalRecyclerViewAdapter extends RecyclerView.Adapter<HorizontalRecyclerViewAdapter.MessageViewHolder>
    {
        Fragment fragment = null;
        private LayoutInflater layout;
        private ArrayList<ImageModel> imageModelArrayList;
        private Context context;

        /**
         * The context passed in is the activity, and Glide binds to it. The list is stored as
         * given.
         */
        public HorizontalRecyclerViewAdapter(ArrayList<ImageModel> imageModelArrayList, Context context){
            this.context = context;
            this.imageModelArrayList = imageModelArrayList;
        }

        @Override
        public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView adds the cell to its parent
            // itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item, parent, false);
            return new MessageViewHolder(view);
        }

        public class MessageViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;


            private MessageViewHolder(View view) {
                super(view);
                imageView = (ImageView) view.findViewById(R.id.imageView);

            }
        }
        //here the view will be binded to layout
        @Override
        public void onBindViewHolder(MessageViewHolder holder, int position) {
            ImageModel imageModel = imageModelArrayList.get(position);
            // getImagePath returns the drawable id set in fillWithData, which Glide loads. The
            // corner transformation takes the outer fragment's mcContext, while the load is tied
            // to the adapter's context.
            Glide.with(context).load(imageModel.getImagePath()).bitmapTransform(new RoundedCornersTransformation(mcContext,50,2)).into(holder.imageView);

            // Every cell opens the same ChapterPage with an empty Bundle, so the tapped position
            // is not passed on. The back stack entry lets Back return here.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Fragment selectedScreen = new ChapterPage();
                    selectedScreen.setArguments(new Bundle());
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.content_frame, selectedScreen);
                    ft.addToBackStack(null);
                    ft.commit();

                }
            });
        }

        @Override
        public int getItemCount() {
            // Six for each row, matching what fillWithData builds.
            return imageModelArrayList.size();
        }

    }

    /**
     * Builds six models in a fixed order, one per drawable. Ids come from
     * System.currentTimeMillis(), so models made within the same millisecond share an id and the
     * ids can't tell items apart. Only the sixth model gets a name.
     */
    public ArrayList<ImageModel> fillWithData() {

        ArrayList<ImageModel> dataList = new ArrayList<>();

        ImageModel imageModel = new ImageModel();
        imageModel.setId(System.currentTimeMillis());
        imageModel.setImagePath(R.drawable.ic_imagea);
        dataList.add(imageModel);

        ImageModel imageModel2 = new ImageModel();
        imageModel2.setId(System.currentTimeMillis());
        imageModel2.setImagePath(R.drawable.ic_imageb);
        dataList.add(imageModel2);

        ImageModel imageModel3 = new ImageModel();
        imageModel3.setId(System.currentTimeMillis());
        imageModel3.setImagePath(R.drawable.ic_imagec);
        dataList.add(imageModel3);

        ImageModel imageModel4 = new ImageModel();
        imageModel4.setId(System.currentTimeMillis());
        imageModel4.setImagePath(R.drawable.ic_imaged);
        dataList.add(imageModel4);

        ImageModel imageModel5 = new ImageModel();
        imageModel5.setId(System.currentTimeMillis());
        imageModel5.setImagePath(R.drawable.ic_imagee);
        dataList.add(imageModel5);

        ImageModel imageModel6 = new ImageModel();
        imageModel6.setId(System.currentTimeMillis());
        imageModel6.setImageName("Three D");
        imageModel6.setImagePath(R.drawable.ic_imagef);
        dataList.add(imageModel6);

        return dataList;
    }
}
