/*
 * Robolectric tests that drive the report card and Chart screens through their tabs and read what
 * each page shows: ring values, the no-data notice and the chapter rows. A @Before method stores
 * the signed-in user's ids; page() selects a tab by title and fetches its fragment by the pager's
 * tag, while rows() and collect() gather the row texts. One test saves an exam over HTTP between
 * two builds of the screen; another destroys a screen before its report arrives.
 */
package com.example.admin.tat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.admin.tat.Activity.ChartFragment;
import com.example.admin.tat.Activity.ChartScreen;
import com.example.admin.tat.Others.SaveSharedPreferences;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The report card (ChartScreen and its Charts pages) and the "Chart" screen (ChartFragment), against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ChartTest {

    @Before
    public void signedIn() {
        // Each test starts online as user 1 of board 1, standard 9, written before any activity is
        // built so every screen starts with these ids.
        TestUtil.setOnline(true);
        Context c = RuntimeEnvironment.getApplication();
        SaveSharedPreferences.SavePrefString(c, "user_id", "1");
        SaveSharedPreferences.SavePrefString(c, "board_id", "1");
        SaveSharedPreferences.SavePrefString(c, "standard_id", "9");
    }

    /** Selects the tab titled title once the tabs are there, and gives the page's view. */
    private static View page(AppCompatActivity a, String title) {
        TabLayout tabs = a.findViewById(R.id.tabbar);
        // The tabs may not exist yet when the activity is built, so this waits for the first one.
        TestUtil.waitFor(() -> tabs.getTabCount() > 0);
        int i = 0;
        while (!title.contentEquals(tabs.getTabAt(i).getText())) i++;
        tabs.getTabAt(i).select();
        TestUtil.waitFor(() -> true);
        // android:switcher:<pager id>:<position> is the tag FragmentPagerAdapter gives each page's
        // fragment.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
        return f.getView();
    }

    private static int ring(View page, int id) {
        // The ring's progress is an int, so a percentage such as 66.67 reads back as 66.
        return ((DonutProgress) page.findViewById(id)).getProgress();
    }

    /** The chapter rows' texts ("Light", "66.7%"). */
    private static List<String> rows(View page) {
        List<String> texts = new ArrayList<>();
        collect(page.findViewById(R.id.childlayout), texts);
        return texts;
    }

    private static void collect(View v, List<String> into) {
        // Depth-first, so texts come in layout order: each row's name before its percentage.
        if (v instanceof TextView) into.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), into);
    }

    private static void post(String name, String form) throws Exception {
        // The form goes straight to the server without any screen; setDoOutput makes
        // HttpURLConnection send it as a POST.
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.example/api/" + name).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The reply must contain the quoted string "true" somewhere, or the test fails here.
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"true\""));
    }

    @Test
    public void reportCardChangesAfterAnExam() throws Exception {
        View science = page(Robolectric.buildActivity(ChartScreen.class).setup().get(), "Science");
        assertEquals("Science Overall Progress", ((TextView) science.findViewById(R.id.top_title)).getText().toString());
        assertEquals(0, ring(science, R.id.donut_progress));
        assertEquals(View.VISIBLE, science.findViewById(R.id.no_data).getVisibility());
        // Attempt and pass counts are read before the exam, so the later checks are relative and
        // hold whatever earlier tests have saved.
        int attempts = ring(science, R.id.total_progress);
        int passed = ring(science, R.id.pass_progress);

        // Two of the Science exam's three questions right: a pass at 66.67%.
        post("ansawersSave", "user_id=1&exam_id=604&answers=" + URLEncoder.encode(
                "[{\"question_id\":\"10\",\"correct_opt\":\"b\"},{\"question_id\":\"11\",\"correct_opt\":\"c\"},"
                        + "{\"question_id\":\"12\",\"correct_opt\":\"a\"}]", "UTF-8"));

        // A fresh ChartScreen is built because the first one read its report before the answers
        // were saved.
        science = page(Robolectric.buildActivity(ChartScreen.class).setup().get(), "Science");
        // 66.67% shows as 66 on the int ring, while the chapter row keeps one decimal, 66.7%.
        assertEquals(66, ring(science, R.id.donut_progress));
        assertEquals(attempts + 1, ring(science, R.id.total_progress));
        assertEquals(passed + 1, ring(science, R.id.pass_progress));
        assertEquals(View.GONE, science.findViewById(R.id.no_data).getVisibility());
        assertEquals(List.of("Light", "66.7%"), rows(science));
    }

    @Test
    public void chartFragmentPagesShowItsOwnSubjects() {
        // ChartScreen's static lists are emptied first, so what follows can only come from
        // ChartFragment's own lists.
        ChartScreen.allSampleData.clear();
        ChartScreen.allSampleDataTotal.clear();
        ChartFragment a = Robolectric.buildActivity(ChartFragment.class).setup().get();

        View all = page(a, "ALL");
        TabLayout tabs = a.findViewById(R.id.tabbar);
        // One tab per subject plus the ALL tab.
        assertEquals(ChartFragment.allSampleData.size() + 1, tabs.getTabCount());
        List<Entry> slices = ((PieChart) all.findViewById(R.id.piechart)).getData().getDataSet().getEntries();
        // The pie's first slice carries the first subject's avg_percentage, to within 0.01.
        assertEquals(Float.parseFloat(ChartFragment.allSampleData.get(0).getAvg_percentage()), slices.get(0).getVal(), 0.01);

        View maths = page(a, "Maths");
        assertEquals("Maths Overall Progress", ((TextView) maths.findViewById(R.id.top_title)).getText().toString());
        assertEquals((int) Float.parseFloat(ChartFragment.allSampleData.get(0).getPercentage()), ring(maths, R.id.donut_progress));
        // On this screen's subject pages the layout of the attempt and pass rings is hidden.
        assertEquals(View.GONE, maths.findViewById(R.id.total_lay).getVisibility());

        a.findViewById(R.id.backpage).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void leavingTheChartBeforeTheReportArrivesClosesItsDialog() {
        // not yet idled, so the report's answer cannot have been delivered
        ActivityController<ChartFragment> chart = Robolectric.buildActivity(ChartFragment.class).create().start().resume();
        // The latest dialog is the screen's waiting dialog, up while the report is outstanding.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        chart.get().findViewById(R.id.backpage).performClick();
        // Destroying the screen must also dismiss that dialog.
        chart.pause().stop().destroy();
        assertFalse(wait.isShowing());

        // the report's answer is dropped rather than building pages for the screen that is gone
        long later = System.currentTimeMillis() + 1500;
        // Waits 1.5 seconds of wall time so a reply still in flight has the chance to come in.
        TestUtil.waitFor(() -> System.currentTimeMillis() > later);
        assertEquals(0, ((TabLayout) chart.get().findViewById(R.id.tabbar)).getTabCount());
    }

    @Test
    public void allPageOfFifteenSubjectsListsThemAndOthers() {
        // Seed user 6's class has fifteen subjects, none tried yet, so an "others" slice fills the pie.
        SaveSharedPreferences.SavePrefString(RuntimeEnvironment.getApplication(), "user_id", "6");
        View all = page(Robolectric.buildActivity(ChartFragment.class).setup().get(), "ALL");
        ViewGroup legend = all.findViewById(R.id.childlayout);
        // Fifteen subject rows and the others row make 16 legend entries.
        assertEquals(16, legend.getChildCount());
        List<String> last = new ArrayList<>();
        collect(legend.getChildAt(15), last);
        // The others row comes last, and its first text is its name.
        assertEquals("others", last.get(0));
    }
}
