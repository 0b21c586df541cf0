/*
 * Lets the user edit their name, email, date of birth, address and city. onCreateView fills the
 * five fields from the profile JSON cached in shared preferences under "profile", reading the
 * first object of its "result" array. Save calls updateProfile, which shows a progress dialog and
 * posts the trimmed field values with the stored user id through the shared Volley queue. When the
 * reply's status is the string "true", the new name is written back to preferences and the
 * fragment is popped off the back stack.
 */
package com.example.admin.tat.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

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
 * Edits the profile that MyProfile shows (filled from its cached "profile" answer), posts
 * updateProfile and goes back to MyProfile, which then loads the changed profile.
 */
public class EditProfile extends Fragment {
    private String TAG = EditProfile.class.getSimpleName();
    View myview;
    Context mcContext;
    ProgressDialog progress;
    EditText et_name, et_email, et_dob, et_address, et_city;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myview = inflater.inflate(R.layout.editprofile, container, false);
        mcContext = getActivity();
        et_name = (EditText) myview.findViewById(R.id.et_name);
        et_email = (EditText) myview.findViewById(R.id.et_email);
        et_dob = (EditText) myview.findViewById(R.id.et_dob);
        et_address = (EditText) myview.findViewById(R.id.et_address);
        et_city = (EditText) myview.findViewById(R.id.et_city);
        Button btn_save = (Button) myview.findViewById(R.id.btn_save);

        // With nothing cached, the default "" makes the JSONObject constructor throw, and an empty
        // result array makes getJSONObject(0) throw. In both cases the catch leaves the fields
        // blank. Keys missing from the profile read as "" through optString.
        try {
            JSONObject profile = new JSONObject(SaveSharedPreferences.GetPreString(mcContext, "profile", ""))
                    .getJSONArray("result").getJSONObject(0);
            et_name.setText(profile.optString("user_name"));
            et_email.setText(profile.optString("user_email"));
            et_dob.setText(profile.optString("dob"));
            et_address.setText(profile.optString("address"));
            et_city.setText(profile.optString("city"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateProfile();
            }
        });
        return myview;
    }

    private void updateProfile() {
        progress = new ProgressDialog(mcContext);
        progress.setTitle("");
        progress.setMessage(mcContext.getResources().getString(R.string.please_wait));
        progress.show();
        // Both listeners dismiss the dialog shown above, so it closes on success and on failure
        // alike.
        StringRequest strReq = new StringRequest(Request.Method.POST, GlobalConstants.BASE_BACKEND_URL + GlobalConstants.UPDATEPROFILE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progress.dismiss();
                        Log.e(TAG, "response" + response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            // The server's message is shown before the status check, so the user
                            // sees it whether or not the update worked. A missing status makes
                            // getString throw, and the screen then stays open.
                            Toast.makeText(mcContext, obj.optString("message"), Toast.LENGTH_SHORT).show();
                            if (obj.getString("status").equals("true")) {
                                // Only the name is stored locally here; the cached "profile" JSON
                                // is left as it was.
                                SaveSharedPreferences.SavePrefString(mcContext, GlobalConstants.user_name, et_name.getText().toString().trim());
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
                Toast.makeText(mcContext, mcContext.getResources().getString(R.string.something_went), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // A user id missing from preferences is sent as "0".
                params.put(GlobalConstants.user_id, SaveSharedPreferences.GetPreString(mcContext, GlobalConstants.user_id, "0"));
                params.put(GlobalConstants.user_name, et_name.getText().toString().trim());
                params.put(GlobalConstants.user_email, et_email.getText().toString().trim());
                params.put("dob", et_dob.getText().toString().trim());
                params.put("address", et_address.getText().toString().trim());
                params.put("city", et_city.getText().toString().trim());
                return params;
            }
        };
        // The first attempt times out after 10 s. Volley's defaults allow one retry, and a backoff
        // multiplier of 1 makes that retry wait 10 + 10 × 1 = 20 s. An unreachable server
        // therefore takes up to about 30 s before the error toast.
        strReq.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Common.getRequestQueue(mcContext);
        requestQueue.add(strReq);
    }
}
