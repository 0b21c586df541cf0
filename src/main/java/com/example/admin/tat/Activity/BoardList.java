/*
 * Fetches the list of boards from the listBoard endpoint and shows them in a searchable list.
 * onCreate starts one GET request. Its reply is parsed into BoardListModel objects in the static
 * BoardList_2, which BoardListAdapter then displays. Once the list has loaded, every edit of the
 * search box calls filter, which rebuilds the shown rows from a full copy the adapter took when it
 * was built. Tapping a row opens Standard with that board's board_id.
 */
package com.example.admin.tat.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.tat.Model.BoardListModel;
import com.example.admin.tat.Others.Common;
import com.example.admin.tat.Others.GlobalConstants;
import com.example.admin.tat.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoardList extends AppCompatActivity{
    /**
     * Holds the boards from the latest reply. The adapter shows this very list, so filtering also
     * changes what it holds.
     */
    public static ArrayList<BoardListModel> BoardList_2;
    BoardListAdapter adapter;
    Context mContext;
    ProgressDialog progress;
    ArrayList<HashMap<String, String>> boardList;

    private String TAG = BoardList.class.getSimpleName();
    String  message,result,status ;
    EditText inputSearch;

    ListView listview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.boardlist);

        listview = findViewById(R.id.listview);
        inputSearch = findViewById(R.id.inputSearch);

        mContext = BoardList.this;

        // The list stays empty until the reply arrives; nothing is shown from earlier runs.
        sendRequestBoardList();
    }

    private void sendRequestBoardList() {
        // One dialog per request; both the reply listener and the error listener dismiss it.
        progress = new ProgressDialog(this);
        progress.setTitle("");
        progress.setMessage(mContext.getResources().getString(R.string.please_wait));
        progress.show();
        Log.e(TAG, "Inn1");
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://partners.example/api/listBoard",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progress.dismiss();
                        Log.e(TAG, "response1" + response);
                        // Each reply replaces BoardList_2 with a new list, so boards from an
                        // earlier reply are not kept.
                        BoardList_2 = new ArrayList<>();
                        boardList = new ArrayList<>();
                        if (response != null)
                        {
                            Log.e(TAG, "Inn3");
                            try {
                                Log.e(TAG, "In try");
                                JSONObject jsonObject_1 = new JSONObject(response);
                                // getString throws JSONException when status, message or result is
                                // missing. A result that holds an array comes back as its JSON
                                // text, which is only logged.
                                status = jsonObject_1.getString("status");
                                Log.e(TAG, "STATUS:" + status);
                                message = jsonObject_1.getString("message");
                                Log.e(TAG, "MESSAGE:" + message);
                                result = jsonObject_1.getString("result");
                                Log.e(TAG, "TABLEDATA:" + result);

                                // Every entry must carry board_id, board_name, board_short_name
                                // and is_display. If one is missing, a JSONException leaves the
                                // loop before the adapter is set.
                                JSONArray jsonArray = jsonObject_1.getJSONArray("result");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Log.e(TAG, "FORIN");
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    BoardListModel boardListModel = new BoardListModel();
                                    Log.e(TAG, "CLASSESSSS" + boardListModel);

                                    boardListModel.setBoard_id(jsonObject.getString("board_id"));
                                    boardListModel.setBoard_name(jsonObject.getString("board_name"));
                                    boardListModel.setBoard_short_name(jsonObject.getString("board_short_name"));
                                    boardListModel.setIs_display(jsonObject.getString("is_display"));

                                    BoardList_2.add(boardListModel);
                                }

                                // The adapter shows BoardList_2 itself and keeps its own copy as
                                // the unfiltered set.
                                adapter = new BoardListAdapter(getApplicationContext(), BoardList_2);
                                listview.setAdapter(adapter);

                                inputSearch.addTextChangedListener(new TextWatcher()
                                {
                                    @Override
                                    public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

                                    }

                                    @Override
                                    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                                                  int arg3) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable arg0) {
                                        // For example, typing "SB" gives "sb". filter lowercases
                                        // the text again with the same locale, so the result does
                                        // not change.
                                        String text = inputSearch.getText().toString().toLowerCase(Locale.getDefault());
                                        adapter.filter(text);
                                        // When no board matches, the list is hidden rather than
                                        // left as an empty list.
                                        if(adapter.isEmpty()){
                                            listview.setVisibility(View.GONE);
                                        }else{
                                            listview.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });


                            } catch (JSONException e) {
                                // A reply that can't be parsed is only logged. The dialog is
                                // already gone, and no adapter is set, so the screen stays empty.
                                Log.e(TAG, "In Catch");
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        // Network failures and timeouts reach this listener after the retry policy
                        // gives up; the user sees a toast.
                        Log.d("error", e.toString());
                        e.printStackTrace();
                        progress.dismiss();
                        Toast.makeText(getApplicationContext(), mContext.getResources().getString(R.string.something_went),Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public Map<String, String> getParams() {
                // The map is empty, so the request carries no form parameters.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // The first attempt times out after 10000 ms. Volley's default policy allows one retry
        // with backoff multiplier 1, so the retry waits 10000 + 10000 × 1 = 20000 ms before the
        // error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Common.getRequestQueue(this);
        // add returns at once; the listeners above run when the reply or the failure comes back.
        requestQueue.add(stringRequest);
    }


    /**
     * Displays data, which is the filtered list. arraylist is the full set, and every search is
     * matched against it.
     */
    public class BoardListAdapter extends BaseAdapter {

        Context context;
        ArrayList<BoardListModel> data;
        private ArrayList<BoardListModel> arraylist;

        LayoutInflater inflater;

        public BoardListAdapter(Context context,
                                ArrayList<BoardListModel> data) {
            this.data = data;
            inflater = LayoutInflater.from(context);
            // The copy is taken once, at construction, so clearing data in filter never loses
            // boards from the full set.
            this.arraylist = new ArrayList<BoardListModel>();
            this.arraylist.addAll(data);
        }

        @Override
        public int getCount() {
            // The row count follows the filtered list, so isEmpty turns true when a search matches
            // nothing.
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Each call inflates a new row without a parent.
            convertView = inflater.inflate(R.layout.boardlistadapter, null);

            final TextView board_short_name = (TextView) convertView.findViewById(R.id.board_short_name);
            final TextView board_name = (TextView) convertView.findViewById(R.id.board_name);
            final LinearLayout ll_board_click = (LinearLayout) convertView.findViewById(R.id.ll_board_click);

            board_short_name.setText(data.get(position).getBoard_short_name());
            board_name.setText(data.get(position).getBoard_name());
            GlobalConstants.update_textview(board_short_name, "#1a88c8", "#79c4f0");
            GlobalConstants.update_textview(board_name, "#1a88c8", "#79c4f0");

            ll_board_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // position points into the filtered list, so the board_id sent is that of the
                    // row as shown when tapped.
                    Intent i1 = new Intent(getApplicationContext(), Standard.class);
                    i1.putExtra("board_id",data.get(position).getBoard_id());
                    Log.e(TAG, "board_id :: "+data.get(position).getBoard_id());
                    startActivity(i1);

                }
            });

            return convertView;

        }

        /**
         * Rebuilds data from arraylist and matches case-insensitively on name or short name.
         * Example: with "Central Board"/"CB" and "State Board"/"SB", "board" keeps both by name,
         * "sb" keeps only the second by its short name, and "" restores both.
         */
        public void filter(String charText){
            charText = charText.toLowerCase(Locale.getDefault());
            data.clear();
            if (charText.length() == 0) {
                data.addAll(arraylist);
            } else {
                for (BoardListModel wp : arraylist) {
                    if (wp.getBoard_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                        data.add(wp);
                    }else if (wp.getBoard_short_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                        data.add(wp);
                    }
                }
            }
            // Tells the ListView to redraw from the rebuilt data.
            notifyDataSetChanged();
        }

    }
}
