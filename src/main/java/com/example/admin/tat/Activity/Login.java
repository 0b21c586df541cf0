/*
 * Signs the user in and routes them onward. When the logged-in preference flag is set, the screen
 * closes at once and Home opens. Otherwise the button checks that contact and password are filled,
 * then posts them with device details to the login endpoint. A reply with status "false" shows its
 * message in red. On any other reply the user fields of the result object are copied into
 * preferences, and is_verified and standard_id decide the next screen. The forgot-password link
 * opens ForgetPassword.
 */
package com.example.admin.tat.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.tat.Others.Common;
import com.example.admin.tat.Others.GlobalConstants;
import com.example.admin.tat.Others.SaveSharedPreferences;
import com.example.admin.tat.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in screen and the app's launcher. A user already logged in goes straight to Home; otherwise
 * the contact number and password are posted to login, and the user goes on to VerificationOtp
 * (not verified), BoardList (no class chosen) or Home.
 */
public class Login extends Activity {

    Button btn_login;
    EditText user_contact, user_password;
    TextView title, error, forgot_password;
    /**
     * contact and password are set on each click and read again by getParams when the request body
     * is built.
     */
    String contact, password, status, messege;
    Context mContext;
    SharedPreferences sharedPreferences;
    private String TAG = Login.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Standard sets the same flag in the same preference file after a class is chosen, and so
        // does the Home branch below.
        sharedPreferences = getSharedPreferences(GlobalConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // A boolean, as every logout writes it.
        if (sharedPreferences.getBoolean(GlobalConstants.LOGGEDIN_SHARED_PREF, false)) {
            // Returning before setContentView skips all view setup, since nothing below may run
            // without the layout.
            finish();
            startActivity(new Intent(Login.this, Home.class));
            return;
        }
        // FLAG_SECURE keeps the password field out of screenshots and recent-apps previews.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.login);

        user_contact = (EditText) findViewById(R.id.user_contact);
        user_password = (EditText) findViewById(R.id.user_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        error = (TextView) findViewById(R.id.error);
        title = (TextView) findViewById(R.id.title);
        forgot_password = (TextView) findViewById(R.id.forgot_password);

        GlobalConstants.update_textview(title, "#1a88c8", "#79c4f0");

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contact = user_contact.getText().toString();
                password = user_password.getText().toString();
                // Only emptiness is checked here; nothing else about the input is validated before
                // sending.
                if (TextUtils.isEmpty(contact) || TextUtils.isEmpty(password)) {
                    error.setText(mContext.getResources().getString(R.string.enter_required_fields));
                    error.setTextColor(Color.parseColor("red"));
                } else {
                    sendRequestLogin();
                }
            }
        });
        forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this, ForgetPassword.class));
            }
        });
    }

    /**
     * Volley delivers both callbacks on the main thread, so they can set the error text directly.
     */
    private void sendRequestLogin() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                GlobalConstants.BASE_BACKEND_URL + GlobalConstants.LOGIN_CONTROLLER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "response" + response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            status = obj.getString(GlobalConstants.status);
                            messege = obj.getString(GlobalConstants.message);
                            if (status.equals("false")) {
                                error.setText(messege);
                                error.setTextColor(Color.parseColor("red"));
                                // Returning here means nothing is stored and no screen opens after
                                // a failed login.
                                return;
                            }
                            // getJSONObject throws if result is missing, which lands in the catch
                            // and leaves the user on this screen.
                            JSONObject user = obj.getJSONObject(GlobalConstants.result);
                            String[] keys = {GlobalConstants.user_id, GlobalConstants.user_name, GlobalConstants.user_contact,
                                    GlobalConstants.board_id, GlobalConstants.standard_id, GlobalConstants.STANDARD_NAME,
                                    GlobalConstants.token, GlobalConstants.school_image};
                            // optString gives an empty string for any key missing from result, so
                            // such a key overwrites an earlier stored value with "".
                            for (String key : keys) {
                                SaveSharedPreferences.SavePrefString(mContext, key, user.optString(key));
                            }
                            Intent intent;
                            // The checks run in order. is_verified "0" goes to OTP verification
                            // even when a class is set. "1" with an empty standard_id goes to
                            // board choice. Only "1" with a class reaches Home.
                            if (!user.optString(GlobalConstants.is_verified).equals("1")) {
                                intent = new Intent(Login.this, VerificationOtp.class);
                            } else if (user.optString(GlobalConstants.standard_id).isEmpty()) {
                                intent = new Intent(Login.this, BoardList.class);
                            } else {
                                // The flag is written only on this branch, so a user sent to
                                // verification or board choice sees Login again on the next launch
                                // unless a later screen, such as Standard, sets it.
                                sharedPreferences.edit().putBoolean(GlobalConstants.LOGGEDIN_SHARED_PREF, true).apply();
                                intent = new Intent(Login.this, Home.class);
                            }
                            // finish removes Login from the back stack, so Back from the next
                            // screen does not return here.
                            finish();
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                Log.d("error", e.toString());
                // Network and HTTP failures show a generic message, unlike JSON errors, which only
                // print a trace.
                error.setText(mContext.getResources().getString(R.string.something_went));
                error.setTextColor(Color.parseColor("red"));
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put(GlobalConstants.user_contact, contact);
                params.put(GlobalConstants.user_password, password);
                params.put(GlobalConstants.device_os, "Android");
                params.put(GlobalConstants.device_model_no, Build.MODEL);
                // String.valueOf turns a null ANDROID_ID into the text "null".
                params.put(GlobalConstants.device_code, String.valueOf(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)));
                params.put(GlobalConstants.device_company, Build.MANUFACTURER);
                params.put(GlobalConstants.device_name, Build.DEVICE);
                params.put(GlobalConstants.os_version, Build.VERSION.RELEASE);
                // Sends the value that an earlier login stored under the token key, or "" if none
                // was stored.
                params.put(GlobalConstants.fcm_id, SaveSharedPreferences.GetPreString(mContext, GlobalConstants.token, ""));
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
