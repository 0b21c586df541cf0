/*
 * Robolectric tests that drive the Home activity as a signed-in user. A helper writes the shared
 * preferences that sign-in and class choice leave behind, then builds Home. Further helpers pick
 * drawer items, click views and drain the main looper before each check. Tests read the fragment
 * in content_frame, the latest dialogs and toasts, and the intents Home started, against backend
 * answers for seeded users. Where a reply may arrive after the user has moved on, a Volley
 * RequestFinishedListener on the shared queue signals its arrival and is removed afterwards.
 * Preferences must be written before the activity is built, and the looper idled before the
 * fragment manager is read.
 */
package com.example.admin.tat;

import static com.example.admin.tat.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.example.admin.tat.Activity.ChapterScreen;
import com.example.admin.tat.Activity.ChartFragment;
import com.example.admin.tat.Activity.ChartScreen;
import com.example.admin.tat.Activity.Home;
import com.example.admin.tat.Activity.IntroductionPage;
import com.example.admin.tat.Activity.Login;
import com.example.admin.tat.Fragment.Contact_Us;
import com.example.admin.tat.Fragment.EditProfile;
import com.example.admin.tat.Fragment.MyProfile;
import com.example.admin.tat.Fragment.MySubscription;
import com.example.admin.tat.Fragment.WelcomeScreen;
import com.example.admin.tat.Others.Common;
import com.example.admin.tat.Others.SaveSharedPreferences;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home, its drawer and the screens it hosts, against the stand-in backend (seed users 1-4 and 6). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Replaced by the Robolectric application before every test; helpers use it to read and write
     * the shared preferences that the screens under test also use.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Every test starts in the online state, so a setting left by another test cannot change
        // which path the screens take.
        TestUtil.setOnline(true);
    }

    /** What Login and Standard leave behind for this user. */
    private Home home(String userId, String standardId) {
        // These must be saved before buildActivity, because setup() runs Home through create,
        // start and resume, and Home reads them as it starts.
        SaveSharedPreferences.SavePrefString(context, "user_id", userId);
        SaveSharedPreferences.SavePrefString(context, "user_name", "Tester");
        SaveSharedPreferences.SavePrefString(context, "standard_id", standardId);
        // The returned Home is already resumed and visible, so its first network requests are
        // under way when the caller gets it.
        return Robolectric.buildActivity(Home.class).setup().get();
    }

    /** Home as user 1, once WelcomeScreen has drawn the subjects. */
    private Home homeLoaded() {
        // User 1 in standard 9 is the account most tests share.
        Home home = home("1", "9");
        RecyclerView subjects = home.findViewById(R.id.subject_list);
        // The subject list fills asynchronously: the adapter is null, or empty, until the subjects
        // reply has been bound.
        waitFor(() -> subjects.getAdapter() != null && subjects.getAdapter().getItemCount() > 0);
        return home;
    }

    /**
     * Calls Home's listener directly instead of tapping the drawer. The return value is whatever
     * sits in content_frame afterwards, so for items that start an activity it is still the
     * previous fragment.
     */
    private Fragment open(Home home, int menuId) {
        NavigationView nav = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(nav.getMenu().findItem(menuId));
        // Fragment commits are posted to the main looper; without idling, findFragmentById would
        // still return the screen being replaced.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Clicks and then drains the main looper, so any transaction, dialog or intent the click posts
     * is in place before the caller checks it.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * True only when all three hold: the activity is finishing, the next started intent names
     * Login, and user_id is gone from the myloginapp preferences. peek leaves the intent queued,
     * so waitFor can evaluate this repeatedly without consuming it.
     */
    private boolean loggedOutToLogin(Activity activity) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return activity.isFinishing() && next != null && next.getComponent().getClassName().equals(Login.class.getName())
                && context.getSharedPreferences("myloginapp", 0).getString("user_id", null) == null;
    }

    @Test
    public void welcomeShowsSubjectsChaptersBannersAndPlan() {
        Home home = homeLoaded();
        RecyclerView chapters = home.findViewById(R.id.chapter_lists);
        assertTrue(chapters.getAdapter().getItemCount() > 0);
        // a subject row bound again, as scrolling does, keeps one divider decoration on its chapters
        waitFor(() -> chapters.findViewHolderForAdapterPosition(0) != null);
        // Binding position 0 a second time is the same call a recycled row receives; the nested
        // list must still carry exactly one decoration, not one per bind.
        RecyclerView.ViewHolder row = chapters.findViewHolderForAdapterPosition(0);
        chapters.getAdapter().bindViewHolder(row, 0);
        assertEquals(1, ((RecyclerView) row.itemView.findViewById(R.id.recycler_view_list)).getItemDecorationCount());
        // Six banner items are expected for this user's class.
        assertEquals(6, ((RecyclerView) home.findViewById(R.id.firastrecycleview)).getAdapter().getItemCount());
        // plan_name and plan_desc are static views on Home, filled from the subscription reply.
        assertEquals("Yearly", Home.plan_name.getText().toString());
        assertEquals("Expire at : 2030-12-31", Home.plan_desc.getText().toString());
        // The expiry shown in plan_desc must also be saved under sub_end.
        assertEquals("2030-12-31", SaveSharedPreferences.GetPreString(context, "sub_end", ""));

        RecyclerView subjects = home.findViewById(R.id.subject_list);
        // RecyclerView creates child views only in a layout pass; without measure and layout,
        // getChildAt(0) would be null.
        subjects.measure(0, 0);
        subjects.layout(0, 0, 1000, 300);
        subjects.getChildAt(0).performClick();
        // getNextStartedActivity removes the intent from the queue, so each started activity is
        // checked once.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ChapterScreen.class.getName(), next.getComponent().getClassName());
        // The extra must carry the id of the first subject in WelcomeScreen's static
        // allSampleData, which backs row 0.
        assertEquals(WelcomeScreen.allSampleData.get(0).getSubject_id(), next.getStringExtra("sub_id"));
    }

    /** Each banner row shows its own item's picture. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bannersShowTheirOwnPictures() {
        // The class is annotated with native graphics mode, so decoded pictures hold real pixels
        // and sameAs compares their content.
        RecyclerView banners = homeLoaded().findViewById(R.id.firastrecycleview);
        banners.measure(0, 0);
        banners.layout(0, 0, 1000, 300);
        // Waits until both rows show loaded bitmaps; picture returns null while a placeholder or
        // other drawable is shown.
        waitFor(() -> picture(banners, 0) != null && picture(banners, 1) != null);
        assertFalse(picture(banners, 0).sameAs(picture(banners, 1)));
    }

    /**
     * Returns the bitmap only once Glide has set a GlideBitmapDrawable on the row's image; any
     * other drawable gives null.
     */
    private static Bitmap picture(RecyclerView row, int index) {
        Drawable shown = ((ImageView) row.getChildAt(index).findViewById(R.id.imageView)).getDrawable();
        return shown instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) shown).getBitmap() : null;
    }

    @Test
    public void blockedUserIsLoggedOut() {
        // User 3 is the account the backend reports as blocked, so Home must end the session on
        // its own.
        Home home = home("3", "9");
        waitFor(() -> loggedOutToLogin(home));
    }

    @Test
    public void newDeviceIsLoggedOut() throws Exception {
        // User 2 signs in on another device; this one still holds the token of its own sign-in.
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.example/api/login").openConnection();
        // setDoOutput makes this a POST; the form body signs user 2 in with a different fcm_id,
        // recording a second device.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("user_contact=9000000002&user_password=ravi123&fcm_id=other-device".getBytes("UTF-8"));
        }
        // A 200 reply confirms the server accepted the second sign-in before Home is built.
        assertEquals(200, c.getResponseCode());
        // The token held locally now differs from the latest sign-in, which Home is expected to
        // treat as a session moved elsewhere.
        SaveSharedPreferences.SavePrefString(context, "token", "this-device");
        Home home = home("2", "9");
        waitFor(() -> loggedOutToLogin(home));
    }

    @Test
    public void endedPlanOpensMySubscriptionWhereBuyingStaysUnpaid() {
        // User 4's plan has ended, so Home must switch to MySubscription without any drawer
        // action.
        Home home = home("4", "9");
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MySubscription);
        assertEquals("Your subscription has ended, please renew it", ShadowToast.getTextOfLatestToast());
        // One back-stack entry shows MySubscription was added with addToBackStack on top of the
        // start screen.
        assertEquals(1, home.getSupportFragmentManager().getBackStackEntryCount());
        View page = home.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        ListView plans = page.findViewById(R.id.listview);
        // The plan list arrives asynchronously; two plans are expected.
        waitFor(() -> plans.getAdapter() != null && plans.getAdapter().getCount() == 2);

        // getView with a null convertView builds a fresh row outside the ListView, enough to read
        // its title and click its button.
        View row = plans.getAdapter().getView(0, null, plans);
        assertEquals("Monthly", text(row, R.id.title));
        row.findViewById(R.id.buy).performClick();
        // The buy button starts the payment screen for a result; the record holds the intent that
        // the result must be matched with.
        Intent pay = shadowOf(home).getNextStartedActivityForResult().intent;
        // The payment activity is built from that intent and left untouched, so whatever result it
        // sets during setup is the unpaid outcome.
        Activity gateway = Robolectric.buildActivity(com.example.admin.tat.payu.MainActivity.class, pay).setup().get();
        // receiveResult delivers that code and data to Home's onActivityResult for the pay
        // intent's request.
        shadowOf(home).receiveResult(pay, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        // With no completed payment, the toast names the plan's price, 199.
        assertEquals("Payment of Rs. 199 not completed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerOpensEachScreen() {
        Home home = homeLoaded();
        // The two arrays are parallel: item fragments[i] must leave a fragment whose simple class
        // name is names[i]. The list ends on nav_home, returning to WelcomeScreen.
        int[] fragments = {R.id.nav_english, R.id.nav_gujarati, R.id.nav_maths, R.id.nav_physics, R.id.nav_science,
                R.id.nav_my_videos, R.id.nav_live_classes, R.id.nav_subscription, R.id.nav_wallet, R.id.nav_invite,
                R.id.nav_profile, R.id.nav_contact, R.id.nav_setting, R.id.nav_home};
        String[] names = {"SubjectEnglish", "SubjectGujrati", "SubjectMaths", "SubjectPhysics", "SubjectScience",
                "MyVideoScreen", "LiveClasses", "MySubscription", "Wallet", "Invite", "MyProfile", "Contact", "Setting",
                "WelcomeScreen"};
        for (int i = 0; i < fragments.length; i++) {
            Fragment screen = open(home, fragments[i]);
            assertEquals(names[i], screen.getClass().getSimpleName());
            // MyVideoScreen sets its pager adapter asynchronously; waiting lets that load finish
            // before the next item replaces the fragment.
            if (names[i].equals("MyVideoScreen")) {
                android.support.v4.view.ViewPager pager = screen.getView().findViewById(R.id.viewpager);
                waitFor(() -> pager.getAdapter() != null);
            }
        }
        // These two items start activities rather than swapping fragments, so the check reads the
        // started intent.
        open(home, R.id.nav_report_card);
        assertEquals(ChartScreen.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        open(home, R.id.nav_chart);
        assertEquals(ChartFragment.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileIsEditedThenLogoutClearsTheLogin() {
        Home home = homeLoaded();
        View page = open(home, R.id.nav_profile).getView();
        // Either city counts as loaded, since an earlier run of this edit may have left either one
        // saved.
        waitFor(() -> text(page, R.id.tv_city).equals("Ahmedabad") || text(page, R.id.tv_city).equals("Surat"));
        // Opens EditProfile in content_frame, replacing MyProfile.
        click(page, R.id.tv_profile_details);
        Fragment edit = home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(edit instanceof EditProfile);
        // Picks the city not currently shown, so the save always changes the stored value.
        String city = text(page, R.id.tv_city).equals("Surat") ? "Ahmedabad" : "Surat";
        ((EditText) edit.getView().findViewById(R.id.et_city)).setText(city);
        // Saving returns to a new MyProfile, whose view must be looked up again.
        click(edit.getView(), R.id.btn_save);
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MyProfile);
        View back = home.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        // The new MyProfile must show the city sent in the edit once its reply arrives.
        waitFor(() -> text(back, R.id.tv_city).equals(city));

        // Logging out asks for confirmation first, in a dialog whose message sits in R.id.text.
        click(back, R.id.log_out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to logout?", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        // Checked right after the click with no wait, so confirming must finish, clear the login
        // and start Login within the click and the looper drain.
        click(dialog.getWindow().getDecorView(), R.id.yesbtn);
        assertTrue(loggedOutToLogin(home));
    }

    @Test
    public void walletRefusesAnAmountOverTheBalanceAndRedeemsAValidOne() {
        Home home = homeLoaded();
        // Volley thread count before the wallet work; the final check requires the redeem to leave
        // no extra Volley threads behind.
        long threads = TestUtil.volleyThreads();
        View page = open(home, R.id.nav_wallet).getView();
        // The balance the wallet screen shows equals the wallet_balance preference.
        String balance = SaveSharedPreferences.GetPreString(context, "wallet_balance", "0");
        assertEquals("Rs. " + balance, text(page, R.id.wallet_amount));
        ListView history = page.findViewById(R.id.listview);
        waitFor(() -> history.getAdapter() != null && history.getAdapter().getCount() > 0);

        click(page, R.id.bottom_lay);
        Dialog redeem = ShadowDialog.getLatestDialog();
        ((EditText) redeem.findViewById(R.id.amount)).setText(String.valueOf(Integer.parseInt(balance) + 1));
        click(redeem.getWindow().getDecorView(), R.id.redeem_amounts);
        Dialog refused = ShadowDialog.getLatestDialog();
        // The refusal is a separate dialog, while the redeem dialog stays open for a corrected
        // amount.
        assertEquals("Enter valid amount", ((TextView) refused.findViewById(R.id.text)).getText().toString());
        assertTrue(redeem.isShowing());

        ((EditText) redeem.findViewById(R.id.amount)).setText("1");
        // An amount of 1 is valid, so the request is sent and the redeem dialog closes once it is
        // answered.
        click(redeem.getWindow().getDecorView(), R.id.redeem_amounts);
        waitFor(() -> !redeem.isShowing());
        assertEquals(threads, TestUtil.volleyThreads());
    }

    @Test
    public void walletRedeemsTheWholeBalance() {
        // User 6 in standard 20 has a known balance and no earlier redeem history.
        Home home = home("6", "20");
        RecyclerView subjects = home.findViewById(R.id.subject_list);
        waitFor(() -> subjects.getAdapter() != null && subjects.getAdapter().getItemCount() > 0);
        View page = open(home, R.id.nav_wallet).getView();
        String balance = SaveSharedPreferences.GetPreString(context, "wallet_balance", "0");
        // Redeeming all of it checks the upper bound: an amount equal to the balance is accepted,
        // unlike balance plus one.
        assertEquals("40", balance);

        click(page, R.id.bottom_lay);
        Dialog redeem = ShadowDialog.getLatestDialog();
        ((EditText) redeem.findViewById(R.id.amount)).setText(balance);
        click(redeem.getWindow().getDecorView(), R.id.redeem_amounts);
        waitFor(() -> !redeem.isShowing());

        // Opening the wallet again reloads the history, which must hold exactly this redeem,
        // labelled with its amount.
        ListView history = open(home, R.id.nav_wallet).getView().findViewById(R.id.listview);
        waitFor(() -> history.getAdapter() != null && history.getAdapter().getCount() == 1);
        assertEquals("Rs. " + balance, text(history.getAdapter().getView(0, null, history), R.id.title));
    }

    @Test
    public void redeemRefusedAfterTheWalletWasLeftShowsNothing() {
        Home home = homeLoaded();
        View page = open(home, R.id.nav_wallet).getView();
        String balance = SaveSharedPreferences.GetPreString(context, "wallet_balance", "0");
        click(page, R.id.bottom_lay);
        Dialog redeem = ShadowDialog.getLatestDialog();
        ((EditText) redeem.findViewById(R.id.amount)).setText("1");
        click(redeem.getWindow().getDecorView(), R.id.redeem_amounts);
        waitFor(() -> !redeem.isShowing());

        // The balance shown is now one more than the wallet holds, so the stand-in refuses all of it.
        AtomicBoolean answered = new AtomicBoolean();
        // Fires for any finished request; only the redeem endpoint sets the flag, whether the
        // reply was accepted or refused.
        RequestQueue.RequestFinishedListener<Object> redeemed = r -> {
            if (r.getUrl().endsWith("/redeem")) answered.set(true);
        };
        // Registered on the same queue the app uses, so it sees the app's own redeem request.
        Common.getRequestQueue(context).addRequestFinishedListener(redeemed);
        click(page, R.id.bottom_lay);
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.amount)).setText(balance);
        // Clicked without draining the looper, so the request is queued but its reply cannot yet
        // be handled on the main thread.
        again.findViewById(R.id.redeem_amounts).performClick();
        // Back closes the progress and the redeem dialogs, and Contact is chosen, before the answer comes.
        ShadowDialog.getLatestDialog().cancel();
        // Cancelling the redeem dialog as well leaves no wallet dialog showing.
        again.cancel();
        NavigationView nav = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_contact));
        // Commits the Contact screen at once, without idling, so Wallet has been replaced before
        // the refusal arrives.
        home.getSupportFragmentManager().executePendingTransactions();
        // Waits for the redeem reply to finish.
        waitFor(answered::get);
        // Removed so the listener does not outlive this test on the shared queue.
        Common.getRequestQueue(context).removeRequestFinishedListener(redeemed);
        // The late refusal must not open a new dialog over the Contact screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void inviteSharesTheReferralCode() {
        Home home = homeLoaded();
        View page = open(home, R.id.nav_invite).getView();
        // The referral code shown is the one the backend holds for user 1.
        assertEquals("ASHA150", text(page, R.id.referal_code));
        click(page, R.id.whatsapp);
        // Sharing goes through a chooser; the real share intent sits in its EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share targets one messaging app's package, and its text must include the referral
        // code.
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("ASHA150"));
    }

    @Test
    public void contactAndSettingRowsUseTheSchoolsDetails() {
        Home home = homeLoaded();
        // Thread count before the link rows; the check after the messaging row requires no extra
        // Volley threads.
        long threads = TestUtil.volleyThreads();
        View contact = open(home, R.id.nav_contact).getView();
        // The school's number arrives asynchronously; the call button is tested only once it is
        // shown.
        waitFor(() -> text(contact, R.id.tv_number).equals("+91 79 4000 0001"));
        click(contact, R.id.btn_call);
        // The tel URI uses the shown number as is, spaces included.
        assertEquals("tel:+91 79 4000 0001", shadowOf(home).getNextStartedActivity().getData().toString());

        View setting = open(home, R.id.nav_setting).getView();
        // Each link row stays hidden until the reply carrying its link has arrived.
        waitFor(() -> setting.findViewById(R.id.ll_paynow).getVisibility() == View.VISIBLE);
        click(setting, R.id.ll_paynow);
        assertEquals("https://pay.sunrise.example/fees", shadowOf(home).getNextStartedActivity().getData().toString());
        waitFor(() -> setting.findViewById(R.id.ll_youtube).getVisibility() == View.VISIBLE);
        click(setting, R.id.ll_youtube);
        assertEquals("https://www.youtube.com/sunrise_school", shadowOf(home).getNextStartedActivity().getData().toString());
        click(setting, R.id.ll_website);
        assertEquals("https://www.sunrise.example", shadowOf(home).getNextStartedActivity().getData().toString());
        click(setting, R.id.ll_whatsapp);
        // This row fetches its link before starting anything, so the started intent appears only
        // after that reply.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("https://api.whatsapp.com/send?phone=919000011111", shadowOf(home).getNextStartedActivity().getData().toString());
        assertEquals(threads, TestUtil.volleyThreads());
        click(setting, R.id.ll_contact_us);
        // Contact us replaces Setting in content_frame and shows the school's email.
        View contactUs = home.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Contact_Us);
        assertEquals("office@sunrise.example", text(contactUs, R.id.tv_email));

        // Pops back to Setting, whose view is looked up again.
        home.getSupportFragmentManager().popBackStackImmediate();
        // Logs out at once with no confirmation dialog, which is why the check runs with no wait.
        click(home.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView(), R.id.ll_logout);
        assertTrue(loggedOutToLogin(home));
    }

    @Test
    public void settingLinksNoAppCanOpenAreToldWithAToast() {
        Home home = homeLoaded();
        View setting = open(home, R.id.nav_setting).getView();
        waitFor(() -> setting.findViewById(R.id.ll_youtube).getVisibility() == View.VISIBLE);
        // No app on this device opens web links.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(setting, R.id.ll_website);
        assertEquals("Unable to Connect Try Again...", ShadowToast.getTextOfLatestToast());
        click(setting, R.id.ll_youtube);
        // Two toasts in total: one for the website row, one for the video row.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void whatsAppAnswerAfterSettingWasLeftOpensNothing() {
        Home home = homeLoaded();
        View setting = open(home, R.id.nav_setting).getView();
        AtomicBoolean answered = new AtomicBoolean();
        // Flags the end of the link request the messaging row sends.
        RequestQueue.RequestFinishedListener<Object> getlink = r -> {
            if (r.getUrl().endsWith("/getlink")) answered.set(true);
        };
        Common.getRequestQueue(context).addRequestFinishedListener(getlink);
        // Contact is chosen before the main looper runs again, so the link comes to a screen already left.
        setting.findViewById(R.id.ll_whatsapp).performClick();
        NavigationView nav = home.findViewById(R.id.nav_view);
        // Contact is committed before the looper runs, so the link reply reaches a Setting screen
        // already replaced.
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_contact));
        home.getSupportFragmentManager().executePendingTransactions();
        waitFor(answered::get);
        Common.getRequestQueue(context).removeRequestFinishedListener(getlink);
        // Nothing may be started from that late reply.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void liveClassesAndTheEnglishChapterPages() {
        Home home = homeLoaded();
        View live = open(home, R.id.nav_live_classes).getView();
        // The live-classes screen loads a fixed URL into its WebView as soon as it is shown.
        assertEquals("https://www.classroom.example", shadowOf((android.webkit.WebView) live.findViewById(R.id.webView)).getLastLoadedUrl());

        RecyclerView row = open(home, R.id.nav_english).getView().findViewById(R.id.firastrecycleview);
        row.measure(0, 0);
        row.layout(0, 0, 1000, 300);
        // Tapping the first English row's picture opens that subject's chapter list as a fragment.
        row.getChildAt(0).findViewById(R.id.imageView).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView chapters = home.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView()
                .findViewById(R.id.mHorizontalRecyclerView);
        chapters.measure(0, 0);
        chapters.layout(0, 0, 1000, 300);
        // Tapping the first chapter's picture must start IntroductionPage.
        chapters.getChildAt(0).findViewById(R.id.imageView).performClick();
        assertEquals(IntroductionPage.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(home.isFinishing());
        // Exactly one activity is started, and Home keeps running under it.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
