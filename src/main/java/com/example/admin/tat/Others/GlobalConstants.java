/*
 * Central table of fixed strings the app shares: backend base addresses, endpoint names, keys for
 * request parameters, response fields and stored preferences, and AES cipher names. Several
 * constants hold the same text under different names, so editing one leaves the others as they
 * were. Besides constants it keeps one mutable flag, should_logout, and three UI helpers: two
 * paint a TextView's or Button's text with a two-color gradient, and one shows a blocking
 * no-internet dialog whose OK button either swaps the main fragment or finishes the activity.
 */
package com.example.admin.tat.Others;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.admin.tat.Fragment.MySubscription;
import com.example.admin.tat.Fragment.WelcomeScreen;
import com.example.admin.tat.R;

public class GlobalConstants {

    //Base Url
    public static final boolean istestdisplsy = false;
    /**
     * Ends with a slash, so appending an endpoint name such as LOGIN_CONTROLLER gives a full path
     * without adding another separator.
     */
    public static final String BASE_BACKEND_URL = "https://backend.example/api/";
    /**
     * A separate base for question images; a file name appended after the final slash forms the
     * image address.
     */
    public static final String BASE_BACKEND_URL_IMAGE = "https://backend.example/assets/images/question/";

    //constant
    public static final String LOGIN_CONTROLLER = "login";
    public static final String LOGIN_CONTROLLERNEW = "allowNewDevice";
    public static final String newdevice = "newdevice";
    public static final String LOGGEDIN_SHARED_PREF = "loggedin";

    public static final String RESENDOTP = "sendOTP";
    public static final String FORGETRESENDOTP = "forgotPassword";
    public static final String VERYFYOTP = "veriftOTP";
    public static final String SETPASSWORD = "confirmPassword";
    public static final String UPDATEPROFILE = "updateProfile";
    public static final String ansawersSave = "ansawersSave";
    public static final String attemptedExam = "attemptedExam";
    /**
     * The one endpoint name here that ends in "/", so a value appended to it becomes a further
     * path segment.
     */
    public static final String PROFILEDETAILS = "displayProfile/";
    public static final String userReportCard = "userReportCard";

    public static final String REGISTAR_CONTROLLER = "registration";
    /**
     * YOURNAME, USER_NAME and user_name all hold "user_name"; changing the text of one leaves the
     * other two unchanged.
     */
    public static final String YOURNAME = "user_name";
    /**
     * MOBILENO, CONTACT, USER_COTACT and user_contact are four names for the same "user_contact"
     * key.
     */
    public static final String MOBILENO = "user_contact";
    public static final String CONTACT = "user_contact";

    /**
     * Same text as user_password further down.
     */
    public static final String PASSWORD = "user_password";
    /**
     * The two names differ, so preferences stored under one are not read back under the other.
     */
    public static final String SHARED_PREF_NAME = "myloginapp";
    public static final String SHARED_PREF_NAME1 = "themeapp";
    public static final String HOMELIST = "homeList";
    public static final String BANNER = "list_banner";
    public static final String BOARDLIST = "listBoard";
    public static final String USER_COTACT = "user_contact";
    public static final String USER_NAME = "user_name";
    /**
     * USER_ID and user_id below are the same "user_id" key.
     */
    public static final String USER_ID = "user_id";
    /**
     * Same value as user_img further down.
     */
    public static final String USER_IMAGE = "user_img";
    public static final String STANDAREDLIST = "listStandard";
    public static final String STANDARD_NAME = "standard_name";
    public static final String examList = "examList";
    public static final String recommondedVideo = "recommondedVideo";
    public static final String EXAMREVIW = "examReview";
    public static final String board_id = "board_id";
    public static final String board_name = "board_name";
    public static final String standard_id = "standard_id";
    public static final String GETLINK = "getlink";

    public static final long splash_time = 3000;

    //constant string
    public static final String user_id = "user_id";
    public static final String token = "token";
    public static final String status = "status";
    public static final String first_name = "first_name";
    public static final String last_name = "last_name";

    public static final String grade = "grade";

    public static final String resultList = "resultList";
    public static final String videoList = "videoList";
    public static final String user_name = "user_name";
    public static final String user_password = "user_password";
    public static final String sub_name = "sub_name";
    public static final String userVideoList = "userVideoList";
    public static final String exam_id = "exam_id";
    public static final String subjectList = "subjectList";
    public static final String subject_array = "subject_array";
    public static final String data_array = "data_array";
    public static final String chapter_progress = "chapter_progress";
    public static final String subject_progress = "subject_progress";
    public static final String total_progress = "total_progress";
    public static final String exam_time = "exam_time";

