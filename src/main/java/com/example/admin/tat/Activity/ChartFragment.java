/*
 * Loads the signed-in user's report and shows it as chart pages. onCreate sends a POST with the
 * stored user_id to userReport. The reply's result array is parsed with Gson into ChartModel
 * entries in the static allSampleData. When there is at least one entry, setuptabs builds an "ALL"
 * page plus one Charts page per entry, and the tab bar takes its titles from those pages.
 * onDestroy cancels the request if it is still pending and closes the wait dialog.
 */
package com.example.admin.tat.Activity;

import android.app.ProgressDialog;
import android.content.Context;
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.admin.tat.Fragment.Charts;
import com.example.admin.tat.Fragment.WelcomeScreen;
import com.example.admin.tat.Model.ChartModel;
import com.example.admin.tat.Model.SubjectModel;
import com.example.admin.tat.Others.Common;
import com.example.admin.tat.Others.DepthPageTransformer;
import com.example.admin.tat.Others.FCViewPager;
import com.example.admin.tat.Others.GlobalConstants;
import com.example.admin.tat.Others.SaveSharedPreferences;
import com.example.admin.tat.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChartFragment extends AppCompatActivity {
    FCViewPager viewpager;
    TabLayout tabbar;
    public TextView title;
    ImageView backpage;
    ProgressDialog progress;
    Context mContext;
    private String TAG = ChapterScreen.class.getSimpleName();
    String message, result, status;
    /**
     * Static, so it outlives this screen; each reply clears and refills it.
     */
    public static ArrayList<ChartModel> allSampleData = new ArrayList<>();
    public static String chap_ids = "0";
    int lastquestion_postion = 0;

    String sub_ids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
            setContentView(R.layout.chapter_screen);
            mContext = ChartFragment.this;

            viewpager = findViewById(R.id.viewpager);
            tabbar = findViewById(R.id.tabbar);
            title = findViewById(R.id.title);
            backpage = findViewById(R.id.backpage);

            // The title stays "Chart"; nothing in this class changes it.
            title.setText("Chart");
            backpage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back closes the screen; onDestroy then cancels the report request if it is
                    // still pending.
                    finish();
                }
            });

            // The pager has no adapter until the reply is parsed, so no tabs show while waiting.
            gethomepagedata();

        } catch (Exception ex) {
            // A setup failure is only printed; the screen stays open, with no toast.
            String error = ex.toString();
            System.out.print(error);
        }
    }

    /**
     * Example: with three report entries, the pager gets four pages, titled "ALL" and then each
     * entry's subject name in order.
     */
    private void setuptabs(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        adapter.addFrag(new Charts(), "ALL");

        for (ChartModel chartItem : allSampleData) {
            adapter.addFrag(new Charts(), chartItem.getSubject_name());
        }
        viewPager.setAdapter(adapter);

    }

    /**
     * The page count comes from addFrag calls. getItem builds a new Charts page for the position
     * rather than returning the fragment given to addFrag.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 is "ALL", the pie chart of every subject; page i + 1 is allSampleData.get(i).
            return Charts.newInstance(position == 0 ? 1000000 : position - 1);
        }

        /**
         * Equals one "ALL" page plus one page per report entry, because that is how many times
         * setuptabs calls addFrag.
         */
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

    private void createTabIcons() {
        int number = 0;
        TabLayout.Tab tab;
        for (SubjectModel subjectItem : WelcomeScreen.allSampleData) {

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


    private void gethomepagedata() {
        // The dialog is kept in a field so the listeners and onDestroy can dismiss it.
        progress = new ProgressDialog(mContext);
        progress.setTitle("");
        progress.setMessage(mContext.getResources().getString(R.string.please_wait));
        progress.show();
        Log.e(TAG, "Inn1");
        // A POST, so Volley sends the getParams map below as the form body.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://partners.example/api/userReport",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progress.dismiss();
                        Log.e(TAG, "response1" + response);
                        if (response != null) {
                            Log.e(TAG, "Inn3");
                            try {
                                Log.e(TAG, "In try");
                                JSONObject jsonObject_1 = new JSONObject(response);
                                // Missing status, message or result keys throw JSONException and
                                // reach the catch below. A result array is read as its JSON text
                                // just for logging.
                                status = jsonObject_1.getString("status");
                                Log.e(TAG, "STATUS:" + status);
                                message = jsonObject_1.getString("message");
                                Log.e(TAG, "MESSAGE:" + message);
                                result = jsonObject_1.getString("result");
                                Log.e(TAG, "TABLEDATA:" + result);

                                JSONArray jsonArray = jsonObject_1.getJSONArray("result");

                                // The list is static, so drop entries left from an earlier visit
                                allSampleData.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Log.e(TAG, "FORIN");
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // Gson fills ChartModel fields from matching JSON names.
                                    // Fields missing from the entry keep their defaults, and extra
                                    // keys are ignored.
                                    ChartModel chartModel = new Gson().fromJson(jsonObject.toString(), ChartModel.class);
                                    allSampleData.add(chartModel);
                                }

                                // An empty result builds no pages and shows no message; the screen
                                // keeps only its title and back button.
                                if (allSampleData.size() > 0) {
                                    setuptabs(viewpager);
                                    // This runs after setAdapter, so the tab bar makes one tab per
                                    // page, titled from getPageTitle.
                                    tabbar.setupWithViewPager(viewpager);
                                    viewpager.setEnableSwipe(false);
                                }

                            } catch (JSONException e) {
                                // The dialog is already gone, so a reply that can't be read is
                                // told with a toast.
                                Log.e(TAG, "In Catch");
                                e.printStackTrace();
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.something_went), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        // Connection failures and timeouts end here after the retry policy gives
                        // up.
                        Log.d("error", e.toString());
                        e.printStackTrace();
                        progress.dismiss();
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.something_went), Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The report is asked for the stored user_id, with "0" passed as the fallback
                // argument.
                params.put("user_id", SaveSharedPreferences.GetPreString(mContext, "user_id", "0"));

                Log.e(TAG, "PARAMS : " + params);
                return params;
            }
        };
        // With a 10000 ms first timeout, one default retry and backoff multiplier 1, the retry
        // waits 20000 ms before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Tagged with this screen, so onDestroy can drop the answer if the screen goes first.
        stringRequest.setTag(this);
        RequestQueue requestQueue = Common.getRequestQueue(mContext);
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // Leaving before the report arrives closes the dialog with the screen; the answer is not
        // delivered to the screen that is gone.
        Common.getRequestQueue(this).cancelAll(this);
        // progress is still null if onCreate failed before gethomepagedata created the dialog.
        if (progress != null) {
            progress.dismiss();
        }
        // The queue is cancelled and the dialog closed before the activity is torn down.
        super.onDestroy();
    }

}
