/*
 * Shows the user's wallet balance and their past redeem requests, and lets them ask to redeem part
 * of that balance. onCreateView shows the balance stored in shared preferences and wires the
 * bottom bar to a redeem flow. It then loads the request list: from the server through getdata
 * when a network is available, otherwise from the last response cached in preferences. The redeem
 * dialog checks the typed amount against the stored balance before redmee posts it. The field
 * dialog holds that redeem dialog so the POST's response handler can close it. Both load paths
 * parse the same JSON shape into allSampleData and hand it to IntroductionAdapter.
 */
package com.example.admin.tat.Fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.tat.Model.WalletModel;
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

public class Wallet extends Fragment {
    private String TAG = MainActivity.class.getSimpleName();
    View myview;
    ProgressDialog progress;
    ListView listview;
    Context mcContext;
    String status,message;
    IntroductionAdapter adapter;
    /**
     * Static, so it is shared by every Wallet instance. Each successful parse replaces it with a
     * new list, which is then passed to a new adapter.
     */
    public static ArrayList<WalletModel> allSampleData;
    TextView wallet_amount;
    /**
     * Holds the redeem-amount dialog from the bottom-bar click. redmee's response handler reads
     * this field to close it on success, so the field must be set before redmee runs. Message
     * popups elsewhere use local variables that shadow this field.
     */
    Dialog dialog;
    RelativeLayout bottom_lay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myview = inflater.inflate(R.layout.wallet, container, false);
        mcContext = getActivity();
        listview = (ListView)myview. findViewById(R.id.listview);
        wallet_amount = (TextView) myview.findViewById(R.id.wallet_amount);
        bottom_lay = (RelativeLayout) myview.findViewById(R.id.bottom_lay);