    public static final String exam_details_id = "exam_details_id";
    public static final String question_id = "question_id";
    public static final String correct_opt = "correct_opt";
    public static final String answers = "answers";
    public static final String device_os = "device_os";
    public static final String device_model_no = "device_model_no";
    public static final String device_code = "device_code";
    public static final String device_company = "device_company";
    public static final String device_name = "device_name";
    public static final String fcm_id = "fcm_id";

    public static final String notes = "notes";
    public static final String contact_time = "contact_time";
    public static final String is_verified = "is_verified";

    public static final String message = "message";
    public static final String record = "record";
    public static final String user_type_id = "user_type_id";
    public static final String board_short_name = "board_short_name";
    public static final String stream_name = "stream_name";
    public static final String stream_id = "stream_id";
    public static final String school_logo = "school_logo";
    public static final String school_name = "school_name";
    public static final String school_id = "school_id";
    public static final String is_registered = "is_registered";

    public static final String school_image = "school_image";
    public static final String user_contact = "user_contact";
    public static final String user_email = "user_email";
    public static final String video_list = "video_list";
    public static final String school_email = "school_email";
    public static final String school_contact = "school_contact";
    public static final String homepage = "homepage";
    public static final String website_url = "website_url";

    public static final String subscriptonList = "subscriptonList";
    public static final String user_subscription = "user_subscription";
    public static final String redeem = "redeem";
    public static final String whatsapp_contact = "whatsapp_contact";
    public static final String sub_end = "sub_end";
    public static final String user_block = "user_block";
    /**
     * ref_code further down holds this same "referal_code" text.
     */
    public static final String referal_code = "referal_code";
    public static final String facebook_url = "facebook_url";
    public static final String instagram_url = "instagram_url";
    public static final String youtube_url = "youtube_url";

    public static final String listVideo = "listVideo";
    public static final String video_id = "video_id";
    /**
     * The value is "userSubsc", spelled differently from the constant's name.
     */
    public static final String userSubc = "userSubsc";
    public static final String userReport = "userReport";
    public static final String result = "result";
    public static final String videopage = "videopage";
    public static final String myvideo = "myvideo";
    public static final String chapter_id = "chapter_id";
    public static final String listVideoLinks = "listVideoLinks";
    public static final String listSubtopic = "listSubtopic";
    public static final String listSubscription = "listSubscription";
    public static final String activeSubscription = "activeSubscription";
    public static final String topic_id = "topic_id";
    public static final String uri = "https://player.vimeo.com/video/302998468";
    public static final String subject_id = "subject_id";

    public static final String temp_user_data = "temp_user_data64317";
    public static final String is_complementary = "is_complementary";
    public static final String is_preliminary = "is_preliminary";
    /**
     * Named packages because package is a reserved word in Java; the value itself is "package".
     */
    public static final String packages = "package";
    public static final String callForQuery = "callForQuery";

    /**
     * Constant name and value differ: the key text is "avail_coupons".
     */
    public static final String coupons = "avail_coupons";
    public static final String boards_name = "boards_name";
    public static final String otp_code = "otp_code";
    public static final String special_discount = "special_discount";
    public static final String new_notifications = "new_notifications";
    public static final String user_notifications = "user_notifications";

    public static final String ref_code = "referal_code";
    public static final String is_display = "is_display";
    public static final String confirm_password = "confirm_password";
    public static final String role_id = "role_id";
    /**
     * The value is the capitalized word "Default", unlike the lowercase keys around it, so a
     * lookup must keep that case.
     */
    public static final String user_defaults = "Default";

    public static final String user_img = "user_img";
    public static final String home_page = "home_page";
    public static final String my_subscription_page = "my_subscription_page";
    public static final String os_version = "os_version";

    public static final String last_user_credential = "last_user_credential";
    public static final String pay_now = "pay_now  ";
    public static final String wallet_balance = "wallet_balance";
    public static final String time_duration = "time_duration";

    public static final String group_id = "group_id";
    public static final String banner_type = "banner_type";


    //Security Code
    public static final String AES_TRANSFORMATION = "AES/CTR/NoPadding";
    /**
     * Bare algorithm name, paired with the full transformation above, which adds CTR mode; CTR
     * works on any input length, which is why no padding is named.
     */
    public static final String AES_ALGORITHM = "AES";

