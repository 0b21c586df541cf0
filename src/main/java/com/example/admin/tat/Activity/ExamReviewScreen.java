/*
 * Shows a read-only walk through the exam's questions in a swipeable pager, with one ExamssReview
 * page per question in the list that ExamScreen holds in a static field. The pager's page listener
 * and the hidden tab bar's tab listener both set currentposition from the page on screen and
 * choose which of next, prev and finish are visible. The next and prev buttons change
 * currentposition first and then move the pager. Finish clears the task's activities and opens
 * Home, and onevents steps one page forward after a short delay.
 */
package com.example.admin.tat.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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

import com.example.admin.tat.Fragment.ExamssReview;
import com.example.admin.tat.Model.ExamQuesModel;
import com.example.admin.tat.Others.DepthPageTransformer;
import com.example.admin.tat.Others.FCViewPager;
import com.example.admin.tat.Others.GlobalConstants;
import com.example.admin.tat.R;

import java.util.ArrayList;
import java.util.List;

public class ExamReviewScreen extends AppCompatActivity {

    public FCViewPager viewpager;
    TabLayout tabbar;
    TextView title,finish,prev,next,no_exam;
    ImageView backpage;
    Context mContext;
    ArrayList<ExamQuesModel> examssArrayList;
    /**
     * Index of the page on screen. The button handlers and both listeners write it, so it must
     * stay equal to the pager's current item for the size-based checks to pick the right buttons.
     */
    int currentposition = 0;
    /**
     * setuptabs subtracts one from this, so at its start value of 0 it asks for page -1, which
     * ViewPager clamps to page 0.
     */
    int lastquestion_postion = 0;
    Dialog dialog;
    String status,message,result;
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the questions out of screenshots, screen recordings and the
        // recent-apps thumbnail.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.exam_screen);

        mContext = this;
        examssArrayList = new ArrayList<>();
        // Replaces the empty list from the line above with a reference to ExamScreen's own list,
        // so both screens share the same questions; it must already be set before this screen
        // opens, or every size check below fails.
        examssArrayList = ExamScreen.examssArrayList;
        viewpager = (FCViewPager) findViewById (R.id.viewpager);
        tabbar = (TabLayout) findViewById(R.id.tabbar);
        next = (TextView) findViewById(R.id.next);
        prev = (TextView) findViewById(R.id.prev);
        finish = (TextView) findViewById(R.id.finish);
        title = (TextView) findViewById(R.id.title);
        no_exam = (TextView) findViewById(R.id.no_exam);
        backpage = (ImageView) findViewById (R.id.backpage);


        GlobalConstants.update_textview(title, "#1a88c8", "#79c4f0");
        GlobalConstants.update_textview(next, "#1a88c8", "#79c4f0");

        backpage.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        backpage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        viewpager.setEnableSwipe(true);
        tabbar.setVisibility(View.GONE);
        next.setVisibility(View.GONE);
        prev.setVisibility(View.GONE);

