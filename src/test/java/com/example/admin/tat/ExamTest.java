/*
 * Robolectric tests that take, submit and review exams through the app's screens. open() starts
 * ExamScreen with a video's ids and waits until it shows either the no-exam notice or the start
 * dialog; takeAndSubmit() goes through the start and finish dialogs and returns the intent for
 * Results, which results() builds and waits on. page() and option() find a question's fragment by
 * its section_number and a bound option row inside it; the remaining tests cover review colours,
 * sharing, and screens left before their answers arrive.
 */
package com.example.admin.tat;

import static com.example.admin.tat.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.tat.Activity.ExamReview;
import com.example.admin.tat.Activity.ExamReviewScreen;
import com.example.admin.tat.Activity.ExamScreen;
import com.example.admin.tat.Activity.Results;
import com.example.admin.tat.Activity.ResultsOld;
import com.example.admin.tat.Others.SaveSharedPreferences;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Exams against the stand-in backend: video 501 has exam 601 (answers b, a, c); video 502 has none; video 503 has two,
 * 602 and 606.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signedIn() {
        TestUtil.setOnline(true);
        // Every test starts online as user 1, unless it overwrites the id before opening a screen.
        SaveSharedPreferences.SavePrefString(app, "user_id", "1");
    }

    /** Opens the exam of a video as VideoList's exam icon does, and waits for examList's answer. */
    private ExamScreen open(String videoId) {
        Intent intent = new Intent(app, ExamScreen.class).putExtra("sub_id", "1").putExtra("chap_id", "11")
                .putExtra("topic_id", "1111").putExtra("video_id", videoId);
        ExamScreen exam = Robolectric.buildActivity(ExamScreen.class, intent).setup().get();
        // Loading ends in one of two states: the no-exam notice, or the start dialog, told apart
        // from other dialogs by its R.id.ua field.
        waitFor(() -> exam.findViewById(R.id.no_exam).getVisibility() == View.VISIBLE
                || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ua) != null);
        return exam;
    }

    private static TextView text(Object in, int id) {
        // Dialogs and views both look up children by id; any other argument fails the cast to
        // View.
        return (TextView) (in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id));
    }

    /** The option row (0 = A) of the question page at index page, scrolled into view. */
    private static View option(FragmentActivity screen, int page, int option) {
        waitFor(() -> page(screen, page) != null);
        RecyclerView options = page(screen, page).findViewById(R.id.answer_lists);
        // RecyclerView binds only rows in view, so the row is scrolled in and then waited for;
        // until it is bound, findViewHolderForAdapterPosition gives null.
        options.scrollToPosition(option);
        waitFor(() -> options.findViewHolderForAdapterPosition(option) != null);
        return options.findViewHolderForAdapterPosition(option).itemView;
    }

    private static View page(FragmentActivity screen, int index) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Pages are matched by their section_number argument, 0 being the first question; null
            // means that page's fragment is not made yet.
            if (f.getArguments() != null && f.getArguments().getInt("section_number") == index) {
                return f.getView();
            }
        }
        return null;
    }

    /** Answers question 1 right (B), question 2 wrong (C), leaves question 3 and submits; gives Results' intent. */
    private Intent takeAndSubmit(ExamScreen exam) {
        // R.id.videos on the start dialog begins the exam.
        text(ShadowDialog.getLatestDialog(), R.id.videos).performClick();
        option(exam, 0, 1).findViewById(R.id.answer_lay).performClick();
        exam.findViewById(R.id.next).performClick();
        option(exam, 1, 2).findViewById(R.id.answer_lay).performClick();
        exam.findViewById(R.id.next).performClick();
        exam.findViewById(R.id.finish).performClick();
        Dialog finish = ShadowDialog.getLatestDialog();
        // The finish dialog must show 2 and 1: the two questions answered and the one left open.
        assertEquals("2", text(finish, R.id.aa).getText().toString());
        assertEquals("1", text(finish, R.id.ua).getText().toString());
        // Confirming submits; the test then waits for ExamScreen to finish before taking the
        // activity it started.
        text(finish, R.id.videos).performClick();
        waitFor(exam::isFinishing);
        return shadowOf(exam).getNextStartedActivity();
    }

    private Results results(Intent intent) {
        Results results = Robolectric.buildActivity(Results.class, intent).setup().get();
        // Results is ready once its loading dialog closes.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return results;
    }

    @Test
    public void takeAndSubmitShowsTheServersResult() {
        ExamScreen exam = open("501");
        Dialog start = ShadowDialog.getLatestDialog();
        assertEquals("Adding integers", text(start, R.id.text).getText().toString());
        // The start dialog gives the exam's title and its 3 questions.
        assertEquals("3", text(start, R.id.ua).getText().toString());

        Intent result = takeAndSubmit(exam);
        // question 3's option C is a picture alone: no formula view beside it
        assertEquals(View.GONE, option(exam, 2, 2).findViewById(R.id.newmath).getVisibility());
        assertEquals(Results.class.getName(), result.getComponent().getClassName());
        assertEquals("601", result.getStringExtra("exam_id"));
        View screen = results(result).getWindow().getDecorView();
        // 1 right (question 1), 1 wrong (question 2) and 1 skipped (question 3), out of 3: the
        // server's count of takeAndSubmit's answers.
        assertEquals("1", text(screen, R.id.correct).getText().toString());
        assertEquals("1", text(screen, R.id.wrong).getText().toString());
        assertEquals("1", text(screen, R.id.skipped).getText().toString());
        assertEquals("Out of 3", text(screen, R.id.totalquesno).getText().toString());
    }

    @Test
    public void reviewShowsTheChosenAndTheCorrectOption() {
        Results results = results(takeAndSubmit(open("501")));
        // Continue on Results opens ExamReviewScreen; that intent is built into a new activity so
        // its extras carry over.
        results.findViewById(R.id.continues).performClick();
        Intent next = shadowOf(results).getNextStartedActivity();
        assertEquals(ExamReviewScreen.class.getName(), next.getComponent().getClassName());
        ExamReviewScreen review = Robolectric.buildActivity(ExamReviewScreen.class, next).setup().get();

        // question 2: C was chosen (red), A is correct (green), B is neither
        review.findViewById(R.id.next).performClick();
        assertEquals(R.drawable.exam_border_red, background(option(review, 1, 2)));
        assertEquals(R.drawable.exam_border_grenn, background(option(review, 1, 0)));
        assertEquals(R.drawable.exam_border2, background(option(review, 1, 1)));
        // question 1: B was chosen and is correct
        assertEquals(R.drawable.exam_border_grenn, background(option(review, 0, 1)));
        // question 3's option C is a picture alone
        review.findViewById(R.id.next).performClick();
        assertEquals(View.GONE, option(review, 2, 2).findViewById(R.id.newmath).getVisibility());
    }

    @Test
    public void continuingBeforeTheOldResultArrivesLeavesCleanly() {
        Intent result = takeAndSubmit(open("501"));
        // not yet idled, so the result cannot have been delivered
        ActivityController<ResultsOld> old = Robolectric.buildActivity(ResultsOld.class,
                new Intent(app, ResultsOld.class).putExtra("exam_id", result.getStringExtra("exam_id"))).create().start().resume();
        // ResultsOld's waiting dialog, up while its result is outstanding.
        Dialog wait = ShadowDialog.getLatestDialog();
        old.get().findViewById(R.id.continues).performClick();
        // Continue finishes the screen at once, before any result.
        assertTrue(old.get().isFinishing());
        old.pause().stop().destroy();
        // Destroying the screen must also close its waiting dialog.
        assertFalse(wait.isShowing());
        // the late result must not load its banner into the destroyed screen (that throws)
        long later = System.currentTimeMillis() + 1500;
        // No assertion follows: the test fails only if something throws while waitFor lets 1.5
        // seconds of wall time pass.
        waitFor(() -> System.currentTimeMillis() > later);
    }

    @Test
    public void reviewListsAQuestionWithoutAStatusAsNotCorrect() {
        SaveSharedPreferences.SavePrefString(app, "user_id", "3"); // has no answers stored for exam 601
        open("501");
        ExamReview review = Robolectric.buildActivity(ExamReview.class, new Intent(app, ExamReview.class)
                .putExtra("exam_id", "601").putExtra("exam_details_id", "")).setup().get();
        // The review's loading dialog closing means the list is filled.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ListView list = review.findViewById(R.id.listview);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(2, null, list).findViewById(R.id.ll_question_click);
        // The third question's row carries #ffcccb as its plain ColorDrawable background.
        assertEquals(Color.parseColor("#ffcccb"), ((ColorDrawable) row.getBackground()).getColor());
    }

    private static int background(View option) {
        // Robolectric's shadow records the resource id a drawable was created from, so backgrounds
        // compare by id: red, grenn and plain borders tell chosen-wrong, correct and neutral
        // apart.
        return shadowOf(option.findViewById(R.id.data_lay).getBackground()).getCreatedFromResId();
    }

    @Test
    public void shareAsksForStorageThenSharesTheScreenshot() {
        Results results = results(new Intent(app, Results.class).putExtra("exam_id", "601"));
        results.findViewById(R.id.share).performClick();
        // Without storage permission, share only requests it with code 300 and writes no
        // screenshot.
        assertEquals(300, shadowOf(results).getLastRequestedPermission().requestCode);
        File shot = new File(Environment.getExternalStorageDirectory(), "screenshot.png");
        assertFalse(shot.exists());

        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(app).grantPermissions(storage);
        // Robolectric does not answer the request itself, so the grant is set on the app and the
        // result is passed in by hand.
        results.onRequestPermissionsResult(300, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Clears earlier starts so the next one read is the share's.
        shadowOf(results).clearNextStartedActivities();
        results.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(results).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The chooser wraps an ACTION_SEND whose stream is screenshot.png at the external storage
        // root, now written and not empty.
        assertEquals(Uri.fromFile(shot), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(shot.length() > 0);
    }

    @Test
    public void aVideoWithTwoExamsSubmitsTheOneItOffers() {
        ExamScreen exam = open("503");
        assertEquals("Multiplying integers", text(ShadowDialog.getLatestDialog(), R.id.text).getText().toString());
        // Of exams 602 and 606, the one offered is titled Multiplying integers, and that one, 602,
        // is submitted.
        assertEquals("602", takeAndSubmit(exam).getStringExtra("exam_id"));
    }

    @Test
    public void aVideoWithoutAnExamSaysSo() {
        ExamScreen exam = open("502");
        assertEquals(View.VISIBLE, exam.findViewById(R.id.no_exam).getVisibility());
        assertEquals(View.GONE, exam.findViewById(R.id.next).getVisibility());
        // With no exam, back finishes at once without asking first.
        exam.findViewById(R.id.backpage).performClick();
        assertTrue(exam.isFinishing());
    }

    @Test
    public void leavingAnExamAsksFirstAndSubmitsNothing() {
        ExamScreen exam = open("501");
        // The exam is started from its start dialog before trying to leave.
        text(ShadowDialog.getLatestDialog(), R.id.videos).performClick();
        exam.findViewById(R.id.backpage).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?You will lose all data related to this test",
                shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper lets the dialog click's queued work run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exam.isFinishing());

        exam.findViewById(R.id.backpage).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exam.isFinishing());
        // No activity was started, so there are no Results and nothing was submitted.
        assertNull(shadowOf(exam).getNextStartedActivity());

        // the exam's clock stops with it
        TextView clock = exam.findViewById(R.id.timer1);
        // The clock's text when the exam finishes; 1.5 seconds later it must be unchanged.
        String stopped = clock.getText().toString();
        long later = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > later);
        assertEquals(stopped, clock.getText().toString());
    }
}