        // Tapping the bottom bar does nothing while no network is available. Otherwise it shows
        // either a "not enough amount" notice or the amount-entry dialog, depending on the stored
        // balance.
        bottom_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(Common.isNetworkAvailable(mcContext)){
                    // This local int shadows the wallet_amount TextView field inside this handler.
                    // The balance comes from the "wallet_balance" preference and defaults to "0"
                    // when the preference is absent.
                    int wallet_amount = Integer.parseInt(SaveSharedPreferences.GetPreString(mcContext, "wallet_balance", "0"));
                    // A zero balance never opens the entry dialog. For example, a stored "0"
                    // parses to 0, so only the one-button notice appears.
                    if(wallet_amount==0){
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.setContentView(R.layout.save_dialog);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        TextView textView = (TextView) dialog.findViewById(R.id.text);
                        textView.setText(Html.fromHtml("Sorry you don't have enough amount to redeem"));
                        GlobalConstants.update_textview(textView, "#1a88c8", "#79c4f0");
                        // The view with id yesbtn becomes the single OK button that dismisses the
                        // notice. The nobtn view is hidden so that only one choice remains.
                        Button btn_no = (Button) dialog.findViewById(R.id.yesbtn);
                        btn_no.setText("OK");
                        btn_no.setTextColor(Color.parseColor("#ffffff"));
                        btn_no.setBackgroundColor(Color.parseColor("#1a88c8"));
                        Button btn_yes = (Button) dialog.findViewById(R.id.nobtn);
                        btn_yes.setVisibility(View.INVISIBLE);
                        btn_no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        // Assigned to the field rather than a local, so redmee's success path can
                        // dismiss this same dialog later.
                        dialog = new Dialog(mcContext);
                        dialog.setContentView(R.layout.redeem_dialog);
                        final EditText enter_amount = (EditText) dialog.findViewById(R.id.amount);
                        Button redeem_amounts = (Button) dialog.findViewById(R.id.redeem_amounts);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                        WindowManager.LayoutParams lp;
                        lp = new WindowManager.LayoutParams();

                        // Copies the window's current attributes first, so only width and height
                        // change when the params are applied below.
                        lp.copyFrom(dialog.getWindow().getAttributes());

                        // This makes the dialog take up the full width
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        dialog.show();
                        // The widened layout params are applied after show(), on the window the
                        // dialog has just displayed.
                        dialog.getWindow().setAttributes(lp);
                        redeem_amounts.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final String amounts = enter_amount.getText().toString().trim();
                                // An empty entry or a literal "0" gets the "Enter valid amount"
                                // popup and sends no request.
                                if (amounts.equals("") || amounts.equals("0")){
                                    final Dialog dialog = new Dialog(getActivity());
                                    dialog.setContentView(R.layout.save_dialog);
                                    TextView textView = (TextView) dialog.findViewById(R.id.text);
                                    textView.setText(Html.fromHtml("Enter valid amount"));
                                    GlobalConstants.update_textview(textView, "#1a88c8", "#79c4f0");
                                    Button btn_no = (Button) dialog.findViewById(R.id.yesbtn);
                                    Button btn_yes = (Button) dialog.findViewById(R.id.nobtn);
                                    btn_no.setText("OK");
                                    btn_yes.setVisibility(View.INVISIBLE);
                                    btn_no.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                } else {
                                    // The typed amount is compared with the stored balance. For
                                    // example, with a balance of "500", an entry of "600" gives
                                    // 600 > 500 and shows the popup, while "300" passes and is
                                    // sent through redmee("300").
                                    if(Integer.parseInt(amounts)>Integer.parseInt(SaveSharedPreferences.GetPreString(mcContext, "wallet_balance", "0"))){
                                        final Dialog dialog = new Dialog(getActivity());
                                        dialog.setContentView(R.layout.save_dialog);
                                        TextView textView = (TextView) dialog.findViewById(R.id.text);
                                        textView.setText(Html.fromHtml("Enter valid amount"));
                                        GlobalConstants.update_textview(textView, "#1a88c8", "#79c4f0");
                                        Button btn_no = (Button) dialog.findViewById(R.id.yesbtn);
                                        Button btn_yes = (Button) dialog.findViewById(R.id.nobtn);
                                        btn_no.setText("OK");
                                        btn_yes.setVisibility(View.INVISIBLE);
                                        btn_no.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.show();
                                    } else {
                                        redmee(amounts);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
        // Shows the cached balance as typed text, so a stored "250" reads "Rs. 250". The server
        // request below does not change this label.
        wallet_amount.setText("Rs. "+SaveSharedPreferences.GetPreString(mcContext, "wallet_balance", "0"));

        if (Common.isNetworkAvailable(mcContext)) {
            getdata();
        } else {
            // Offline path: reuses the raw JSON that getdata saved under "wallettext" after its
            // last successful parse. Nothing is shown when no response has been cached yet.
            String jsonText2 = SaveSharedPreferences.GetPreString(mcContext, "wallettext", "");
            Log.e(TAG, "response1" + jsonText2);
            if (jsonText2 != null && !jsonText2.equals("")) {
                Log.e(TAG, "Inn3");
                try {
                    Log.e(TAG, "In try");
                    // Parses the same shape as getdata: "status" and "msg" strings plus a "data"
                    // array of WalletModel objects. A missing key throws JSONException, which is
                    // only logged here, with no toast.
                    JSONObject jObject = new JSONObject(jsonText2);
                    status = jObject.getString("status");
                    Log.e(TAG, "STATUS:" + status);
                    message = jObject.getString("msg");
                    Log.e(TAG, "MESSAGE:" + message);
                    JSONArray line = jObject.getJSONArray("data");

                    allSampleData = new ArrayList<WalletModel>();
                    allSampleData.clear();
                    for (int j = 0; j < line.length(); j++) {
                        Log.e(TAG, "FORIN");
                        final JSONObject json2 = line.getJSONObject(j);
                        // Gson maps each array element's JSON onto a WalletModel. The fields
                        // IntroductionAdapter reads are redeem_amt and created_at.
                        WalletModel fis_model = new Gson().fromJson(json2.toString(), WalletModel.class);
                        allSampleData.add(fis_model);
                    }
                    adapter = new IntroductionAdapter(mcContext, allSampleData);
                    listview.setAdapter(adapter);
                } catch (JSONException ex) {
                    Log.e(TAG, "In Catch");
                    ex.printStackTrace();
                }
            }
        }
        return myview;
    }
    /**
     * Fetches this user's redeem history with a GET, while a progress dialog blocks the screen.
     * The progress dialog is dismissed on both success and error.
     */
    private void getdata() {
        progress = new ProgressDialog(mcContext);
        progress.setTitle("");
        progress.setMessage(mcContext.getResources().getString(R.string.please_wait));
        progress.show();
        // The user id from preferences is appended to the URL path, falling back to "0" when
        // absent.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://service.example/api/redeem/" + SaveSharedPreferences.GetPreString(mcContext, "user_id", "0"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so the spinner closes even when the body turns out to
                // be malformed.
                progress.dismiss();
                Log.e(TAG, "response1" + response);
                if (response != null) {
                    Log.e(TAG, "Inn3");
                    try {
                        Log.e(TAG, "In try");
                        JSONObject jObject = new JSONObject(response);
                        status = jObject.getString("status");
                        Log.e(TAG, "STATUS:" + status);
                        message = jObject.getString("msg");
                        Log.e(TAG, "MESSAGE:" + message);
                        JSONArray line = jObject.getJSONArray("data");

                        allSampleData = new ArrayList<WalletModel>();
                        allSampleData.clear();
                        for (int j = 0; j < line.length(); j++) {
                            Log.e(TAG, "FORIN");
                            final JSONObject json2 = line.getJSONObject(j);
                            WalletModel fis_model = new Gson().fromJson(json2.toString(), WalletModel.class);
                            allSampleData.add(fis_model);
                        }
                        adapter = new IntroductionAdapter(mcContext, allSampleData);
                        listview.setAdapter(adapter);
                        // The cache is written only after the whole body has parsed and the list
                        // is shown. A body that throws JSONException leaves the previous cached
                        // copy in place for offline use.
                        SaveSharedPreferences.SavePrefString(mcContext, "wallettext", response);
                    } catch (JSONException ex) {
                        Log.e(TAG, "In Catch");
                        ex.printStackTrace();
                        Toast.makeText(mcContext, mcContext.getResources().getString(R.string.something_went), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("error", error.toString());
                error.printStackTrace();
                progress.dismiss();
                Toast.makeText(mcContext, mcContext.getResources().getString(R.string.something_went), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };

        // Each attempt times out after 10,000 ms. Volley's default retry count and backoff
        // multiplier apply.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Common.getRequestQueue(mcContext);
        requestQueue.add(stringRequest);
    }
    /**
     * Posts a redeem request for the validated amount. The amount is captured as a final String so
     * the anonymous request's getParams can send it.
     */
    private void redmee(final String amounts) {
        progress = new ProgressDialog(mcContext);
        progress.setTitle("");
        progress.setMessage(mcContext.getResources().getString(R.string.please_wait));
        progress.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://service.example/api/redeem", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The user left the wallet before the answer came (getActivity() is null), having
                // closed its dialogs; there is nothing left to close or show.
                if (getActivity() == null) {
                    return;
                }
                progress.dismiss();
                Log.e(TAG, "response1" + response);
                if (response != null) {
                    Log.e(TAG, "Inn3");
                    try {
                        Log.e(TAG, "In try");
                        JSONObject jObject = new JSONObject(response);
                        // optString yields "" for a missing key, so a response without "status"
                        // never closes the redeem dialog.
                        final String status = jObject.optString("status");
                        final String message = jObject.optString("msg");
                        if (status.equals("true")) {
                            // This refers to the field, the redeem-amount dialog opened from the
                            // bottom bar. The local dialog declared below shadows it only inside
                            // the next block.
                            dialog.dismiss();
                        }

                        // A popup appears only when "msg" is empty or absent, and its text comes
                        // from the "message" key instead. For example,
                        // {"status":"false","message":"Low balance"} leaves the entry dialog open
                        // and shows "Low balance".
                        if(message.equals("")){
                            final String error_msg = jObject.optString("message");
                            final Dialog dialog = new Dialog(getActivity());
                            dialog.setContentView(R.layout.save_dialog);
                            TextView textView = (TextView) dialog.findViewById(R.id.text);
                            textView.setText(Html.fromHtml(error_msg));
                            GlobalConstants.update_textview(textView, "#1a88c8", "#79c4f0");
                            Button btn_no = (Button) dialog.findViewById(R.id.yesbtn);
                            Button btn_yes = (Button) dialog.findViewById(R.id.nobtn);
                            btn_no.setText("OK");
                            btn_yes.setVisibility(View.INVISIBLE);
                            btn_no.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    } catch (JSONException ex) {
                        Log.e(TAG, "In Catch");
                        ex.printStackTrace();
                        Toast.makeText(mcContext, mcContext.getResources().getString(R.string.something_went), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure closes the spinner and shows a generic toast. The
                // entry dialog stays open so the user can try again.
                Log.d("error", error.toString());
                error.printStackTrace();
                progress.dismiss();
                Toast.makeText(mcContext, mcContext.getResources().getString(R.string.something_went), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                // Volley form-encodes these pairs into the POST body: the typed amount and the
                // stored user id, which defaults to "0".
                Map<String, String> params = new HashMap<String, String>();
                params.put("redeem_amount", amounts);
                params.put("user_id", SaveSharedPreferences.GetPreString(mcContext, "user_id", "0"));
                Log.i("para", "--" + params.toString());
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Common.getRequestQueue(mcContext);
        requestQueue.add(stringRequest);
    }
    /**
     * Binds each WalletModel to a row that shows the redeemed amount and the request date.
     * getCount follows the size of the list passed in.
     */
    public class IntroductionAdapter extends BaseAdapter {

        Context context;
        ArrayList<WalletModel> data;
        LayoutInflater inflater;

        public IntroductionAdapter(Context context, ArrayList<WalletModel> data) {
            super();
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            // The adapter keeps the list it was given, so it reflects that list's size at the time
            // the ListView asks.
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates a fresh row on every call rather than reusing the recycled view passed in.
            View itemView = inflater.inflate(R.layout.couponcode, parent, false);
            TextView description = (TextView) itemView.findViewById(R.id.description);
            TextView title = (TextView) itemView.findViewById(R.id.title);
            TextView apply = (TextView) itemView.findViewById(R.id.apply);
            // The apply view in the row layout is hidden, so each row shows only the title and the
            // description.
            apply.setVisibility(View.GONE);

            // The title is the redeemed amount with a rupee prefix, for example "Rs. 300". The
            // description is the created_at value with a "Request on : " prefix.
            title.setText("Rs. "+data.get(position).redeem_amt);
            description.setText("Request on : " + data.get(position).getCreated_at());

            return itemView;
        }
    }
}