        // The tab bar is hidden, but setupWithViewPager still selects tabs as pages change, so
        // this keeps currentposition in step with the pager. It runs after the page listener, so
        // it too shows finish on the last page only.
        tabbar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.i("TABSSSS", tab.getPosition() + "");
                currentposition = tab.getPosition();
                if(currentposition == 0){
                    prev.setVisibility(View.GONE);
                    finish.setVisibility(View.GONE);
                    next.setVisibility(View.VISIBLE);
                }else if(currentposition == examssArrayList.size() - 1){
                    prev.setVisibility(View.VISIBLE);
                    finish.setVisibility(View.VISIBLE);
                    next.setVisibility(View.GONE);
                }else {
                    prev.setVisibility(View.VISIBLE);
                    finish.setVisibility(View.GONE);
                    next.setVisibility(View.VISIBLE);
                }
                prev.setVisibility(View.GONE);
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        prev.setVisibility(View.GONE);
        finish.setVisibility(View.GONE);
        next.setVisibility(View.VISIBLE);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked before the increment: with five questions, a tap on page 3 satisfies 3
                // >= 3, so finish replaces next as page 4, the last, comes up.
                if (currentposition >= examssArrayList.size() - 2) {
                    prev.setVisibility(View.VISIBLE);
                    finish.setVisibility(View.VISIBLE);
                    next.setVisibility(View.GONE);
                } else {
                    prev.setVisibility(View.VISIBLE);
                    finish.setVisibility(View.GONE);
                    next.setVisibility(View.VISIBLE);
                }
                if(currentposition >= 0){
                    prev.setVisibility(View.VISIBLE);
                }
                currentposition = currentposition + 1;
                // Changing the item calls onPageSelected, which sets currentposition to the same
                // value and then applies its own visibility rule over the one chosen above.
                viewpager.setCurrentItem(currentposition);
            }
        });

        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // From page 1 the move lands on page 0, so the buttons match the first-page
                // layout.
                if (currentposition == 1){
                    prev.setVisibility(View.GONE);
                    finish.setVisibility(View.GONE);
                    next.setVisibility(View.VISIBLE);

                    }else{
                    prev.setVisibility(View.VISIBLE);
                    finish.setVisibility(View.GONE);
                    next.setVisibility(View.VISIBLE);
                }

                // The guard keeps currentposition from going below 0 when prev is tapped on the
                // first page.
                if (currentposition != 0) {
                    currentposition = currentposition - 1;
                    viewpager.setCurrentItem(currentposition);
                }
            }
        });

        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent (ExamReviewScreen.this,Home.class);
                // finishAffinity closes this activity and those under it in the task that share
                // its affinity, so Back from Home does not return to the exam screens.
                finishAffinity();
                startActivity(i);
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
                // Sets the buttons from the page index alone: with five questions, page 0 shows
                // next, page 4 shows finish, and here pages 1 to 3 hide all three.
                currentposition = i;
                if (currentposition == 0) {
                    prev.setVisibility(View.GONE);
                    finish.setVisibility(View.GONE);
                    next.setVisibility(View.VISIBLE);
                } else if (currentposition == examssArrayList.size() - 1) {
                    prev.setVisibility(View.GONE);
                    finish.setVisibility(View.VISIBLE);
                    next.setVisibility(View.GONE);
                } else {
                    prev.setVisibility(View.GONE);
                    finish.setVisibility(View.GONE);
                    next.setVisibility(View.GONE);
                }
                prev.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

        });

        // setuptabs sets the adapter first, so setupWithViewPager can build one tab per page,
        // titled by getPageTitle, and link tab selection to page changes.
        setuptabs(viewpager);
        tabbar.setupWithViewPager(viewpager);
        no_exam.setVisibility(View.GONE);
        next.setVisibility(View.VISIBLE);

    }

    private void setuptabs(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        viewPager.setPageTransformer(true, new DepthPageTransformer());

        int i = 1;

        // Each question adds one page with a 1-based title, so three questions give pages titled
        // 1, 2 and 3, and the page count follows the list size.
        for (ExamQuesModel stdfrnd : examssArrayList) {
            adapter.addFrag(new ExamssReview(), i + "");
            i++;
        }
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(lastquestion_postion-1);
    }

    /**
     * Gives each tab an inflated row view whose title shows the 0-based index. The tab bar's first
     * child is the strip that holds the tab views, and each index must exist both as a tab and as
     * a strip child, so the tabs must already be built for every question.
     */
    private void createTabIcons() {
        int j = 0;
        for (ExamQuesModel std : examssArrayList) {
            TabLayout.Tab tabOne = tabbar.getTabAt(j);
            ViewGroup ll = (ViewGroup) tabbar.getChildAt(0);
            View child = ll.getChildAt(j);
            child.requestLayout();

            View rowView = LayoutInflater.from(this).inflate(R.layout.row_item_exam_ques, null);
            TextView textView = (TextView) rowView.findViewById(R.id.title);
            textView.setText(j + "");
            tabOne.setCustomView(rowView);
            j++;
        }
    }

    /**
     * Gives the tab at pos a blue title background and every other tab a black one. It looks up
     * the title inside each tab's view, so the row views from createTabIcons must be in place
     * first; a pos outside the list leaves every tab black.
     */
    public void updatebadge(int pos) {
        int j = 0;
        for (ExamQuesModel std : examssArrayList) {
            TabLayout.Tab tabOne = tabbar.getTabAt(j);
            ViewGroup ll = (ViewGroup) tabbar.getChildAt(0);
            View child = ll.getChildAt(j);
            child.requestLayout();


            TextView textView = child.findViewById(R.id.title);
            if (j == pos) {
                textView.setBackgroundColor(Color.parseColor("#1f7bbe"));
            } else {
                textView.setBackgroundColor(Color.parseColor("#000000"));
            }


            j++;
        }
    }


    public void onevents(){
        // Advance to the next question unless the current one is the last
        if (viewpager.getCurrentItem() + 1 != examssArrayList.size()) {
            // Handler() binds to the calling thread's Looper, so onevents must run on a thread
            // that has one, such as the main thread; the step happens 300 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The current item is read again when the delay ends, so two calls within 300
                    // ms can advance two pages, each with a smooth scroll.
                    viewpager.setCurrentItem(viewpager.getCurrentItem() + 1, true);

                }
            }, 300);
        }
    }



    /**
     * The count comes from the fragments added by addFrag, while getItem builds each page from its
     * position with ExamssReview.newInstance; FragmentPagerAdapter calls getItem only for
     * positions with no fragment already in the manager.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return ExamssReview.newInstance(position);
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
     * Shows a one-button notice that only OK can close, since it is not cancelable, and keeps the
     * shown dialog in the dialog field.
     */
    private void attemptall(){
        AlertDialog.Builder builder = new AlertDialog.Builder(ExamReviewScreen.this);
        builder.setMessage("Please give answer of all questions");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dialog.dismiss();

            }
        });
        builder.setCancelable(false);
        dialog = builder.show();
    }

    /**
     * Asks before leaving: OK dismisses and finishes this activity, and CANCEL only dismisses.
     * Inside the listeners the parameter named dialog hides the field, so CANCEL reaches the
     * stored dialog through ExamReviewScreen.this.
     */
    private void backdialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(ExamReviewScreen.this);
        builder.setMessage("Are you sure you want to exit?"+"You will lose all data related to this test");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                ExamReviewScreen.this.dialog.dismiss();

            }
        });
        builder.setCancelable(false);
        dialog = builder.show();
    }
}
