/*
 * Robolectric tests of sign-in: login, OTP check and resend, password reset, and board and class
 * choice. Each builds an activity directly, types into its fields, clicks, then checks error text,
 * toasts, shared preferences and the next started activity. Robolectric does not launch started
 * activities, so each test builds the next screen itself, passing the intent where that screen
 * needs its extras. OTPs come from Backend.lastOtp for the contact, so the tests follow whatever
 * code the backend last issued.
 */
package com.example.admin.tat;

import static com.example.admin.tat.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.tat.Activity.BoardList;
import com.example.admin.tat.Activity.ForgetPassword;
import com.example.admin.tat.Activity.ForgetPasswordVerify;
import com.example.admin.tat.Activity.Home;
import com.example.admin.tat.Activity.Login;
import com.example.admin.tat.Activity.Standard;
import com.example.admin.tat.Activity.VerificationOtp;
import com.example.admin.tat.Others.SaveSharedPreferences;

import java.time.Duration;

import backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sign-in against the stand-in backend: login, OTP, forgot password, board and class. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * The application context, used to read string resources and the preferences the screens
     * write.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void online() {
        // Every test starts online, so the screens send their requests.
        TestUtil.setOnline(true);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits for a started intent and consumes it, so the next call sees the following one; it
     * returns only the target class name.
     */
    private static String started(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Returns right after the click; callers wait for the asynchronous reply themselves.
     */
    private Login login(String contact, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.user_contact, contact);
        type(login, R.id.user_password, password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void loginChecksFieldsAndPasswordThenOpensHomeAndRemembersTheUser() {
        // An empty password fails local validation, so the error is set at once, before any
        // request.
        Login empty = login("9000000001", "");
        assertEquals(context.getString(R.string.enter_required_fields), text(empty, R.id.error));

        Login wrong = login("9000000001", "nope");
        waitFor(() -> !text(wrong, R.id.error).isEmpty());
        // The wrong password must produce the server's own message, not the generic failure text.
        assertNotEquals(context.getString(R.string.something_went), text(wrong, R.id.error));
        assertNull(shadowOf(wrong).getNextStartedActivity());

        Login right = login("9000000001", "asha123");
        assertEquals(Home.class.getName(), started(right));
        // The login reply saves the user id and the contact used to sign in.
        assertEquals("1", SaveSharedPreferences.GetPreString(context, "user_id", ""));
        assertEquals("9000000001", context.getSharedPreferences("myloginapp", 0).getString("user_contact", null));

        // Created only: a remembered user is sent to Home during create, without typing anything.
        Login again = Robolectric.buildActivity(Login.class).create().get();
        assertEquals(Home.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unverifiedUserEntersTheOtpAndCanResendItThenPicksABoard() {
        // User 2 has not verified the number, so login leads to the OTP screen.
        Login login = login("9000000002", "ravi123");
        assertEquals(VerificationOtp.class.getName(), started(login));

        VerificationOtp otp = Robolectric.buildActivity(VerificationOtp.class).setup().get();
        String sent = Backend.lastOtp("9000000002");
        // Types a code certain to differ from the one sent: 111111 becomes 222222, anything else
        // becomes 111111.
        type(otp, R.id.yourotp, sent.equals("111111") ? "222222" : "111111");
        otp.findViewById(R.id.btn_otp).performClick();
        waitFor(() -> text(otp, R.id.error).equals(context.getString(R.string.valid_otp)));

        View resend = otp.findViewById(R.id.btn_resend);
        // Resend starts disabled and is enabled once 21 seconds of looper time have passed.
        assertFalse(resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertTrue(resend.isEnabled());
        resend.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        // The resend issued a new code, so the latest one is read.
        type(otp, R.id.yourotp, Backend.lastOtp("9000000002"));
        otp.findViewById(R.id.btn_otp).performClick();
        assertEquals(BoardList.class.getName(), started(otp));

        // verified now, but still without a class
        assertEquals(BoardList.class.getName(), started(login("9000000002", "ravi123")));
    }

    @Test
    public void forgottenPasswordIsReplacedThroughTheOtp() {
        // The reset flow starts from ForgetPassword with an empty number, which fails before any
        // request.
        ForgetPassword forget = Robolectric.buildActivity(ForgetPassword.class).setup().get();
        forget.findViewById(R.id.btn_otp).performClick();
        assertEquals(context.getString(R.string.enter_required_fields_fp), text(forget, R.id.error));

        type(forget, R.id.mobile_number, "9999999999");
        forget.findViewById(R.id.btn_otp).performClick();
        // An unknown number is refused by the server with the invalid_contact toast.
        waitFor(() -> context.getString(R.string.invalid_contact).equals(ShadowToast.getTextOfLatestToast()));

        type(forget, R.id.mobile_number, "9000000004");
        forget.findViewById(R.id.btn_otp).performClick();
        waitFor(() -> shadowOf(forget).peekNextStartedActivity() != null);
        Intent verify = shadowOf(forget).getNextStartedActivity();
        assertEquals(ForgetPasswordVerify.class.getName(), verify.getComponent().getClassName());

        // Built from the started intent so the reset screen receives its extras, such as the
        // contact the OTP was sent to.
        ForgetPasswordVerify reset = Robolectric.buildActivity(ForgetPasswordVerify.class, verify).setup().get();
        reset.findViewById(R.id.btn_otp).performClick();
        assertEquals(context.getString(R.string.enter_required_fields_fpv), text(reset, R.id.error));
        type(reset, R.id.yourotp, Backend.lastOtp("9000000004"));
        type(reset, R.id.user_password, "meena456");
        type(reset, R.id.confirm_password, "meena456");
        reset.findViewById(R.id.btn_otp).performClick();
        assertEquals(Login.class.getName(), started(reset));

        // Once reset, the old password must be refused and the new one accepted.
        Login old = login("9000000004", "meena123");
        waitFor(() -> !text(old, R.id.error).isEmpty());
        assertEquals(Home.class.getName(), started(login("9000000004", "meena456")));
    }

    @Test
    public void boardSearchThenClassChoiceOpensHomeAndStaysWithTheUser() {
        // User 5 has no board yet, so login leads to BoardList.
        assertEquals(BoardList.class.getName(), started(login("9000000005", "nisha123")));
        BoardList boards = Robolectric.buildActivity(BoardList.class).setup().get();
        ListView list = boards.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // The search filters the two boards as typed: this text leaves one, and text matching none
        // hides the list.
        type(boards, R.id.inputSearch, "cb");
        assertEquals(1, list.getAdapter().getCount());
        type(boards, R.id.inputSearch, "no such board");
        assertEquals(View.GONE, list.getVisibility());
        type(boards, R.id.inputSearch, "gujarat");
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_board_click).performClick();
        Intent standardIntent = shadowOf(boards).getNextStartedActivity();
        // The chosen board's id travels to Standard as the board_id extra.
        assertEquals("1", standardIntent.getStringExtra("board_id"));

        Standard standard = Robolectric.buildActivity(Standard.class, standardIntent).setup().get();
        ListView classes = standard.findViewById(R.id.listview);
        waitFor(() -> classes.getAdapter() != null);
        assertEquals(2, classes.getAdapter().getCount());
        // Picks the second class, position 1, which must be saved as class 10.
        classes.performItemClick(null, 1, 1);
        assertEquals(Home.class.getName(), started(standard));
        assertEquals("1", SaveSharedPreferences.GetPreString(context, "board_id", ""));
        assertEquals("10", SaveSharedPreferences.GetPreString(context, "standard_id", ""));
        assertEquals("10", SaveSharedPreferences.GetPreString(context, "standard_name", ""));

        // Clears the login file; after signing in again, the same class must be in place, so the
        // choice survives the sign-out.
        context.getSharedPreferences("myloginapp", 0).edit().clear().commit();
        assertEquals(Home.class.getName(), started(login("9000000005", "nisha123")));
        assertEquals("10", SaveSharedPreferences.GetPreString(context, "standard_id", ""));
    }
}