    /**
     * A boxed, non-final static that starts false, so any code can set it and every reader sees
     * the same value.
     */
    public static Boolean should_logout = false;

    public static void update_textview(TextView textView, String color1, String color2) {
        // Both colors fall back together: if either is null or lacks a leading '#', the pair
        // becomes the default blue pair, so a valid color is never mixed with a default.
        if (color1 == null || color2 == null) {
            color1 = "#1a88c8";
            color2 = "#79c4f0";
        } else {
            // Only the '#' prefix is checked; a value such as "#zz" passes here, and
            // Color.parseColor then throws IllegalArgumentException.
            if (!color1.startsWith("#") || !color2.startsWith("#")) {
                color1 = "#1a88c8";
                color2 = "#79c4f0";
            }
        }
        TextView tv = textView;
        Paint paint = tv.getPaint();
        // The gradient spans the width of the text as it is now, so after the text changes, the
        // colors keep covering the old width until this runs again.
        float width = paint.measureText(tv.getText().toString());
        // The gradient runs from (0,0) to (text width, text size), and CLAMP keeps the end colors
        // beyond that box; for text 200px wide at size 40, pixels past x=200 stay color2.
        Shader textShader = new LinearGradient(0, 0, width, tv.getTextSize(),
                new int[]{Color.parseColor(color1), Color.parseColor(color2)}, null, Shader.TileMode.CLAMP);
        // The shader goes on the view's own Paint, so it stays on this view's text until another
        // shader replaces it.
        tv.getPaint().setShader(textShader);
    }

    /**
     * Same fallback and gradient logic as update_textview, applied to a Button's text paint.
     */
    public static void update_button(Button textView, String color1, String color2) {
        if (color1 == null || color2 == null) {
            color1 = "#1a88c8";
            color2 = "#79c4f0";
        } else {
            if (!color1.startsWith("#") || !color2.startsWith("#")) {
                color1 = "#1a88c8";
                color2 = "#79c4f0";
            }
        }
        Button tv = textView;
        Paint paint = tv.getPaint();
        float width = paint.measureText(tv.getText().toString());
        Shader textShader = new LinearGradient(0, 0, width, tv.getTextSize(),
                new int[]{Color.parseColor(color1), Color.parseColor(color2)}, null, Shader.TileMode.CLAMP);
        tv.getPaint().setShader(textShader);
    }

    /**
     * Shows a modal "No Internet Available" dialog with one OK button; what OK does depends on
     * ismenufrag and on the stored "globstatus" value.
     */
    public static void diaplydislog(final Context mContext, final Boolean ismenufrag) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.save_dialog);
        // With outside taps and the back key both unable to cancel, OK is the only way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView mtext = (TextView) dialog.findViewById(R.id.text);
        mtext.setText("No Internet Available");
        // Uses the same blue pair as the fallback to give the message gradient text.
        update_textview(mtext, "#1a88c8", "#79c4f0");
        Button dialogButton = (Button) dialog.findViewById(R.id.yesbtn);
        dialogButton.setText("OK");
        dialogButton.setTextColor(Color.parseColor("#ffffff"));
        dialogButton.setBackgroundColor(Color.parseColor("#1a88c8"));
        Button nobtn = (Button) dialog.findViewById(R.id.nobtn);
        // INVISIBLE rather than GONE keeps the No button's space in the layout, so OK stays in its
        // two-button position.
        nobtn.setVisibility(View.INVISIBLE);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before navigating or finishing, so the dialog window is removed before
                // its activity changes.
                dialog.dismiss();
                // When false, the activity is finished instead, which needs mContext to be an
                // Activity.
                if (ismenufrag) {
                    // Only a stored value equal to "true", which is also the string passed as the
                    // third argument, selects the welcome screen; any other value selects the
                    // subscription screen.
                    if (SaveSharedPreferences.GetPreString(mContext, "globstatus", "true").equals("true")) {
                        // The cast needs mContext to be an AppCompatActivity; any other Context
                        // throws ClassCastException here.
                        AppCompatActivity activity = (AppCompatActivity) mContext;
                        // Replaces whatever fragment is in content_frame; commit() only schedules
                        // the change and throws if the activity has already saved its state.
                        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new WelcomeScreen()).commit();
                    } else {
                        AppCompatActivity activity = (AppCompatActivity) mContext;
                        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new MySubscription()).commit();
                    }
                } else {
                    ((Activity) mContext).finish();
                }
            }
        });
        // Needs mContext to be an Activity that is still showing; an application context cannot
        // host the dialog window.
        dialog.show();
    }
}
