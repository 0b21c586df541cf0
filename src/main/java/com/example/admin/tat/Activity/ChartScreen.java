/*
 * Shows a learner's report card as one tab per subject, each holding a Charts page, and marks the
 * selected tab's icon. On create, gethomepagedata POSTs the stored user, board and standard ids to
 * the report-card endpoint and, on success, clears and refills the three public static lists from
 * the result's subject, chapter and total arrays. If there is at least one subject, tabs are built
 * in a fixed order: pager adapter, tab link, custom tab views, then highlight. updateTabIcons
 * finds views that createTabIcons inserts, so it must run after it. gethomepagedataresult reloads
 * the chapter list from attempted exams and then calls gethomepagedata.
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.admin.tat.Fragment.Charts;
import com.example.admin.tat.Model.ChartModel;
import com.example.admin.tat.Model.PostiveMaster;
import com.example.admin.tat.Model.TotalModel;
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

public class ChartScreen extends AppCompatActivity {

    FCViewPager viewpager;
    TabLayout tabbar;
    public TextView title;
    ImageView backpage;
    Context mContext;
    String status;
    String message;
    String result;
    ProgressDialog progress;
    int lastquestion_postion = 0;
    /**
     * Static, so these values outlive the activity and are visible to other classes. grade is
     * overwritten with the result's "grade" on each successful load.
     */
    public static String chap_ids = "0", grade = "";
    String sub_ids;
    private String TAG = ChapterScreen.class.getSimpleName();
    /**
     * Subject rows from "subject_progress". Their order sets the tab order, and each tab index
     * matches an index here.
     */
    public static ArrayList<ChartModel> allSampleData = new ArrayList<>();
    /**
     * Chapter rows. gethomepagedata fills them from "chapter_progress", and gethomepagedataresult
     * fills them from attempted exams.
     */
    public static ArrayList<PostiveMaster> allSampleDatapositive = new ArrayList<>();
    /**
     * Rows from "total_progress". Each load clears the list before refilling it, so entries never
     * pile up across loads.
     */
    public static ArrayList<TotalModel> allSampleDataTotal = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception thrown while building the screen is caught and only printed, so a missing
        // view leaves a partly built screen instead of a crash.
        try
        {
            super.onCreate(savedInstanceState);
            // FLAG_SECURE stops screenshots and screen recording of this window, and it blanks the
            // window's preview in the recent-apps list.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            setContentView(R.layout.chapter_screen);
            mContext = ChartScreen.this;

            viewpager = (FCViewPager) findViewById(R.id.viewpager);
            tabbar = (TabLayout) findViewById(R.id.tabbar);
            title = (TextView) findViewById(R.id.title);
            backpage = (ImageView) findViewById(R.id.backpage);


            title.setText("Learning");
            // The request starts before the back listener is set. Tabs appear only later, when the
            // response arrives on the main thread.
            gethomepagedata();
            backpage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPause();
                    ChartScreen.this.finish();
                }
            });
        }
        catch (Exception e)
        {
            String s=e.toString();
            System.out.print(s);
        }
    }


    /**
     * Adds one page per subject, titled with its subject name. The adapter's count and titles come
     * from these additions, so a subject list of 3 gives 3 pages. The transformer is given reverse
     * drawing order.
     */
    private void setuptabs(ViewPager viewpager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewpager.setPageTransformer(true, new DepthPageTransformer());
        for (final ChartModel gpd : ChartScreen.allSampleData) {
            adapter.addFrag(new Charts(), gpd.getSubject_name());
        }

        viewpager.setAdapter(adapter);

    }

    /**
     * Keeps page titles and a fragment list only to drive getCount and getPageTitle. The pages
     * themselves come from getItem.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new Charts for the index through newInstance. The fragment passed to
            // addFrag is not the one returned, and the pager's fragment manager keeps whatever
            // getItem returns.
            return Charts.newInstance(position);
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
            // Titles sit at the same index as the fragments added with them, so a position must be
            // below getCount.
            return mFragmentTitleList.get(position);
        }
    }


    /**
     * Requires setupWithViewPager to have run, so that tab i exists for each subject i. Otherwise
     * getTabAt returns null and setCustomView throws. Each tab gets a row_item_subject view with
     * the subject's logo and name.
     */
    private void createTabIcons() {
        int  i = 0;
        for (final ChartModel gpd : ChartScreen.allSampleData) {
            TabLayout.Tab tab = tabbar.getTabAt(i);
            // Child 0 of the TabLayout is the strip that holds the tab views, so child i is the
            // view of tab i.
            View v = ((ViewGroup) tabbar.getChildAt(0)).getChildAt(i);
            v.requestLayout();

            View tabOne = LayoutInflater.from(ChartScreen.this).inflate(R.layout.row_item_subject, null);
            ImageView iconChapter = (ImageView) tabOne.findViewById(R.id.imageView);
            TextView title = (TextView) tabOne.findViewById(R.id.title);

            GlobalConstants.update_textview(title, "#F53844", "#42378F");

            // Glide loads the logo from the model's value asynchronously. Disk caching covers all
            // variants, and the memory cache stays on.
            Glide.with(mContext).load(gpd.getSubject_logo()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(iconChapter);
            title.setText(gpd.getSubject_name());
            tab.setCustomView(tabOne);

            i++;
        }
    }


  /**
   * POSTs the user, board and standard ids and rebuilds the lists and tabs from the result. A JSON
   * error leaves the screen without tabs and shows a toast.
   */
  private void gethomepagedata() {
        progress = new ProgressDialog(mContext);
        progress.setTitle("");
        progress.setMessage(mContext.getResources().getString(R.string.please_wait));
        progress.show();
        Log.e(TAG, "Inn1");
        // Volley calls the listener and the error listener on the main thread, which lets them
        // touch views and dismiss the progress dialog directly.
        StringRequest req = new StringRequest(Request.Method.POST,
                "https://api.example/api/userReportCard", new Response.Listener < String > () {
            @Override
            public void onResponse(String response) {
                progress.dismiss();
                Log.e(TAG, "response1" + response);

                if (response != null) {
                    Log.e(TAG, "Inn3");
                    try {
                        Log.e(TAG, "In try");
                        JSONObject jObj = new JSONObject(response);

                        // These getString calls throw JSONException if "status", "message" or
                        // "result" is missing. That sends control to the catch, which shows the
                        // toast.
                        status = jObj.getString("status");
                        Log.e(TAG, "STATUS:" + status);

                        message = jObj.getString("message");
                        Log.e(TAG, "MESSAGE:" + message);

                        result = jObj.getString("result");
                        Log.e(TAG, "TABLEDATA:" + result);

                        // Throws JSONException when "result" is not an object, or when any of the
                        // three arrays or "grade" is missing. Because the lists are cleared after
                        // these reads, such a failure leaves the previous contents in place.
                        JSONObject jsonObject = jObj.getJSONObject("result");

                        JSONArray subjectprogressArray = jsonObject.getJSONArray("subject_progress");
                        JSONArray chapterprogressArray = jsonObject.getJSONArray("chapter_progress");
                        JSONArray totalprogressArray = jsonObject.getJSONArray("total_progress");

                        ChartScreen.allSampleData.clear();
                        ChartScreen.allSampleDatapositive.clear();
                        ChartScreen.allSampleDataTotal.clear();

                        grade = jsonObject.getString("grade");


                        for (int i = 0; i < subjectprogressArray.length(); i++) {
                            Log.e(TAG, "FORIN");
                            JSONObject flightObj = subjectprogressArray.getJSONObject(i);


                            // Gson maps each object's fields onto ChartModel by name. A key that
                            // the model does not declare is ignored.
                            ChartModel item = new Gson().fromJson(flightObj.toString(), ChartModel.class);

                            ChartScreen.allSampleData.add(item);
                        }

                        for (int i = 0; i < chapterprogressArray.length(); i++) {
                            Log.e(TAG, "FORIN");
                            JSONObject flightObj = chapterprogressArray.getJSONObject(i);


                            PostiveMaster item = new Gson().fromJson(flightObj.toString(), PostiveMaster.class);

                            ChartScreen.allSampleDatapositive.add(item);
                        }

                        for (int i = 0; i < totalprogressArray.length(); i++) {
                            Log.e(TAG, "FORIN");
                            JSONObject flightObj = totalprogressArray.getJSONObject(i);


                            TotalModel item = new Gson().fromJson(flightObj.toString(), TotalModel.class);

                            ChartScreen.allSampleDataTotal.add(item);
                        }



                        // With zero subjects, no tabs are built. The lists are still cleared and
                        // refilled, and no message is shown.
                        if (ChartScreen.allSampleData.size() > 0) {
                            setuptabs(viewpager);
                            tabbar.setupWithViewPager(viewpager);
                            // Swiping is turned off, so pages change only through the tab bar.
                            // That keeps the highlighted tab in step with the page.
                            viewpager.setEnableSwipe(false);
                            createTabIcons();

                            // Tab 0 starts selected, so it gets the highlight before any selection
                            // event fires.
                            updateTabIcons(0);

                            tabbar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                @Override
                                public void onTabSelected(TabLayout.Tab tab) {
                                    Log.i("TAB", "" + tab.getPosition());
                                    // For example, with three subjects, choosing tab 2 highlights
                                    // tab 2 and resets tabs 0 and 1.
                                    updateTabIcons(tab.getPosition());

                                }

                                @Override
                                public void onTabUnselected(TabLayout.Tab tab) {

                                }

                                @Override
                                public void onTabReselected(TabLayout.Tab tab) {

                                }
                            });
                        }


                    } catch (JSONException e) {
                        Log.e(TAG, "In Catch");
                        e.printStackTrace();
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.something_went), Toast.LENGTH_SHORT).show();

                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("error", error.toString());
                error.printStackTrace();
                progress.dismiss();
                Toast.makeText(mContext, mContext.getResources().getString(R.string.something_went), Toast.LENGTH_SHORT).show();


            }
        }) {

            @Override
            public Map < String, String > getParams() {
                Map < String, String > params = new HashMap < String, String > ();
                // Each id that is not stored is sent as "0". The server then receives a request
                // rather than the call failing locally.
                params.put("user_id", SaveSharedPreferences.GetPreString(mContext, "user_id", "0"));
                params.put("board_id", SaveSharedPreferences.GetPreString(mContext, "board_id", "0"));
                params.put("standard_id", SaveSharedPreferences.GetPreString(mContext, "standard_id", "0"));
                Log.e(TAG, "PARAMS : " + params);
                return params;
            }
        };
        // The first attempt times out after 10000 ms. Retries use Volley's default count and
        // backoff multiplier.
        req.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The app's one request queue.
        Common.getRequestQueue(mContext).add(req);

    }

    /**
     * POSTs only the user id to the attempted-exam endpoint. It rebuilds allSampleDatapositive
     * from result entries whose "pass_array" is not a string, then starts gethomepagedata, which
     * opens a second progress dialog.
     */
    private void gethomepagedataresult() {
        progress = new ProgressDialog(mContext);
        progress.setTitle("");
        progress.setMessage(mContext.getResources().getString(R.string.please_wait));
        progress.show();
        Log.e(TAG, "Inn1");
        StringRequest req = new StringRequest(Request.Method.POST,
                "https://api.example/api/attemptedExam", new Response.Listener < String > () {
            @Override
            public void onResponse(String response) {
                progress.dismiss();
                Log.e(TAG, "response1-result" + response);

                if (response != null) {
                    Log.e(TAG, "Inn3");
                    try {
                        Log.e(TAG, "In try");
                        JSONObject jObj = new JSONObject(response);

                        status = jObj.getString("status");
                        Log.e(TAG, "STATUS:" + status);

                        message = jObj.getString("message");
                        Log.e(TAG, "MESSAGE:" + message);

                        result = jObj.getString("result");
                        Log.e(TAG, "TABLEDATA:" + result);

                        JSONArray jsonArrayres = jObj.getJSONArray("result");

                        ChartScreen.allSampleDatapositive.clear();

                        for (int i = 0; i < jsonArrayres.length(); i++) {
                            Log.e(TAG, "FORIN");
                            JSONObject flightObjres = jsonArrayres.getJSONObject(i);


                            // get throws JSONException if "pass_array" is absent. That aborts the
                            // whole loop, and the catch only logs it.
                            Object pass_array = flightObjres.get("pass_array");
                            // An entry whose "pass_array" is a string is skipped. Any other type,
                            // such as an array or object, is mapped to a PostiveMaster and kept.
                            if (pass_array instanceof String) {
                                // It's a string
                            } else {
                                PostiveMaster item = new Gson().fromJson(flightObjres.toString(), PostiveMaster.class);

                                ChartScreen.allSampleDatapositive.add(item);
                            }


                        }



                        // The report-card load is chained only after a parse succeeds. A JSON
                        // error stops here without a toast.
                        gethomepagedata();


                    } catch (JSONException e) {
                        Log.e(TAG, "In Catch");
                        e.printStackTrace();

                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("error", error.toString());
                error.printStackTrace();
                progress.dismiss();
                Toast.makeText(mContext, mContext.getResources().getString(R.string.something_went), Toast.LENGTH_SHORT).show();


            }
        }) {

            @Override
            public Map < String, String > getParams() {
                Map < String, String > params = new HashMap < String, String > ();
                params.put("user_id", SaveSharedPreferences.GetPreString(mContext, "user_id", "0"));
                Log.e(TAG, "PARAMS : " + params);
                return params;
            }
        };
        req.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Common.getRequestQueue(mContext).add(req);

    }


    /**
     * Gives the tab at position the red style and every other tab the white one. A position outside
     * the list leaves all tabs white. Each tab view must contain shadow_view and circleImage from
     * the custom row, or the setters throw.
     */
    private void updateTabIcons(int position) {
        int  i = 0;
        for (final ChartModel gpd : ChartScreen.allSampleData) {
            TabLayout.Tab tab = tabbar.getTabAt(i);
            View v = ((ViewGroup) tabbar.getChildAt(0)).getChildAt(i);
            v.requestLayout();
            // shadow_view and circleImage are looked up in the tab view, which contains them only
            // through the custom view set by createTabIcons.
            ShadowView shadow_view = (ShadowView) v.findViewById(R.id.shadow_view);

            CircleImage circleImage = (CircleImage) v.findViewById(R.id.circleImage);

            if (i == position) {
                shadow_view.setShadowColor(Color.parseColor("#F53844"));
                shadow_view.setShadowDx(0);
                // The selected tab gets a vertical shadow offset of 3 and the others get 1. This
                // is the only difference in geometry between the two styles.
                shadow_view.setShadowDy(3);
                circleImage.setBorderColor(Color.parseColor("#F53844"));
                circleImage.setBorderWidth(1);
                circleImage.setAddShadow(true);
                circleImage.setShadowRadius(15);
                circleImage.setShadowColor(Color.parseColor("#F53844"));
            } else {
                shadow_view.setShadowColor(Color.parseColor("#ffffff"));
                shadow_view.setShadowDx(0);
                shadow_view.setShadowDy(1);
                circleImage.setBorderColor(Color.parseColor("#ffffff"));
                circleImage.setBorderWidth(1);
                circleImage.setAddShadow(true);
                circleImage.setShadowRadius(15);
                circleImage.setShadowColor(Color.parseColor("#ffffff"));
            }

            i++;
        }

    }

}
