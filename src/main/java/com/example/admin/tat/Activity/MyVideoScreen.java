/*
 * Shows a row of subject tabs over a pager, one page per subject, built from a JSON reply that is
 * fetched with a Volley POST and cached in shared preferences under "videopage". onCreateView
 * picks the source. With a network and no cached text, gethomepagedata fetches, caches and renders
 * the reply. With cached text, response_parse renders it and gethomepagedata_json only refreshes
 * the cache for the next visit. Offline, the cache is rendered. Both render paths fill
 * allSampleData, then build the pager with setuptabs, link the tab bar, and style the tabs with
 * createTabIcons and updateTabIcons, which index tabs by the same list positions.
 */
package com.example.admin.tat.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.admin.tat.Fragment.MyVideos;
import com.example.admin.tat.Model.SubjectModel;
import com.example.admin.tat.Others.Common;
import com.example.admin.tat.Others.DepthPageTransformer;
import com.example.admin.tat.Others.FCViewPager;
import com.example.admin.tat.Others.GlobalConstants;
import com.example.admin.tat.Others.SaveSharedPreferences;
import com.example.admin.tat.R;
import com.google.gson.Gson;
import com.jackandphantom.circularimageview.CircleImage;
import com.loopeer.shadow.ShadowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyVideoScreen extends Fragment {

    Context mContext;
    FCViewPager viewpager;
    /**
     * Static, so every instance of this fragment shares it; the adapter's getItem and the tab
     * listeners read it by position, and onCreateView replaces it with a new list each time the
     * view is created.
     */
    public static ArrayList<SubjectModel> allSampleData;
    TabLayout tabbar;
    public TextView title,nodata;
    ImageView backpage;
    /**
     * Index of the page shown first and whose colours are applied; both render paths set it to 0
     * before the tabs are built.
     */
    int lastquestion_postion=0;
    View myview;
    RelativeLayout top_header;
    public View tab_below;
    /**
     * Dialog shown while a request is in flight; the success and error listeners of both requests
     * dismiss it.
     */
    ProgressDialog progress;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        myview = inflater.inflate(R.layout.chapter_screen, container, false);
        mContext = getActivity();

        viewpager = (FCViewPager) myview.findViewById(R.id.viewpager);
        tabbar= (TabLayout) myview.findViewById(R.id.tabbar);
        title= (TextView) myview.findViewById(R.id.title);
        nodata= (TextView) myview.findViewById(R.id.nodata);
        backpage= (ImageView) myview.findViewById(R.id.backpage);
        tab_below=  myview.findViewById(R.id.tab_below);
        top_header=(RelativeLayout)myview.findViewById(R.id.top_header);
        // The header stays hidden, but title is still filled and recoloured from the selected
        // subject later.
        top_header.setVisibility(View.GONE);
        title.setText("Chapters");
        allSampleData=new ArrayList<>();
        allSampleData.clear();
        lastquestion_postion=0;

        // Only the presence of a network decides whether a request is made; the cached text is the
        // whole previous reply, not parsed data.
        if(Common.isNetworkAvailable(mContext)) {
            String response = SaveSharedPreferences.GetPreString(mContext, "videopage", "");
            if(response==null  || response.equals("")) {
                gethomepagedata();
            }
            else {
                // show the cached data and refresh the cache in the background
                String response1 = SaveSharedPreferences.GetPreString(mContext, "videopage", "");
                response_parse(response1);
                gethomepagedata_json();

            }
        } else{
            String response1 = SaveSharedPreferences.GetPreString(mContext, "videopage", "");
            // With no network and nothing cached, the empty string makes new JSONObject throw, and
            // the no-data text is shown.
            response_parse(response1);
        }

        return myview;
    }

    /**
     * Builds a new adapter with one placeholder fragment per subject, titled "Q1", "Q2" and so on
     * (three subjects give Q1 to Q3), so that getCount equals the list size. Then it selects the
     * starting page and colours the title and the strip under the tabs from that subject.
     * Color.parseColor throws IllegalArgumentException if the subject's primary colour string
     * cannot be parsed.
     */
    private void setuptabs(FCViewPager viewPager) {
        // Drops page views left from an earlier setup before the new adapter is attached.
        viewPager.removeAllViews();
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        int i=1;
        for(SubjectModel solutionModel: allSampleData) {
            // The fragment passed here is only counted; getItem creates the page actually shown.
            adapter.addFrag(new MyVideos(), "Q"+i);
            Log.i("gop12","12");
            i++;
        }
        Log.i("gop1--","12"+adapter.getCount());
        // lastquestion_postion must be a valid index into allSampleData; callers only reach this
        // with a non-empty list and position 0. finishUpdate commits that page, so the pager finds
        // it by its tag instead of adding a second fragment for it.
        adapter.instantiateItem(viewPager, lastquestion_postion);
        adapter.finishUpdate(viewPager);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(lastquestion_postion);
        SubjectModel pos=allSampleData.get(lastquestion_postion);
        title.setText(pos.getSubject_name());
        GlobalConstants.update_textview(title,pos.getPrimary_color(),pos.getSecondary_color());
        tab_below.setBackgroundColor(Color.parseColor(pos.getPrimary_color()));

        Log.i("gop14","12");
    }
    /**
     * Gives each tab a custom view inflated from row_item_subject, showing the subject's logo and
     * coloured name. It must run after tabbar.setupWithViewPager, which creates one tab per pager
     * page; tab pos and allSampleData entry pos then describe the same subject.
     */
    private void createTabIcons() {
        int pos=0;
        for(SubjectModel chapterModel: allSampleData) {
            TabLayout.Tab tabOne = tabbar.getTabAt(pos);
            // The TabLayout's first child holds the tab views in tab order, so child pos is the
            // view of tab pos; requestLayout asks it to be measured again.
            ViewGroup vg = (ViewGroup) tabbar.getChildAt(0);
            View vgTab = vg.getChildAt(pos);
            vgTab.requestLayout();

            // Inflated without a parent; setCustomView below attaches it to the tab.
            View view = LayoutInflater.from(mContext).inflate(R.layout.row_item_subject, null);

            ImageView icon = (ImageView) view.findViewById(R.id.imageView);
            TextView tv_title = (TextView) view.findViewById(R.id.title);

            GlobalConstants.update_textview(tv_title,chapterModel.getPrimary_color(),chapterModel.getSecondary_color());

            // Glide loads the logo asynchronously, and DiskCacheStrategy.ALL keeps both the
            // downloaded and the resized image on disk for later tab builds.
            Glide.with(mContext).load(chapterModel.getSubject_logo())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .into(icon);

            tv_title.setText(chapterModel.getSubject_name());
            tabOne.setCustomView(view);
            pos++;
        }
    }
    /**
     * Restyles every tab so that only selectpos looks selected. It finds shadow_view and
     * circleImage inside each tab view, which exist only after createTabIcons has set the custom
     * views, so it must be called after that.
     */
    private void updateTabIcons(int selectpos) {
        int pos=0;
        for(SubjectModel chapterModel: allSampleData) {
            tabbar.getTabAt(pos);
            ViewGroup vg = (ViewGroup) tabbar.getChildAt(0);
            View vgTab = vg.getChildAt(pos);

            vgTab.requestLayout();

            ShadowView tv = (ShadowView) vgTab.findViewById(R.id.shadow_view);
            CircleImage icon = (CircleImage) vgTab.findViewById(R.id.circleImage);


            // Example: with four tabs and selectpos 2, tab 2 gets the subject's primary colour for
            // its shadow and border with a shadow offset of 3, while tabs 0, 1 and 3 get white
            // with an offset of 1.
            if(pos==selectpos) {

                tv.setShadowColor(Color.parseColor(chapterModel.getPrimary_color()));
                tv.setShadowDx(0);
                tv.setShadowDy(3);


                icon.setBorderColor(Color.parseColor(chapterModel.getPrimary_color()));
                icon.setBorderWidth(1);
                icon.setAddShadow(true);
                icon.setShadowRadius(15.0f);
                icon.setShadowColor(Color.parseColor(chapterModel.getPrimary_color()));


            } else {


                tv.setShadowColor(Color.parseColor("#ffffff"));
                tv.setShadowDx(0);
                tv.setShadowDy(1);


                icon.setBorderColor(Color.WHITE);
                icon.setBorderWidth(1);
                icon.setAddShadow(true);
                icon.setShadowRadius(15.0f);
                icon.setShadowColor(Color.parseColor("#ffffff"));

            }
            pos++;

        }
    }

    /**
     * Pager adapter whose page count comes from mFragmentList but whose pages come from
     * allSampleData. getItem ignores the stored fragments and creates
     * MyVideos.newInstance(position, subject id), so the stored list and allSampleData must stay
     * the same length. FragmentPagerAdapter calls getItem only when its fragment manager holds no
     * fragment for that position.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            Log.i("gop12oo", "po" +position);
            // The position doubles as an index into allSampleData, so a page can exist only for a
            // subject in the list.
            return MyVideos.newInstance(position,allSampleData.get(position).getSubject_id());
        }

        @Override
        public int getCount() {
            Log.i("gop12oollll", "po" +mFragmentList.size());
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            Log.i("gop12oouuu", "po" +title);
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from addFrag, and setupWithViewPager uses them as tab text until
            // createTabIcons replaces it with custom views.
            return mFragmentTitleList.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as gone whenever notifyDataSetChanged runs, so the
            // pager destroys and requests all pages again.
            return FragmentPagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Shows the progress dialog, then POSTs the saved board, standard and stream settings. The
     * listener caches the reply, saves the reply's stream_id and stream_name so the next request
     * sends them back, and renders the subjects into the tabs, or shows the no-data text.
     */
    private void gethomepagedata() {

        progress = new ProgressDialog(mContext);
        progress.setTitle("");
        progress.setMessage(mContext.getResources().getString(R.string.please_wait));
        progress.show();


        StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://videos-portal.example/api/myvideo", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response1---",response);
                progress.dismiss();

                // The raw response is cached before it is parsed, including replies whose status
                // is "false", and response_parse will later read that stored text; a reply that
                // fails to parse is dropped from the cache below.
                SaveSharedPreferences.SavePrefString(mContext,"videopage",response);
                if(response!=null){
                    try {
                        JSONObject obj = new JSONObject(response);
                        String status = obj.getString("status");
                        SaveSharedPreferences.SavePrefString(mContext,"stream_id",obj.optString("stream_id"));
                        SaveSharedPreferences.SavePrefString(mContext,"stream_name",obj.optString("stream_name"));
                        // Only the literal status "false" counts as failure. A missing status
                        // makes getString above throw JSONException, which shows the no-data
                        // text.
                        if(!status.equals("false")) {
                            if(obj.has("result")) {

                                JSONArray array = obj.getJSONArray("result");
                                // Cleared before refilling, so a reply replaces the list instead
                                // of adding to it.
                                allSampleData.clear();
                                for(int i=0;i<array.length();i++) {
                                    JSONObject object= array.getJSONObject(i);
                                    SubjectModel chapterModel=new Gson().fromJson(object.toString(),SubjectModel.class);
                                    allSampleData.add(chapterModel);
                                }
                                // An empty result array is handled like a failure: no tabs are
                                // built, because setuptabs reads entry lastquestion_postion.
                                if(allSampleData.size()>0) {
                                    lastquestion_postion=0;

                                    setuptabs(viewpager);
                                    Log.i("all_data","-"+allSampleData.size());
                                    // Creates one tab per adapter page, titled from getPageTitle;
                                    // createTabIcons below depends on these tabs existing.
                                    tabbar.setupWithViewPager(viewpager);
                                    Log.i("gop1tt","12"+lastquestion_postion);

                                    backpage.setVisibility(View.GONE);
                                    viewpager.setEnableSwipe(false);
                                    createTabIcons();
                                    updateTabIcons(lastquestion_postion);
                                    tabbar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                        @Override
                                        public void onTabSelected(TabLayout.Tab tab) {
                                            Log.i("TAB",""+tab.getPosition());
                                            // The tab position indexes allSampleData directly,
                                            // relying on one tab per subject in the same order.
                                            SubjectModel pos=allSampleData.get(tab.getPosition());
                                            title.setText(pos.getSubject_name());
                                            GlobalConstants.update_textview(title,pos.getPrimary_color(),pos.getSecondary_color());
                                            tab_below.setBackgroundColor(Color.parseColor(pos.getPrimary_color()));
                                            updateTabIcons(tab.getPosition());

                                        }

                                        @Override
                                        public void onTabUnselected(TabLayout.Tab tab) {

                                        }

                                        @Override
                                        public void onTabReselected(TabLayout.Tab tab) {

                                        }
                                    });

                                } else {
                                    nodata.setVisibility(View.VISIBLE);
                                    tab_below.setVisibility(View.GONE);
                                }
                            } else {
                                nodata.setVisibility(View.VISIBLE);
                                tab_below.setVisibility(View.GONE);
                            }

                        } else{
                            nodata.setVisibility(View.VISIBLE);
                            tab_below.setVisibility(View.GONE);
                        }


                    } catch (JSONException e) {

                        e.printStackTrace();
                        // Clearing the cache makes the next onCreateView with a network fetch and
                        // render again instead of parsing this reply.
                        SaveSharedPreferences.SavePrefString(mContext,"videopage","");
                        nodata.setVisibility(View.VISIBLE);
                        tab_below.setVisibility(View.GONE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network or server error only the dialog is dismissed; the cache and
                // allSampleData are left unchanged.
                Log.d("error", error.toString());
                error.printStackTrace();
                progress.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("package","com.example.tutorapp");
                params.put("standard_id", SaveSharedPreferences.GetPreString(mContext, "standard_id","0"));
                params.put("board_id", SaveSharedPreferences.GetPreString(mContext, "board_id","0"));
                params.put("stream_id", SaveSharedPreferences.GetPreString(mContext, "stream_id","0"));
                params.put("stream_name", SaveSharedPreferences.GetPreString(mContext, "stream_name","0"));

                Log.i("request",params.toString());
                return params;
            }
        };
        // 10000 ms initial timeout per attempt, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Common.getRequestQueue(mContext);
        requestQueue.add(stringRequest);
    }
    /**
     * Sends the same request as gethomepagedata but renders nothing. The reply only replaces the
     * cached text, and stream_id and stream_name are not saved here, so fresh data appears on the
     * next onCreateView.
     */
    private void gethomepagedata_json() {

        progress = new ProgressDialog(mContext);
        progress.setTitle("");
        progress.setMessage(mContext.getResources().getString(R.string.please_wait));
        progress.show();


        StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://videos-portal.example/api/myvideo", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response1---1",response);
                progress.dismiss();
                // A reply without a status, or not JSON, leaves the cached copy as it was.
                try {
                    new JSONObject(response).getString("status");
                    SaveSharedPreferences.SavePrefString(mContext,"videopage",response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d("error", error.toString());
                error.printStackTrace();
                progress.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("package","com.example.tutorapp");
                params.put("standard_id", SaveSharedPreferences.GetPreString(mContext, "standard_id","0"));
                params.put("board_id", SaveSharedPreferences.GetPreString(mContext, "board_id","0"));
                params.put("stream_id", SaveSharedPreferences.GetPreString(mContext, "stream_id","0"));
                params.put("stream_name", SaveSharedPreferences.GetPreString(mContext, "stream_name","0"));

                Log.i("request-",params.toString());
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Common.getRequestQueue(mContext);
        requestQueue.add(stringRequest);
    }

    /**
     * Renders reply text, here the cached copy, with the same branches as gethomepagedata's
     * listener. It writes nothing to preferences, and a parse failure leaves the cache as it is. A
     * null response does nothing at all, not even showing the no-data text.
     */
    public void response_parse(String response) {
        if(response!=null){
            try {
                JSONObject obj = new JSONObject(response);
                String status = obj.getString("status");
                if(!status.equals("false")) {
                    if(obj.has("result")) {

                        JSONArray array = obj.getJSONArray("result");
                        allSampleData.clear();
                        for(int i=0;i<array.length();i++) {
                            JSONObject object= array.getJSONObject(i);
                            SubjectModel chapterModel=new Gson().fromJson(object.toString(),SubjectModel.class);
                            allSampleData.add(chapterModel);
                        }
                        // The reset comes before the emptiness check here, unlike the network
                        // path; either way the tabs start at subject 0.
                        lastquestion_postion=0;
                        if(allSampleData.size()>0) {
                            setuptabs(viewpager);
                            Log.i("all_data","-"+allSampleData.size());
                            tabbar.setupWithViewPager(viewpager);
                            Log.i("gop1tt","12"+lastquestion_postion);
                            backpage.setVisibility(View.GONE);
                            viewpager.setEnableSwipe(false);
                            createTabIcons();
                            updateTabIcons(lastquestion_postion);
                            // The listener is added after createTabIcons and updateTabIcons, so
                            // the first styling applies to tab 0 without waiting for a selection
                            // event.
                            tabbar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                @Override
                                public void onTabSelected(TabLayout.Tab tab) {
                                    Log.i("TAB",""+tab.getPosition());
                                    SubjectModel pos=allSampleData.get(tab.getPosition());
                                    title.setText(pos.getSubject_name());
                                    GlobalConstants.update_textview(title,pos.getPrimary_color(),pos.getSecondary_color());
                                    tab_below.setBackgroundColor(Color.parseColor(pos.getPrimary_color()));
                                    updateTabIcons(tab.getPosition());
                                }

                                @Override
                                public void onTabUnselected(TabLayout.Tab tab) {

                                }

                                @Override
                                public void onTabReselected(TabLayout.Tab tab) {

                                }
                            });

                        } else {
                            nodata.setVisibility(View.VISIBLE);
                            tab_below.setVisibility(View.GONE);
                        }
                    } else {
                        nodata.setVisibility(View.VISIBLE);
                        tab_below.setVisibility(View.GONE);
                    }

                } else{
                    nodata.setVisibility(View.VISIBLE);
                    tab_below.setVisibility(View.GONE);
                }


            } catch (JSONException e) {

                e.printStackTrace();
                // Any JSON problem, such as a missing status, a result that is not an array or an
                // entry that is not an object, ends here with no tabs built.
                nodata.setVisibility(View.VISIBLE);
                tab_below.setVisibility(View.GONE);
            }
        }
    }

}
