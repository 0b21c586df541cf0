/*
 * Shows a screen of three horizontal image strips that all list the same six pictures.
 * onCreateView inflates the layout, builds one ChapterPageAdapter from fillWithData and attaches
 * that single adapter to each of the three RecyclerViews, each with its own horizontal
 * LinearLayoutManager. The adapter loads each picture with Glide, and a tap on any picture starts
 * IntroductionPage. It can start that activity because it is an inner class and can call the
 * enclosing fragment's getActivity and startActivity.
 */
package com.example.admin.tat.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.admin.tat.Activity.IntroductionPage;
import com.example.admin.tat.Model.ImageModel;
import com.example.admin.tat.R;

import java.util.ArrayList;

public class ChapterPage extends Fragment {
	ListView listview ;
	Context mcContext;

	View myview;
	private RecyclerView mHorizontalRecyclerView;
	private RecyclerView secondrecycleview;
	private RecyclerView thirdrecycleview;
	/**
	 * One instance serves all three RecyclerViews, so a change to its list or a notify call
	 * reaches every strip at once.
	 */
	private ChapterPage.ChapterPageAdapter horizontalAdapter;
	/**
	 * Reassigned for each RecyclerView; after onCreateView it holds only the third strip's
	 * manager.
	 */
	private LinearLayoutManager horizontalLayoutManager;


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
	myview  = inflater.inflate(R.layout.chapterpage, container, false);
		listview = (ListView)myview.findViewById( R.id.listview);

		mHorizontalRecyclerView = (RecyclerView) myview.findViewById(R.id.mHorizontalRecyclerView);
		secondrecycleview = (RecyclerView) myview.findViewById(R.id.secondrecycleview);
		thirdrecycleview = (RecyclerView) myview.findViewById(R.id.thirdrecycleview);

		// fillWithData runs once here, so the three strips share one list object; getActivity also
		// becomes the context the adapter hands to Glide.
		horizontalAdapter = new ChapterPage.ChapterPageAdapter(fillWithData(),getActivity());
		horizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
		mHorizontalRecyclerView.setLayoutManager(horizontalLayoutManager);
		mHorizontalRecyclerView.setAdapter(horizontalAdapter);
		mHorizontalRecyclerView.setNestedScrollingEnabled(true);
		// secondrecycleview
		horizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
		secondrecycleview.setLayoutManager(horizontalLayoutManager);
		secondrecycleview.setAdapter(horizontalAdapter);
		secondrecycleview.setNestedScrollingEnabled(true);
		//thirdrecycleview
		horizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
		thirdrecycleview.setLayoutManager(horizontalLayoutManager);
		thirdrecycleview.setAdapter(horizontalAdapter);
		thirdrecycleview.setNestedScrollingEnabled(true);
		return myview;
	}

	/**
	 * Binds ImageModel items to image cells; the list given to the constructor is kept by
	 * reference, so later changes to it show after a notify.
	 */
	public class ChapterPageAdapter extends RecyclerView.Adapter<ChapterPage.ChapterPageAdapter.MessageViewHolder> {
		/**
		 * Provide a reference to the views for each data item
		 */

		Fragment fragment = null;
		private ArrayList<ImageModel> imageModelArrayList = new ArrayList<ImageModel>();
		private Context context;

		public ChapterPageAdapter(ArrayList<ImageModel> list, Context context) {
			this.context = context;
			this.imageModelArrayList = list;

		}

		@Override
		public ChapterPage.ChapterPageAdapter.MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// create a new view
			View v = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.chapterpageadapter, parent, false);
			return new ChapterPage.ChapterPageAdapter.MessageViewHolder(v);
		}

		@Override
		public void onBindViewHolder(ChapterPage.ChapterPageAdapter.MessageViewHolder viewHolder, int position) {
			// RecyclerView asks only for positions from 0 to getItemCount() - 1, so get stays
			// inside the list.
			final ImageModel currentModel = imageModelArrayList.get(position);

			// getImagePath holds a drawable resource id here (see fillWithData);
			// DiskCacheStrategy.ALL keeps both the source and the decoded result on disk, and
			// skipMemoryCache(false) keeps the memory cache in use.
			Glide.with(context)
					.load(currentModel.getImagePath())
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.skipMemoryCache(false)
					.into(viewHolder.imageView);


			// Every cell opens the same IntroductionPage whatever its item; the listener is
			// replaced each time a recycled holder is bound again.
			viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// getActivity and startActivity are called on the enclosing ChapterPage
					// through the inner-class link.
					Intent i = new Intent(getActivity(),IntroductionPage.class);
					startActivity(i);
				}
			});
		}

		@Override
		public int getItemCount() {

			return imageModelArrayList.size();
		}


		public class MessageViewHolder extends RecyclerView.ViewHolder {
			/**
			 * Provide a reference to the type of views that you are using
			 * (custom viewholder)
			 */
			public ImageView imageView;


			private MessageViewHolder(View view) {

				super(view);
				// The image view is looked up once per holder, so binding does not search the view
				// tree again.
				imageView = (ImageView) view.findViewById(R.id.imageView);

			}

		}


	}
	/**
	 * Builds the fixed six items in display order; each call returns a new list.
	 */
	public ArrayList<ImageModel> fillWithData() {

		ArrayList<ImageModel> imageModels = new ArrayList<>();

		ImageModel imageModel = new ImageModel();
		// Ids come from the clock, so items created in the same millisecond get the same id.
		imageModel.setId(System.currentTimeMillis());
		imageModel.setImageName("Battle");
		imageModel.setImagePath(R.drawable.ic_imagea);
		imageModels.add(imageModel);

		imageModel = new ImageModel();
		imageModel.setId(System.currentTimeMillis());
		imageModel.setImageName("Beer");
		imageModel.setImagePath(R.drawable.ic_imageb);
		imageModels.add(imageModel);


		imageModel = new ImageModel();
		imageModel.setId(System.currentTimeMillis());
		imageModel.setImageName("Ferrari");
		imageModel.setImagePath(R.drawable.ic_imagec);
		imageModels.add(imageModel);

		imageModel = new ImageModel();
		imageModel.setId(System.currentTimeMillis());
		imageModel.setImageName("JetPack");
		imageModel.setImagePath(R.drawable.ic_imaged);
		imageModels.add(imageModel);

		imageModel = new ImageModel();
		imageModel.setId(System.currentTimeMillis());
		imageModel.setImageName("Terraria");
		imageModel.setImagePath(R.drawable.ic_imagee);
		imageModels.add(imageModel);

		imageModel = new ImageModel();
		imageModel.setId(System.currentTimeMillis());
		imageModel.setImageName("Three D");
		imageModel.setImagePath(R.drawable.ic_imagef);
		imageModels.add(imageModel);
		return imageModels;
	}


}
