/*
 * Shows the chapters of one subject per page, with one tab per subject in
 * WelcomeScreen.allSampleData. onCreate reads sub_id and chap_id from the Intent. setuptabs then
 * builds one Subjectss page per subject and opens the page whose subject id equals sub_id.
 * createTabIcons gives each tab a logo-and-name view, and updateTabIcons shades the selected tab
 * in its subject's primary colour. The calls must run in that order, because each step relies on
 * tabs or views the previous step created. Selecting a tab recolours the title and the strip below
 * the tabs from that subject's colours.
 */
package com.example.admin.tat.Activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.admin.tat.Fragment.Subjectss;
import com.example.admin.tat.Fragment.WelcomeScreen;
import com.example.admin.tat.Model.SubjectModel;
import com.example.admin.tat.Others.DepthPageTransformer;
import com.example.admin.tat.Others.FCViewPager;
import com.example.admin.tat.Others.GlobalConstants;
import com.example.admin.tat.R;
import com.jackandphantom.circularimageview.CircleImage;
import com.loopeer.shadow.ShadowView;

import java.util.ArrayList;
import java.util.List;

public class ChapterScreen extends AppCompatActivity {
    FCViewPager viewpager;
    TabLayout tabbar;
    public TextView title;
    ImageView backpage;
    /**
     * The chapter Subjectss scrolls to; "0" (none) when the Intent carries no chap_id extra.
     */
    public static String chap_ids = "0";
    /**
     * The strip below the tabs is tinted with the selected subject's primary colour.
     */
    public View tab_below;
    String sub_ids;
    /**
     * The 1-based position of the subject whose id equals sub_id; 0 means none matched.
     */
    int lastquestion_postion = 0;
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any failure during setup, such as missing extras, is printed and told to the user, and
        // the partly built screen is closed.
        try {
            super.onCreate(savedInstanceState);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
            setContentView(R.layout.chapter_screen);
            mContext = ChapterScreen.this;

            // setuptabs compares sub_id with each getSubject_id. A null sub_id matches no subject.
            sub_ids = getIntent().getExtras().getString("sub_id");

            chap_ids = getIntent().getExtras().getString("chap_id", "0");

            viewpager = findViewById(R.id.viewpager);
            tabbar = findViewById(R.id.tabbar);
            title = findViewById(R.id.title);
            backpage = findViewById(R.id.backpage);
            tab_below = findViewById(R.id.tab_below);

            title.setText("Chapters");
            // setuptabs must set the adapter before setupWithViewPager, which makes one tab per
            // page. createTabIcons then fills those tabs.
            setuptabs(viewpager);
            tabbar.setupWithViewPager(viewpager);
            viewpager.setEnableSwipe(false);
            createTabIcons();
            // Turns the 1-based position into a tab index. When no subject matched, this is -1,
            // which equals no tab, so every tab gets the white style.
            updateTabIcons(lastquestion_postion - 1);

            backpage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });


            tabbar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    Log.i("TAB", "" + tab.getPosition());
                    // The tab position indexes allSampleData directly, because setuptabs added one
                    // page per entry in the same order.
                    SubjectModel subjectModel = WelcomeScreen.allSampleData.get(tab.getPosition());
                    title.setText(subjectModel.getSubject_name());
                    GlobalConstants.update_textview(title, subjectModel.getPrimary_color(), subjectModel.getSecondary_color());
                    tab_below.setBackgroundColor(Color.parseColor(subjectModel.getPrimary_color()));
                    updateTabIcons(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } catch (Exception ex) {
            String error = ex.toString();
            System.out.print(error);
            Toast.makeText(ChapterScreen.this, getResources().getString(R.string.something_went), Toast.LENGTH_SHORT).show();
            finish();
        }


    }

    private void setuptabs(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        // Counts from 1. Example: if the third subject's id equals sub_ids, lastquestion_postion
        // becomes 3 and the pager opens on page 2. If several subjects match, the last one wins.
        int number = 1;
        for (SubjectModel subjectItem : WelcomeScreen.allSampleData) {
            adapter.addFrag(new Subjectss(), "Q" + number);
            if (subjectItem.getSubject_id().equals(sub_ids))
                lastquestion_postion = number;
            number++;
        }
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(lastquestion_postion - 1);
        // With no subject matching sub_id the pager opens on the first page and the title stays
        // "Chapters".
        if (lastquestion_postion > 0) {
            SubjectModel subjectModel = WelcomeScreen.allSampleData.get(lastquestion_postion - 1);
            title.setText(subjectModel.getSubject_name());
            GlobalConstants.update_textview(title, subjectModel.getPrimary_color(), subjectModel.getSecondary_color());
            tab_below.setBackgroundColor(Color.parseColor(subjectModel.getPrimary_color()));
        }
    }

    /**
     * The number of pages is set by addFrag calls. The fragment passed to addFrag is only counted;
     * the page itself comes from getItem.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the fragment manager holds no fragment for
            // the position; the page gets its position and subject id.
            return Subjectss.newInstance(position, WelcomeScreen.allSampleData.get(position).getSubject_id());
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Puts a custom view on each tab, showing the subject's logo (loaded by Glide and cached on
     * disk and in memory) and its name tinted in the subject's colours.
     */
    private void createTabIcons() {
        int number = 0;
        TabLayout.Tab tab;
        for (SubjectModel subjectItem : WelcomeScreen.allSampleData) {
            // Relies on setupWithViewPager having already made a tab for each subject, in the same
            // order.
            tab = tabbar.getTabAt(number);
            ((ViewGroup) tabbar.getChildAt(0)).getChildAt(number).requestLayout();
            View tab_view = LayoutInflater.from(this).inflate(R.layout.row_item_subject, null);
            ImageView image_tab = (ImageView) tab_view.findViewById(R.id.imageView);
            TextView tv = (TextView) tab_view.findViewById(R.id.title);
            GlobalConstants.update_textview(tv, subjectItem.getPrimary_color(), subjectItem.getSecondary_color());
            Glide.with(mContext)
                    .load(subjectItem.getSubject_logo())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .into(image_tab);

            tv.setText(subjectItem.getSubject_name());
            tab.setCustomView(tab_view);
            number++;
        }
    }

    /**
     * Restyles every tab so that only the one at position stands out; an index equal to no tab
     * leaves every tab plain.
     */
    private void updateTabIcons(int position) {
        int number = 0;
        TabLayout.Tab tab;
        for (SubjectModel subjectItem : WelcomeScreen.allSampleData) {
            tab = tabbar.getTabAt(number);
            // Child 0 of the TabLayout holds the tab views. The ids looked up here are searched
            // inside the tab's hierarchy, which includes the custom view set in createTabIcons, so
            // this must run after that method.
            View tab_view = ((ViewGroup) tabbar.getChildAt(0)).getChildAt(number);
            tab_view.requestLayout();
            ShadowView shadow_view = (ShadowView) tab_view.findViewById(R.id.shadow_view);
            CircleImage circleimageview = (CircleImage) tab_view.findViewById(R.id.circleImage);

            // The selected tab gets its subject's primary colour on the shadow and border, with a
            // 3f vertical shadow offset. The others get white with a 1f offset.
            if (number == position) {
                shadow_view.setShadowColor(Color.parseColor(subjectItem.getPrimary_color()));
                shadow_view.setShadowDx(0f);
                shadow_view.setShadowDy(3f);

                circleimageview.setBorderColor(Color.parseColor(subjectItem.getPrimary_color()));
                circleimageview.setBorderWidth(1);
                circleimageview.setAddShadow(true);
                circleimageview.setShadowRadius(15f);
                circleimageview.setShadowColor(Color.parseColor(subjectItem.getPrimary_color()));
            } else {
                shadow_view.setShadowColor(Color.parseColor("#ffffff"));
                shadow_view.setShadowDx(0f);
                shadow_view.setShadowDy(1f);

                circleimageview.setBorderColor(Color.parseColor("#ffffff"));
                circleimageview.setBorderWidth(1);
                circleimageview.setAddShadow(true);
                circleimageview.setShadowRadius(15f);
                circleimageview.setShadowColor(Color.parseColor("#ffffff"));
            }
            number++;
        }
    }
}
