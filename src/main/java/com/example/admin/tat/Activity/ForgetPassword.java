/*
 * Sends a mobile number to a forgot-password endpoint and, on success, moves to the verification
 * screen. A click on btn_otp stores the typed text in mobile_numberr; if it is empty it shows an
 * error and sends nothing, and otherwise it queues a Volley POST whose getParams reads that same
 * field. The reply's status decides the path: the text "false" shows the server's message, and any
 * other value parses the reply into a UserModel and opens ForgetPasswordVerify with the number and
 * the model as JSON, also saving the number in shared preferences. Network failures and replies
 * without the expected keys end in a generic toast.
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
import com.example.admin.tat.Model.UserModel;
import com.example.admin.tat.Others.Common;
import com.example.admin.tat.Others.GlobalConstants;
import com.example.admin.tat.Others.SaveSharedPreferences;
import com.example.admin.tat.R;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPassword extends Activity {

    Button btn_otp;
    EditText mobile_number;
    /**
     * mobile_numberr holds the number from the last click; the request body and the success
     * handler both read it later, so it must be set before sendRequestResendotp runs.
     */
    String mobile_numberr,status,messege;
    TextView title,error;
    Context mContext;
    private String TAG = ForgetPassword.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots of this screen and hides it in the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.forgetpassword);

        mContext = this;

        mobile_number = (EditText) findViewById(R.id.mobile_number);
        btn_otp = (Button) findViewById(R.id.btn_otp);
        error = (TextView) findViewById(R.id.error);
        title = (TextView) findViewById(R.id.title);

        GlobalConstants.update_textview(title, "#1a88c8", "#79c4f0");

        btn_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobile_numberr = mobile_number.getText().toString();
                Log.e(TAG, "mobile_numberr :: " + mobile_numberr);
                // TextUtils.isEmpty only catches zero-length text, so input made only of spaces is
                // still sent.
                if (TextUtils.isEmpty(mobile_numberr)) {
                    error.setText(mContext.getResources().getString(R.string.enter_required_fields_fp));
                    error.setTextColor(Color.parseColor("red"));
                }
                else {

                    sendRequestResendotp();

                }
            }
        });


    }

    private void sendRequestResendotp() {
        Log.e(TAG, "Inn1");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://portal.example/api/forgotPassword",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Volley delivers the reply to this listener on the main thread, so the
                        // views and toasts below are updated directly.
                        Log.e(TAG, "responsennn" + response);
                        if (response != null) {
                            Log.e(TAG, "Inn3");
                            try {
                                Log.e(TAG, "In try");
                                JSONObject obj = new JSONObject(response);
                                // JSONObject.getString turns a non-string value into text, so a
                                // JSON boolean false also yields the string "false" checked below.
                                status = obj.getString("status");
                                Log.e(TAG, "STATUSS:" + status);
                               messege = obj.getString("message");
                                Log.e(TAG, "MESSAGEE:" + messege);

                                // Only the exact text "false" counts as failure. Any other status
                                // goes on to verification. If the reply has no status or message,
                                // JSONException is thrown and a toast says something went wrong.
                                if(status.equals("false")){
                                    // The server's own message goes into the error field, while
                                    // the toast shows a fixed invalid-contact text.
                                    error.setText(messege);
                                    error.setTextColor(Color.parseColor("red"));
                                    Toast.makeText(getApplicationContext(), mContext.getResources().getString(R.string.invalid_contact),Toast.LENGTH_SHORT).show();

                                }else {

                                    // Starts from an empty UserModel, so if Gson cannot parse the
                                    // reply the empty model is still serialised and passed on.
                                    UserModel responseModel = new UserModel();
                                    Gson gson = new Gson();
                                    try {
                                        Log.e(TAG, "trrr");
                                        responseModel = gson.fromJson(response,UserModel.class);
                                    }catch (Exception e){
                                        Log.e(TAG, "catch");
                                        e.printStackTrace();
                                    }


                                    Intent i = new Intent(ForgetPassword.this, ForgetPasswordVerify.class);
                                    i.putExtra("user_contact",mobile_numberr);
                                    i.putExtra(GlobalConstants.temp_user_data,gson.toJson(responseModel));
                                    // The same number is also saved under the same key in shared
                                    // preferences, so it outlives this Intent.
                                    SaveSharedPreferences.SavePrefString(mContext,"user_contact",mobile_numberr);
                                    Log.e(TAG, "user_contact ::: " + mobile_numberr);
                                    startActivity(i);

                                }

                            } catch (JSONException e) {
                                Log.e(TAG, "In Catch");
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), mContext.getResources().getString(R.string.something_went), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Runs on timeouts, connection failures and error status codes once the retry
                // policy below has given up.
                Log.d("error", error.toString());
                error.printStackTrace();
                Toast.makeText(getApplicationContext(), mContext.getResources().getString(R.string.something_went), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                //Creating parameters
                Map<String, String> params = new HashMap<>();
                params.put("user_contact", mobile_numberr);
                Log.e(TAG, "KEYyyyyyyyyy" + params);

                //returning parameters
                return params;
            }
        };
        // Each attempt waits up to 10000 ms, with Volley's default retry count and backoff
        // multiplier between attempts.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //Getting the app's one Request Queue
        RequestQueue requestQueue = Common.getRequestQueue(this);
        //Adding request to the queue
        requestQueue.add(stringRequest);
    }



}
