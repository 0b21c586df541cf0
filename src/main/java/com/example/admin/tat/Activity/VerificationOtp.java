/*
 * Checks a one-time code for the contact number saved at login and lets the user ask for a new
 * one. onCreate reads the number once from the "myloginapp" preferences, and both requests send
 * it. A 20-second countdown keeps the resend link disabled; when it ends the link is enabled, and
 * tapping it restarts the countdown and asks the server to send a code again. The verify button
 * POSTs the typed code with the number: a status of "false" shows an inline error, and any other
 * status opens the board list and closes this screen.
 */
package com.example.admin.tat.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.tat.Others.Common;
import com.example.admin.tat.Others.GlobalConstants;
import com.example.admin.tat.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationOtp extends Activity {
    private String TAG = VerificationOtp.class.getSimpleName();

    Context mContext;
    Button btn_otp;
    EditText yourotp;
TextView btn_resend;
    TextView errorText;
    TextView logout;
    TextView enter_otp_txt;
    TextView enter_otp_txt1;
    TextView enter_otp_txt2;
    TextView title;
    TextView countdownTimerText;
    SharedPreferences sharedPreferences = null;
    String messege;
   String status;
    /**
     * Replaced in onCreate; null when login stored no number, and that null is then what both
     * requests send.
     */
    String user_contact="";
    CountDownTimer countDownTimer;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences("myloginapp",
                Context.MODE_PRIVATE);
        user_contact=sharedPreferences.getString("user_contact",null);
                Log.e(TAG, "USER CONTACT : " + user_contact);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.verificationotp);
        mContext = this;
        yourotp = (EditText) findViewById(R.id.yourotp);
        btn_otp = (Button) findViewById(R.id.btn_otp);
        btn_resend = (TextView) findViewById(R.id.btn_resend);
        logout = (TextView) findViewById(R.id.logout);
        enter_otp_txt = (TextView) findViewById(R.id.enter_otp_txt);
        enter_otp_txt1 = (TextView) findViewById(R.id.enter_otp_txt1);
        enter_otp_txt2 = (TextView) findViewById(R.id.enter_otp_txt2);
        title = (TextView) findViewById(R.id.title);
        countdownTimerText = (TextView) findViewById(R.id.countdownTimerText);
        errorText = (TextView) findViewById(R.id.error);
        GlobalConstants.update_textview(logout, "#1a88c8", "#79c4f0");
        GlobalConstants.update_textview(enter_otp_txt, "#1a88c8", "#79c4f0");
        GlobalConstants.update_textview(enter_otp_txt1, "#1a88c8", "#79c4f0");
        GlobalConstants.update_textview(enter_otp_txt2, "#1a88c8", "#79c4f0");
        GlobalConstants.update_textview(title, "#1a88c8", "#79c4f0");
        GlobalConstants.update_textview(btn_resend, "#1a88c8", "#79c4f0");

        // 20000 ms keeps the resend link off for about 20 s after the screen opens; it is also
        // disabled right away because the timer's first tick is posted, not run inline.
        startTimer(20000);
        btn_resend.setEnabled(false);
        btn_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRequestveryfyOtp();
            }
        });
        // Restarts the countdown before resending, so the link turns disabled again at the next
        // tick while the new code is on its way.
        btn_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startTimer(20000);
                sendRequestResendotp();
            }
        });
    }

    /**
     * Only the JSON status decides the outcome: the string "false" shows the red invalid-code
     * message, and any other value opens BoardList. A reply without status or message throws
     * JSONException, which is only logged. Network errors are also only logged, so in both cases
     * the screen does not change.
     */
    private void sendRequestveryfyOtp() {
        Log.e(TAG, "Inn1");

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://api.example/api/veriftOTP",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "responsennn" + response);
                        if (response != null) {

                            Log.e(TAG, "Inn3");
                            try {
                                Log.e(TAG, "In try");
                                JSONObject jsonObject = new JSONObject(response);
                                 status = jsonObject.getString("status");
                                Log.e(TAG, "STATUSS:" + status);
                             messege = jsonObject.getString("message");
                                Log.e(TAG, "MESSAGEE:" + messege);
                                if((status.equals("false"))){
                                    errorText.setText(mContext.getResources().getString(R.string.valid_otp));
                                    // Color.parseColor accepts colour names such as "red" as well
                                    // as #RRGGBB strings.
                                    errorText.setTextColor(Color.parseColor("red"));
                                }
                                else {
                                    Intent intent = new Intent(VerificationOtp.this, BoardList.class);
                                    // Finishing here takes this screen off the back stack, so Back
                                    // from the board list does not return to code entry.
                                    finish();
                                    startActivity(intent);
                                }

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

            }
        }) {
            @Override
            public Map<String, String> getParams() {
                // Read when Volley builds the request body after the click queued the request; an
                // empty field is sent as an empty otp_code.
                String otpcode = yourotp.getText().toString();
                Map<String, String> params = new HashMap<>();
                params.put("user_contact",user_contact);
                params.put("otp_code",otpcode);
                // Only the keys are logged so the OTP stays out of the log
                Log.e(TAG,"KEYyyyyyyyyy : "+params.keySet());
                return params;
            }
        };

        int socketTimeout = 10000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        RequestQueue requestQueue = Common.getRequestQueue(this);
        requestQueue.add(stringRequest);
    }


    /**
     * Asks the server to send a fresh code to the saved contact and shows the server's own message
     * in a long toast; failures and replies that do not parse are only logged.
     */
    private void sendRequestResendotp() {
        Log.e(TAG, "Inn1");

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://api.example/api/sendOTP",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "responsennn" + response);
                        if (response != null) {
                            Log.e(TAG, "Inn3");
                            try {
                                Log.e(TAG, "In try");
                                JSONObject jsonObject = new JSONObject(response);
                                status = jsonObject.getString("status");
                                Log.e(TAG, "STATUSS:" + status);
                                messege = jsonObject.getString("message");
                                Log.e(TAG, "MESSAGEE:" + messege);
                                Toast.makeText(mContext,messege,Toast.LENGTH_LONG).show();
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

            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_contact",user_contact);
                Log.e(TAG,"KEYyyyyyyyyy" +params);
                return params;
            }
        };

        int socketTimeout = 10000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        RequestQueue requestQueue = Common.getRequestQueue(this);
        requestQueue.add(stringRequest);
    }
    /**
     * The argument is the total in milliseconds, as CountDownTimer takes it, so 20000 gives about
     * twenty one-second ticks.
     */
    private void startTimer(int time_Sec) {

        countDownTimer = new CountDownTimer(time_Sec, 1000) {

            @Override
            public void onTick(long millis) {
                btn_resend.setEnabled(false);
                // Seconds left within the current minute, two digits
                String text = String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));


                // For millis 19000: 19 seconds minus 0 whole minutes gives "19"; for 75000 it
                // gives 75 - 60 = "15".
                countdownTimerText.setText(text);
            }

            @Override
            public void onFinish() {

                // Fixes the label at "00" and re-enables the resend link, which is the only place
                // it is turned back on.
                countdownTimerText.setText("00");
                btn_resend.setEnabled(true);
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // A countdown still running when the screen closes (a right code finishes it) stops with it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
