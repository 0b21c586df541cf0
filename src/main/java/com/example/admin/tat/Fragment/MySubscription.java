/*
 * Shows the user's current plan and the list of plans on sale. onCreateView first shows the plan
 * name cached under "sub_name" (default "Free Plan"). When online, it then sends two POSTs through
 * post(): activeSubscription, whose answer replaces that name and fills the expiry line, and
 * listSubscription, whose result array is kept both as raw JSON in plans and as parsed models in
 * allSampleData. PlanAdapter reads both lists at the same position, so they must keep the same
 * length and order. Buy starts the payment activity for a result, and onActivityResult fetches the
 * active plan again after a successful payment.
 */
package com.example.admin.tat.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.tat.Model.MySubscriptionModel;
import com.example.admin.tat.Others.Common;
import com.example.admin.tat.Others.GlobalConstants;
import com.example.admin.tat.Others.SaveSharedPreferences;
import com.example.admin.tat.R;
import com.example.admin.tat.payu.MainActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The subscription plans (listSubscription) and the user's active plan (activeSubscription). Buy
 * hands the plan to the payment screen (payu.MainActivity); its answer comes back in onActivityResult.
 */
public class MySubscription extends Fragment {
    private String TAG = MySubscription.class.getSimpleName();
    /**
     * Request code checked in onActivityResult to tell the payment answer apart from other
     * results.
     */
    static final int PAYMENT_REQUEST = 101;
    View myview;
    Context mcContext;
    /**
     * Created only by getPlans and null until then, which is why the error listener checks it.
     */
    ProgressDialog progress;
    ListView listview;
    TextView active_plan, active_end;
    ArrayList<MySubscriptionModel> allSampleData = new ArrayList<>();
    /**
     * The adapter reads description, price, subscription_id and plane_name from these raw objects,
     * and only the row title from the parsed model.
     */
    JSONArray plans = new JSONArray();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myview = inflater.inflate(R.layout.mysubscription, container, false);
        mcContext = getActivity();
        listview = (ListView) myview.findViewById(R.id.listview);
        active_plan = (TextView) myview.findViewById(R.id.active_plan);
        active_end = (TextView) myview.findViewById(R.id.active_end);
        active_plan.setText(SaveSharedPreferences.GetPreString(mcContext, "sub_name", "Free Plan"));

        if (Common.isNetworkAvailable(mcContext)) {
            getActive();
            getPlans();
        } else {
            Toast.makeText(mcContext, mcContext.getResources().getString(R.string.open_connection), Toast.LENGTH_SHORT).show();
        }
        return myview;
    }

    private void getActive() {
        post(GlobalConstants.activeSubscription, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "active" + response);
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONObject result = obj.optJSONObject("result");
                    // Without a result object nothing changes, and the cached plan name stays on
                    // screen.
                    if (result != null) {
                        MySubscriptionModel model = new Gson().fromJson(result.toString(), MySubscriptionModel.class);
                        active_plan.setText(model.getPlane_name());
                        // With status "true", the line reads "Expire at : " followed by
                        // subscription_end_at; otherwise it shows the server's message.
                        active_end.setText(obj.getString("status").equals("true")
                                ? "Expire at : " + result.optString("subscription_end_at")
                                : obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getPlans() {
        progress = new ProgressDialog(mcContext);
        progress.setTitle("");
        progress.setMessage(mcContext.getResources().getString(R.string.please_wait));
        progress.show();
        post(GlobalConstants.listSubscription, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progress.dismiss();
                Log.e(TAG, "plans" + response);
                try {
                    JSONObject obj = new JSONObject(response);
                    // If result is missing, getJSONArray throws before the assignment, so plans
                    // and the list keep their previous contents.
                    plans = obj.getJSONArray("result");
                    // Cleared first, so a second load replaces the plans rather than appending to
                    // them.
                    allSampleData.clear();
                    for (int i = 0; i < plans.length(); i++) {
                        allSampleData.add(new Gson().fromJson(plans.getJSONObject(i).toString(), MySubscriptionModel.class));
                    }
                    // A new adapter is set only after both lists are filled, so their positions
                    // match.
                    listview.setAdapter(new PlanAdapter());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Used by both calls. name is the endpoint appended to BASE_BACKEND_URL, and the form carries
     * user_id and standard_id from preferences, each "0" when absent. A failure dismisses the plan
     * dialog if one exists and shows a generic toast.
     */
    private void post(String name, Response.Listener<String> listener) {
        StringRequest strReq = new StringRequest(Request.Method.POST, GlobalConstants.BASE_BACKEND_URL + name, listener,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progress != null) {
                            progress.dismiss();
                        }
                        Toast.makeText(mcContext, mcContext.getResources().getString(R.string.something_went), Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", SaveSharedPreferences.GetPreString(mcContext, "user_id", "0"));
                params.put("standard_id", SaveSharedPreferences.GetPreString(mcContext, "standard_id", "0"));
                return params;
            }
        };
        // The first attempt gets 10 s, then one retry gets 20 s under the default backoff
        // multiplier of 1.
        strReq.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Common.getRequestQueue(mcContext);
        requestQueue.add(strReq);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PAYMENT_REQUEST) {
            return;
        }
        // After a successful payment only the active plan is reloaded; the plan list is left as it
        // is.
        if (resultCode == Activity.RESULT_OK) {
            getActive();
        } else {
            // data is null when the payment screen ends without a result intent, for example on
            // back; a fixed text is shown instead.
            String message = data != null ? data.getStringExtra("message") : null;
            Toast.makeText(mcContext, message != null ? message : "Payment not completed", Toast.LENGTH_LONG).show();
        }
    }

    public class PlanAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return allSampleData.size();
        }

        @Override
        public Object getItem(int position) {
            return allSampleData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row view when the list offers one.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(mcContext).inflate(R.layout.subscription_item, parent, false);
            // Uses the same position in plans and allSampleData, and is final so the Buy listener
            // sends this row's plan. For a price of "499", the row shows "Rs. 499" and the payment
            // screen gets amount "499".
            final JSONObject plan = plans.optJSONObject(position);
            ((TextView) view.findViewById(R.id.title)).setText(allSampleData.get(position).getPlane_name());
            ((TextView) view.findViewById(R.id.description)).setText(plan.optString("description"));
            ((TextView) view.findViewById(R.id.price)).setText("Rs. " + plan.optString("price"));
            Button buy = (Button) view.findViewById(R.id.buy);
            // The listener is replaced on each getView, so a recycled row never carries an earlier
            // plan.
            buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mcContext, MainActivity.class);
                    intent.putExtra("subscription_id", plan.optString("subscription_id"));
                    intent.putExtra("productinfo", plan.optString("plane_name"));
                    intent.putExtra("amount", plan.optString("price"));
                    startActivityForResult(intent, PAYMENT_REQUEST);
                }
            });
            return view;
        }
    }
}
