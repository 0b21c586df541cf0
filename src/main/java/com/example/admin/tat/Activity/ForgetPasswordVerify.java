/*
 * Finishes a password reset for the contact number the starting intent passes under
 * GlobalConstants.user_contact. A tap on the button reads the OTP, the new password and its
 * confirmation, and shows a red prompt if any of them is empty. Otherwise it posts all four values
 * with the contact to the SETPASSWORD endpoint. A reply whose status is "false" shows the server
 * message in red, any other status toasts the message and returns to Login, and a network failure
 * is only logged.
 */
package com.example.admin.tat.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.tat.Others.Common;
import com.example.admin.tat.Others.GlobalConstants;
import com.example.admin.tat.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Second step of password reset: the OTP sent to user_contact, the new password and its
 * confirmation go to confirmPassword; on success the user goes back to Login.
 */
public class ForgetPasswordVerify extends Activity {

    Button btn_otp;
    EditText yourotp, user_password, confirm_password;
    TextView title, error;
    /**
     * Set from the text fields on each click and read again by getParams when Volley builds the
     * request body, so the request carries the values of the latest click.
     */
    String user_contact, otp, password, confirm, status, messege;
    Context mContext;
    private String TAG = ForgetPasswordVerify.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the OTP and password fields out of screenshots and recent-apps
        // previews.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.forgetpasswordverify);

        mContext = this;
        // Null if the starting intent has no such extra; the value is sent as read.
        user_contact = getIntent().getStringExtra(GlobalConstants.user_contact);

        yourotp = (EditText) findViewById(R.id.yourotp);
        user_password = (EditText) findViewById(R.id.user_password);
        confirm_password = (EditText) findViewById(R.id.confirm_password);
        btn_otp = (Button) findViewById(R.id.btn_otp);
        error = (TextView) findViewById(R.id.error);
        title = (TextView) findViewById(R.id.title);

        GlobalConstants.update_textview(title, "#1a88c8", "#79c4f0");

        btn_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otp = yourotp.getText().toString();
                password = user_password.getText().toString();
                confirm = confirm_password.getText().toString();
                // Only emptiness is checked here; whether the two passwords match is not checked
                // on this screen, and both fields are sent.
                if (TextUtils.isEmpty(otp) || TextUtils.isEmpty(password) || TextUtils.isEmpty(confirm)) {
                    error.setText(mContext.getResources().getString(R.string.enter_required_fields_fpv));
                    error.setTextColor(Color.parseColor("red"));
                } else {
                    sendRequestSetPassword();
                }
            }
        });
    }

    /**
     * Volley delivers the reply and error callbacks on the main thread, so both handlers can
     * update views directly.
     */
    private void sendRequestSetPassword() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                GlobalConstants.BASE_BACKEND_URL + GlobalConstants.SETPASSWORD,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "response" + response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            status = obj.getString(GlobalConstants.status);
                            messege = obj.getString(GlobalConstants.message);
                            // Only the exact string "false" counts as failure; any other status,
                            // such as "true", takes the success branch.
                            if (status.equals("false")) {
                                error.setText(messege);
                                error.setTextColor(Color.parseColor("red"));
                            } else {
                                Toast.makeText(getApplicationContext(), messege, Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(ForgetPasswordVerify.this, Login.class);
                                // CLEAR_TOP removes the activities above an existing Login in the
                                // task rather than stacking a second Login on top.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON or lacks status or message ends here and
                            // leaves the screen unchanged.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                // Timeouts and HTTP errors are only logged; the user sees no message and can tap
                // again.
                Log.d("error", e.toString());
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put(GlobalConstants.user_contact, user_contact);
                params.put(GlobalConstants.otp_code, otp);
                params.put(GlobalConstants.user_password, password);
                params.put(GlobalConstants.confirm_password, confirm);
                return params;
            }
        };
        // 10 s for the first attempt, then Volley's default of one retry; the multiplier of 1.0
        // adds 10 s × 1.0, so the retry gets 20 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Common.getRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
