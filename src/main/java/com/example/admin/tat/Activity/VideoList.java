/*
 * Lists one topic's videos and plays the chosen one in an ExoPlayer view, with buttons to download
 * videos, open attachments and start exams. The list comes from a Volley POST whose raw reply is
 * cached in shared preferences; offline, that cache is parsed and only videos already stored in
 * the files directory are kept. Selecting a row replaces the shared player and either decrypts a
 * local AES/CTR file or streams a URL resolved by the Vimeo extractor, storing the row's ids and
 * attachment in fields the buttons read later. onResume binds the player view and fullscreen
 * dialog, which clicks and rotations rely on.
 */
package com.example.admin.tat.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.admin.tat.Adapter.DownloaDialogdAdapter;
import com.example.admin.tat.Fragment.WelcomeScreen;
import com.example.admin.tat.Model.DownloadDialog;
import com.example.admin.tat.Model.IntroductionPageModel;
import com.example.admin.tat.Model.VideoModel;
import com.example.admin.tat.Others.Common;
import com.example.admin.tat.Others.Crypt.CryptoUtilsTest;
import com.example.admin.tat.Others.GlobalConstants;
import com.example.admin.tat.Others.SaveSharedPreferences;
import com.example.admin.tat.Others.exo.DownloadAndEncryptFileTask;
import com.example.admin.tat.Others.exo.EncryptedFileDataSourceFactory;
import com.example.admin.tat.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import vimeoextractor.OnVimeoExtractionListener;
import vimeoextractor.VimeoExtractor;
import vimeoextractor.VimeoVideo;

public class VideoList extends Activity implements EasyPermissions.PermissionCallbacks {
    ListView listview;
    IntroductionAdapter adapter;
    /**
     * Rows shown by the list; the adapter holds this same list object, so isplay flags set on its
     * items show after notifyDataSetChanged. Static, so every instance shares it, and onCreate
     * replaces it with a fresh list.
     */
    public static ArrayList<VideoModel> allSampleData;
    /**
     * Gradient colour strings from the launching intent, used for the content area and every list
     * row; Color.parseColor throws IllegalArgumentException on a string it cannot parse, so both
     * must be valid colour strings.
     */
    public static String col1, col2;
    LinearLayout data_lay, data_lay_new;
    Context mContext;
    public static ArrayList<IntroductionPageModel> IntroductionList;
    /**
     * Selection state: video_id and attach_url come from the selected row, while topic, subject
     * and chapter ids come from the intent and are passed on to the exam screen.
     */
    String topic_id, attach_url, video_id, chap_ids, topic_name, sub_ids;
    int height, width;
    String status, message, result;
    /**
     * Log tag taken from WelcomeScreen's simple name, so log lines from this screen appear under
     * that tag.
     */
    private String TAG = WelcomeScreen.class.getSimpleName();
    TextView title;
    ImageView backpage, btn_download, btn_file;
    ImageView vid_thumb;
    /**
     * Vimeo id of the selected row; "0" means nothing is selected yet, and both header buttons and
     * the back handler test for it.
     */
    String video_ids = "0";
    ProgressBar progressBar_cyclic;
    DownloadManager downloadManager;

    /**
     * The one player in use; each row selection stops, releases and replaces it, and leaving for
     * an exam or an attachment releases it and sets it to null, which the null checks elsewhere
     * rely on.
     */
    SimpleExoPlayer player;
    /**
     * Built once in onCreate and handed to every player the list creates.
     */
    TrackSelector trackSelector;
    LoadControl loadControl;
    BandwidthMeter bandwidthMeter;
    String popup_status = "1";
    ProgressDialog progress;
    Handler mHandler;
    Runnable mRunnable;
    /**
     * Quality options for the download dialog, refilled by getvideo_data; the dialog's selected
     * index points into this list.
     */
    List<DownloadDialog> modelList = new ArrayList<>();
    URL u = null;
    InputStream is = null;
    /**
     * Request code passed to EasyPermissions when asking for storage access.
     */
    private static final int WRITE_REQUEST_CODE = 300;
    WebView webView;
    /**
     * Never cleared in this class, so every newly built player is attached to the player view.
     */
    boolean isfirsttime = true;
    File rootDir = Environment.getExternalStorageDirectory();

    private PlayerView mExoPlayerView;
    /**
     * Where playback resumes: the window index and position in milliseconds recorded by onPause
     * and carried across recreation by onSaveInstanceState; an INDEX_UNSET window makes
     * playVideo(String) skip the seek.
     */
    private int mResumeWindow;
    private long mResumePosition;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays, and the screen
        // stays on while this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.offline_video_list);
        mContext = this;
        // Restores the resume point and fullscreen flag written by onSaveInstanceState; onResume
        // reads the flag to put the player back into the fullscreen dialog.
        if (savedInstanceState != null) {
            mResumeWindow = savedInstanceState.getInt(STATE_RESUME_WINDOW);
            mResumePosition = savedInstanceState.getLong(STATE_RESUME_POSITION);
            mExoPlayerFullscreen = savedInstanceState.getBoolean(STATE_PLAYER_FULLSCREEN);

        }

        // Installs the shared cookie manager as the process-wide default only when it is not
        // already installed, so repeated creates keep one manager and its cookies.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }
        progressBar_cyclic = (ProgressBar) findViewById(R.id.progressBar_cyclic);
        vid_thumb = (ImageView) findViewById(R.id.vid_thumb);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        allSampleData = new ArrayList<VideoModel>();
        allSampleData.clear();
        // Every extra is read through getExtras() without a null check, so the launching intent
        // must carry a bundle; a missing key simply gives null.
        topic_id = getIntent().getExtras().getString("topic_id");
        sub_ids = getIntent().getExtras().getString("sub_ids");
        chap_ids = getIntent().getExtras().getString("chap_id");
        topic_name = getIntent().getExtras().getString("topic_name");
        col1 = getIntent().getExtras().getString("col1");
        col2 = getIntent().getExtras().getString("col2");
        title = (TextView) findViewById(R.id.title);
        backpage = (ImageView) findViewById(R.id.backpage);
        title.setText(topic_name);
        GlobalConstants.update_textview(title, col1, col2);

        // The back arrow runs the pause logic, which records the resume point and dismisses
        // fullscreen, before finishing.
        backpage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPause();
                finish();

            }
        });

        downloadManager = (DownloadManager) getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        btn_download = (ImageView) findViewById(R.id.btn_download);
        btn_file = (ImageView) findViewById(R.id.btn_file);

        // Makes sure a Forfun folder exists at the root of external storage; mkdirs creates any
        // missing parents and its result is not checked.
        File actual = new File(Environment.getExternalStorageDirectory() + "/Forfun");
        if (!actual.exists()) {
            actual.mkdirs();
        }
        // Download works only once the list is non-empty and a row is selected; it asks the server
        // for quality links of the selected video_id, while the later duplicate check matches on
        // the Vimeo id in video_ids.
        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!(allSampleData.size() <= 0)) {
                    if (!video_ids.equals("0")) {
                        getvideo_data(video_id);
                    }
                }
            }
        });

        // Attachment button: with storage permission, opens the row's attachment if a copy already
        // exists under TAT on external storage, otherwise downloads it; an empty or "null" URL
        // shows an info dialog; without permission it only asks for both storage permissions.
        btn_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!(allSampleData.size() <= 0)) {
                    if (!video_ids.equals("0")) {
                        if (EasyPermissions.hasPermissions(VideoList.this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            if (attach_url != null && !attach_url.equals("") && !attach_url.equals("null")) {

                                String url = attach_url;
                                // Local name is video_id, then "_TAT", then the URL's last path
                                // segment; video_id 12 and a URL ending in /docs/notes.pdf give
                                // 12_TATnotes.pdf, the same name DownloadFiles writes.
                                String    fileName = url.substring(url.lastIndexOf('/') + 1, url.length());
                                fileName = video_id+"_TAT" + fileName;

                                String PATH = Environment.getExternalStorageDirectory() + File.separator + "TAT/" + fileName;
                                File file = new File(PATH);
                                // An existing copy is opened directly rather than downloaded
                                // again.
                                if (file.exists()) {

                                    Intent target = new Intent(Intent.ACTION_VIEW);
                                    // The player is released before another app takes over, so
                                    // playback stops and the next selection builds a new player.
                                    if (player != null) {
                                        Log.i("pause6", "pause");
                                        player.stop();
                                        player.release();
                                        player = null;
                                    }
                                    // From Android N a file URI cannot be shared with another app,
                                    // so a FileProvider content URI with read permission is sent;
                                    // the authority must match a provider declared for this
                                    // package.
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                                        File f = new File(PATH);
                                        Uri apkUri = FileProvider.getUriForFile(VideoList.this, getPackageName() + ".provider", f);
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(apkUri);
                                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        startActivity(intent);
                                    } else {
                                        // Older versions pass the raw path with a PDF type through
                                        // a chooser started in a new task.
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setDataAndType(Uri.parse(PATH), "application/pdf");
                                        Intent intent1 = Intent.createChooser(intent, "Open File");
                                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent1);
                                    }

                                } else {
                                    // The download runs in the background and opens the file
                                    // itself once it is present.
                                    new DownloadFiles().execute(attach_url);

                                }
                            } else {
                                // No attachment: a single-button dialog that neither back nor an
                                // outside touch can cancel, only OK.
                                final Dialog dialog = new Dialog(mContext);
                                dialog.setContentView(R.layout.save_dialog);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setCancelable(false);
                                TextView text = (TextView) dialog.findViewById(R.id.text);
                                text.setText("No Attachment Available");
                                GlobalConstants.update_textview(text, "#1a88c8", "#79c4f0");
                                Button yesbtn = (Button) dialog.findViewById(R.id.yesbtn);
                                yesbtn.setText("OK");
                                yesbtn.setTextColor(Color.parseColor("#ffffff"));
                                yesbtn.setBackgroundColor(Color.parseColor("#1a88c8"));
                                Button nobtn = (Button) dialog.findViewById(R.id.nobtn);
                                nobtn.setVisibility(View.INVISIBLE);
                                yesbtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        } else {
                            EasyPermissions.requestPermissions(VideoList.this, "Write File", WRITE_REQUEST_CODE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    }
                }
            }
        });

        listview = (ListView) findViewById(R.id.listview);
        data_lay = (LinearLayout) findViewById(R.id.data_lay);
        data_lay_new = (LinearLayout) findViewById(R.id.data_lay_new);
        IntroductionList = new ArrayList<>();
        Log.i("col2", "-" + col1 + "-" + col2);
        // Vertical gradient from col1 at the top to col2 at the bottom behind the content area.
        GradientDrawable gradiant = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                Color.parseColor(col1),
                Color.parseColor(col2)
        });
        gradiant.setCornerRadius(0f);
        data_lay_new.setBackground(gradiant);

        // WebView with JavaScript, caches, DOM storage and plugins on; MyChrome lets HTML5 video
        // in it go fullscreen. The list handlers keep it hidden and show the player view instead.
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebChromeClient(new MyChrome());
        // Shared bandwidth meter, adaptive track selection and default load control, reused by
        // every player created below.
        bandwidthMeter = new DefaultBandwidthMeter();

        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);

        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        loadControl = new DefaultLoadControl();

        // Online, the server reply drives the list; offline, the cached reply for this topic is
        // reused, and when none was ever saved diaplydislog is called instead.
        if (Common.isNetworkAvailable(mContext)) {
            gethomepagedata();
        } else {
            // Offline: rebuild the list from the cached response, keeping only downloaded videos
            String response1 = SaveSharedPreferences.GetPreString(mContext, "vid_" + topic_id, "");
            if (response1 != null && !response1.equals("")) {
                Log.e(TAG, "Inn3");
                try {
                    // Parsing json object response
                    // response will be a json object
                    Log.e(TAG, "In try");
                    JSONObject chapterobj = new JSONObject(response1);


                    // getString on "result" returns the array as JSON text, used only for logging,
                    // while getJSONArray parses the same key; a missing status, message or result
                    // key throws JSONException and skips the whole list.
                    status = chapterobj.getString("status");
                    Log.e(TAG, "STATUS:" + status);
                    message = chapterobj.getString("message");
                    Log.e(TAG, "MESSAGE:" + message);
                    result = chapterobj.getString("result");
                    Log.e(TAG, "TABLEDATA:" + result);
                    JSONArray all_data = chapterobj.getJSONArray("result");
                    allSampleData.clear();
                    for (int i = 0; i < all_data.length(); i++) {
                        Log.e(TAG, "FORIN");

                        JSONObject college = null;
                        college = all_data.getJSONObject(i);
                        Gson gson = new Gson();
                        String json = college.toString();
                        VideoModel hc = gson.fromJson(json, VideoModel.class);

                        // A cached row counts as playable offline only if some file in the files
                        // directory has its Vimeo id before the first underscore, matching the
                        // names getvideo_data writes; id 987 matches 987_123_tat__Algebra.mp4.
                        boolean ask = false;

                        File dir = new File(mContext.getFilesDir() + "");

                        for (File file : dir.listFiles()) {
                            if (file.getName().split("_")[0].equals(hc.getVimeo_video_id())) {
                                ask = true;
                                break;
                            }
                        }
                        // Kept rows also need is_display "1", and only the first kept row starts
                        // highlighted.
                        if (ask) {
                            if (hc.is_display.equals("1")) {
                                if (allSampleData.size() == 0) {
                                    hc.setIsplay(true);
                                } else {
                                    hc.setIsplay(false);
                                }
                                allSampleData.add(hc);
                            }
                        }

                    }


                    adapter = new IntroductionAdapter(mContext, allSampleData);
                    listview.setAdapter(adapter);
                    // Offline selection does the same bookkeeping as the online handler but only
                    // plays a local file; there is no streaming fallback, and the download button
                    // is left as it is.
                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String[] arry = allSampleData.get(position).getVideo_url().split("/");
                            video_ids = allSampleData.get(position).getVimeo_video_id();
                            video_id = allSampleData.get(position).getVideo_id();
                            attach_url = allSampleData.get(position).getDocument_file();
                            popup_status = allSampleData.get(position).getPopup_status();
                            Log.i("video_idddd", "-" + video_id + "-" + position);
                            // The attachment icon is active only for a non-empty URL other than
                            // the text "null", the same test the attachment button applies.
                            if (attach_url != null && !attach_url.equals("") && !attach_url.equals("null")) {
                                btn_file.setImageResource(R.drawable.atach_active);
                            } else {
                                btn_file.setImageResource(R.drawable.attach_inctive);
                            }

                            // Exactly one row, the clicked one, is flagged as playing;
                            // notifyDataSetChanged redraws the highlight.
                            for (int j = 0; j < allSampleData.size(); j++) {
                                if (j == position) {
                                    allSampleData.get(j).setIsplay(true);
                                } else {
                                    allSampleData.get(j).setIsplay(false);

                                }
                            }
                            adapter.notifyDataSetChanged();
                            if (mExoPlayerView.getPlayer() != null) {
                                Log.i("in112", "inn1" + mExoPlayerView.getPlayer().getPlaybackState() + "-" + mExoPlayerView.getPlayer().getBufferedPercentage() + "-" + mExoPlayerView.getPlayer().getPlayWhenReady());
                            }

                            // The old player is stopped and released before a new one is built, so
                            // only one player holds decoders at a time.
                            if (player != null) {
                                Log.i("in113", "inn1-" + video_ids + "-" + player.isLoading() + "-" + player.getPlaybackState() + "-");
                                player.stop();
                                player.seekTo(0);
                                player.release();
                            }
                            player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(mContext), trackSelector, loadControl);
                            if (isfirsttime) {
                                mExoPlayerView.setPlayer(player);
                            }

                            boolean ask = false;
                            String filename = "";
                            // Finds the stored file whose text before the first underscore equals
                            // the selected Vimeo id; the loop stops at the first match.
                            File dir = new File(mContext.getFilesDir() + "");
                            for (File file : dir.listFiles()) {
                                if (file.getName().split("_")[0].equals(video_ids)) {
                                    ask = true;
                                    filename = file.getName();
                                    break;
                                }
                            }
                            if (ask) {
                                mExoPlayerView.setVisibility(View.VISIBLE);
                                webView.setVisibility(View.GONE);
                                File file = new File(mContext.getFilesDir() + "/" + filename);
                                playVideo(file);
                            }
                        }
                    });

                    if (allSampleData.size() > 0) {
                        String[] arry = allSampleData.get(0).getVideo_url().split("/");

                    }


                } catch (JSONException e) {
                    Log.e(TAG, "In Catch");
                    e.printStackTrace();
                }
            } else {

                GlobalConstants.diaplydislog(mContext, false);

            }
        }


    }

    /**
     * Fullscreen support: a dialog that borrows the player view, the control icon that switches
     * between expand and shrink, and the flag saying which parent holds the view.
     */
    private Dialog mFullScreenDialog;
    private ImageView mFullScreenIcon;

    private FrameLayout mFullScreenButton;

    private boolean mExoPlayerFullscreen = false;

    /**
     * Cookie store that accepts cookies only from the server that set them; installed as the
     * default CookieHandler in onCreate.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER = new CookieManager();

    static {
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivity.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Fetches the topic's video list, caches the raw reply, builds the list and auto-selects the
     * first displayed video; a progress dialog covers the request and is dismissed on both success
     * and error.
     */
    private void gethomepagedata() {
        progress = new ProgressDialog(mContext);
        progress.setTitle("");
        progress.setMessage(mContext.getResources().getString(R.string.please_wait));
        progress.show();

        String url = "https://portal.example/api/videoList";
        Log.e("VIDEOLIST", "Inn1" + url + "/" + topic_id);
        StringRequest strreq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String Response) {

                // The dialog closes before parsing, so a parse error still clears it.
                progress.dismiss();
                Log.e(TAG, "response1" + Response);
                // Caching happens before parsing, so a reply that later fails to parse is still
                // what the offline path will read.
                SaveSharedPreferences.SavePrefString(mContext, "vid_" + topic_id, Response);

                if (Response != null) {
                    Log.e(TAG, "Inn3");
                    try {
                        // Parsing json object response
                        // response will be a json object
                        Log.e(TAG, "In try");
                        JSONObject chapterobj = new JSONObject(Response);


                        status = chapterobj.getString("status");
                        Log.e(TAG, "STATUS:" + status);
                        message = chapterobj.getString("message");
                        Log.e(TAG, "MESSAGE:" + message);
                        result = chapterobj.getString("result");
                        Log.e(TAG, "TABLEDATA:" + result);
                        JSONArray all_data = chapterobj.getJSONArray("result");
                        // Cleared first, so a repeated reply replaces the rows rather than
                        // appending to them.
                        allSampleData.clear();
                        for (int i = 0; i < all_data.length(); i++) {
                            Log.e(TAG, "FORIN");

                            JSONObject college = null;
                            college = all_data.getJSONObject(i);
                            Gson gson = new Gson();
                            String json = college.toString();
                            VideoModel hc = gson.fromJson(json, VideoModel.class);
                            // Rows with is_display other than "1" are dropped; with is_display
                            // "1", "0", "1" the list holds the first and third entries and only
                            // the first is highlighted.
                            if (hc.is_display.equals("1")) {
                                if (allSampleData.size() == 0) {
                                    hc.setIsplay(true);

                                } else {
                                    hc.setIsplay(false);
                                }
                                allSampleData.add(hc);
                            }

                        }


                        adapter = new IntroductionAdapter(mContext, allSampleData);
                        listview.setAdapter(adapter);
                        // Online selection: records the row's ids and attachment, moves the
                        // highlight, replaces the player, then plays a matching local file by
                        // decrypting it or streams the row through the Vimeo extractor.
                        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                if (player != null) {
                                    Log.i("in114", "inn1-" + video_ids + "-" + player.isLoading() + "-" + player.getPlaybackState() + "-");
                                }
                                String[] arry = allSampleData.get(position).getVideo_url().split("/");
                                video_ids = allSampleData.get(position).getVimeo_video_id();
                                video_id = allSampleData.get(position).getVideo_id();
                                attach_url = allSampleData.get(position).getDocument_file();
                                popup_status = allSampleData.get(position).getPopup_status();
                                Log.i("video_idddd", "-" + video_id + "-" + position);
                                if (attach_url != null && !attach_url.equals("") && !attach_url.equals("null")) {
                                    btn_file.setImageResource(R.drawable.atach_active);
                                } else {
                                    btn_file.setImageResource(R.drawable.attach_inctive);
                                }

                                for (int j = 0; j < allSampleData.size(); j++) {
                                    if (j == position) {
                                        allSampleData.get(j).setIsplay(true);
                                    } else {
                                        allSampleData.get(j).setIsplay(false);

                                    }
                                }
                                adapter.notifyDataSetChanged();

                                if (player != null) {
                                    Log.i("in113", "inn1-" + video_ids + "-" + player.isLoading() + "-" + player.getPlaybackState() + "-");
                                    player.stop();
                                    player.seekTo(0);
                                    player.release();
                                }
                                player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(mContext), trackSelector, loadControl);
                                if (isfirsttime) {
                                    mExoPlayerView.setPlayer(player);
                                }
                                // A newly chosen video starts from its beginning, not where the
                                // last one was paused.
                                mResumeWindow = C.INDEX_UNSET;

                                boolean ask = false;
                                String filename = "";
                                File dir = new File(mContext.getFilesDir() + "");
                                for (File file : dir.listFiles()) {
                                    if (file.getName().split("_")[0].equals(video_ids)) {
                                        ask = true;
                                        filename = file.getName();
                                        break;
                                    }
                                }
                                // A local copy disables the download button and shows the
                                // stored-video icon; otherwise the download icon is shown and
                                // enabled.
                                if (ask) {
                                    btn_download.setBackgroundResource(R.drawable.mobile_store_video);
                                    btn_download.setEnabled(false);
                                    mExoPlayerView.setVisibility(View.VISIBLE);
                                    webView.setVisibility(View.GONE);
                                    File file = new File(mContext.getFilesDir() + "/" + filename);
                                    playVideo(file);
                                } else {
                                    btn_download.setBackgroundResource(R.drawable.ic_download);
                                    btn_download.setEnabled(true);
                                    webView.setVisibility(View.GONE);
                                    mExoPlayerView.setVisibility(View.VISIBLE);
                                    fetchMyVideoEXtrator(allSampleData.get(position).getVimeo_video_id());

                                }
                            }
                        });

                        // The first row is selected automatically with the same steps as a click,
                        // except the resume point is kept, so a recreated screen continues where
                        // onPause left it. It always streams; the local-file check here only sets
                        // the download button.
                        if (allSampleData.size() > 0) {
                            if (player != null) {
                                Log.i("in113", "inn1-" + video_ids + "-" + player.isLoading() + "-" + player.getPlaybackState() + "-");
                                player.stop();
                                player.seekTo(0);
                                player.release();
                            }
                            player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(mContext), trackSelector, loadControl);
                            if (isfirsttime) {
                                mExoPlayerView.setPlayer(player);
                            }
                            String[] arry = allSampleData.get(0).getVideo_url().split("/");

                            video_ids = allSampleData.get(0).getVimeo_video_id();
                            video_id = allSampleData.get(0).getVideo_id();
                            attach_url = allSampleData.get(0).getDocument_file();
                            popup_status = allSampleData.get(0).getPopup_status();
                            if (attach_url != null && !attach_url.equals("") && !attach_url.equals("null")) {
                                btn_file.setImageResource(R.drawable.atach_active);
                            } else {
                                btn_file.setImageResource(R.drawable.attach_inctive);
                            }

                            webView.setVisibility(View.GONE);
                            mExoPlayerView.setVisibility(View.VISIBLE);
                            boolean ask = false;
                            File dir = new File(mContext.getFilesDir() + "");
                            for (File file : dir.listFiles()) {
                                if (file.getName().split("_")[0].equals(video_ids)) {
                                    ask = true;
                                    break;
                                }
                            }
                            if (ask) {
                                btn_download.setBackgroundResource(R.drawable.mobile_store_video);
                                btn_download.setEnabled(false);
                            } else {
                                btn_download.setBackgroundResource(R.drawable.ic_download);
                                btn_download.setEnabled(true);

                            }
                            fetchMyVideoEXtrator(allSampleData.get(0).getVimeo_video_id());
                        }


                    } catch (JSONException e) {
                        Log.e(TAG, "In Catch");
                        e.printStackTrace();
                    }
                }

            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("error", error.toString());
                        error.printStackTrace();

                        progress.dismiss();
                        showNetworkDialog();
                    }
                }) {

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", SaveSharedPreferences.GetPreString(mContext, "user_id", "0"));
                params.put("topic_id", topic_id);
                Log.e(TAG, "PARAMS : " + params);
                return params;
            }
        };

        // 10 s timeout with one retry; Volley's backoff adds the timeout times 1.0, so the retry
        // waits up to 20 s.
        strreq.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));

        RequestQueue requestQueue = Common.getRequestQueue(mContext);
        requestQueue.add(strreq);


    }

    /**
     * Row adapter over the shared video list. Each getView inflates a fresh row without reusing
     * convertView and starts a thumbnail lookup for that row's Vimeo id; getItem and getItemId
     * give no data, so click handlers read allSampleData by position.
     */
    public class IntroductionAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        ArrayList<VideoModel> data;

        public IntroductionAdapter(Context context, ArrayList<VideoModel> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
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
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View itemView = inflater.inflate(R.layout.introductionadapter,
                    parent, false);
            final TextView questionText = (TextView) itemView.findViewById(R.id.question);
            final TextView exam = (TextView) itemView.findViewById(R.id.exam);

            final LinearLayout itemview = (LinearLayout) itemView.findViewById(R.id.itemview);
            final ImageView imgdishesimg = (ImageView) itemView.findViewById(R.id.imgdishesimg);
            final ImageView play_button = (ImageView) itemView.findViewById(R.id.play_button);
            final ImageView exam_button = (ImageView) itemView.findViewById(R.id.exam_button);
            play_button.setVisibility(View.GONE);
            exam_button.setVisibility(View.VISIBLE);
            GradientDrawable gradiant1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                    Color.parseColor(col1),
                    Color.parseColor(col2)
            });
            gradiant1.setCornerRadius(0f);
            final String[] hdimg = {""};
            // The thumbnail arrives later in a callback, so Glide loading is posted to the UI
            // thread and skipped once the activity is finishing or destroyed. The 960 thumbnail is
            // preferred, falling back to 1280; a failure leaves the row's image as it was.
            VimeoExtractor.getInstance().fetchVideoWithIdentifier(data.get(position).getVimeo_video_id(), null, new OnVimeoExtractionListener() {
                @Override
                public void onSuccess(VimeoVideo video) {
                    Gson gson = new Gson();
                    String smallimg = video.getThumbs().get("base");
                    String himg = "";
                    if (video.getThumbs().containsKey("960")) {
                        himg = video.getThumbs().get("960");

                    } else {
                        himg = video.getThumbs().get("1280");
                    }
                    hdimg[0] = himg;
                    final String finalHImage = himg;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing() && !isDestroyed()) {
                                Glide.with(mContext).load(finalHImage).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).dontAnimate().into(imgdishesimg);
                            }
                        }
                    });

                }

                @Override
                public void onFailure(Throwable throwable) {

                }
            });

            // Playing row: light grey background with a black title; other rows are transparent
            // with a white title.
            if (data.get(position).isplay) {
                itemview.setBackgroundColor(Color.LTGRAY);
                questionText.setTextColor(Color.BLACK);


            } else {
                itemview.setBackgroundColor(Color.TRANSPARENT);
                questionText.setTextColor(Color.WHITE);
            }
            questionText.setText(data.get(position).getVideo_title());

            // Exam icon on each row: releases the player, then opens ExamScreen with the intent's
            // subject and topic and this row's chapter and video ids.
            exam_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (player != null) {
                        Log.i("pause6", "pause");
                        player.stop();
                        player.release();
                        player = null;
                    }
                    Intent iexm = new Intent(VideoList.this.mContext, ExamScreen.class);
                    iexm.putExtra("sub_id", sub_ids);
                    iexm.putExtra("topic_id", topic_id);
                    iexm.putExtra("chap_id", data.get(position).getChapter_id());
                    iexm.putExtra("video_id", data.get(position).getVideo_id());
                    startActivity(iexm);
                }
            });

            return itemView;
        }
    }

    /**
     * Asks the server for the download links of one video and, if any exist, shows a dialog to
     * pick a quality; the pick is downloaded, encrypted with AES/CTR and stored in the files
     * directory under the Vimeo id prefix.
     */
    private void getvideo_data(String vidid) {

        progress = new ProgressDialog(mContext);
        progress.setTitle("");
        progress.setMessage(mContext.getResources().getString(R.string.please_wait));
        progress.show();

        String url = "https://portal.example/api/listVideoLinks";
        Log.e("VIDEOLIST", "Inn1" + url + "/" + vidid);
        StringRequest strreq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String Response) {

                progress.dismiss();
                Log.e(TAG, "response1" + Response);

                if (Response != null) {
                    Log.e(TAG, "Inn3");
                    try {
                        // Parsing json object response
                        // response will be a json object
                        Log.e(TAG, "In try");
                        JSONObject chapterobj = new JSONObject(Response);


                        status = chapterobj.getString("status");
                        Log.e(TAG, "STATUS:" + status);
                        message = chapterobj.getString("message");
                        Log.e(TAG, "MESSAGE:" + message);
                        result = chapterobj.getString("result");
                        Log.e(TAG, "TABLEDATA:" + result);
                        JSONArray all_data = chapterobj.getJSONArray("result");
                        modelList.clear();
                        // Only the first result object is read. Links are added in fixed order,
                        // 1080p, 720p, 540p, 360p, then original, skipping null, "null" or empty
                        // values; only video_link2 and video_link4 set give two options, 720p then
                        // 360p. A missing key throws JSONException and no dialog appears.
                        if (all_data.length() > 0) {
                            JSONObject hc = all_data.getJSONObject(0);
                            if (hc.getString("video_link1") != null && !hc.getString("video_link1").equals("null") && !hc.getString("video_link1").equals("")) {
                                modelList.add(new DownloadDialog(hc.getString("video_link1"), "1080p Full HD"));
                            }
                            if (hc.getString("video_link2") != null && !hc.getString("video_link2").equals("null") && !hc.getString("video_link2").equals("")) {
                                modelList.add(new DownloadDialog(hc.getString("video_link2"), "720p  HD"));
                            }
                            if (hc.getString("video_link3") != null && !hc.getString("video_link3").equals("null") && !hc.getString("video_link3").equals("")) {
                                modelList.add(new DownloadDialog(hc.getString("video_link3"), "540p  qHD"));
                            }
                            if (hc.getString("video_link4") != null && !hc.getString("video_link4").equals("null") && !hc.getString("video_link4").equals("")) {
                                modelList.add(new DownloadDialog(hc.getString("video_link4"), "360p  VGA"));
                            }
                            if (hc.getString("video_link5") != null && !hc.getString("video_link5").equals("null") && !hc.getString("video_link5").equals("")) {
                                modelList.add(new DownloadDialog(hc.getString("video_link5"), "Original"));
                            }

                        }


                        AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
                        LayoutInflater inflater = LayoutInflater.from(mContext);

                        View dialogLayout = inflater.inflate(R.layout.download_dialog, null);
                        builder1.setView(dialogLayout);
                        // The options sit in a RecyclerView inside a custom layout, with dividers
                        // along the list direction; download_vid is the confirm control.
                        RecyclerView recyclerView = (RecyclerView) dialogLayout.findViewById(R.id.recycler_view);
                        TextView download_vid = (TextView) dialogLayout.findViewById(R.id.download_vid);


                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), mLayoutManager.getOrientation()));
                        DownloaDialogdAdapter mAdapter = new DownloaDialogdAdapter(modelList, mContext);

                        recyclerView.setAdapter(mAdapter);
                        final AlertDialog alrt;
                        // The dialog is shown only when at least one option exists; otherwise a
                        // toast reports that no download is available.
                        if (mAdapter.getItemCount() > 0) {

                            alrt = builder1.show();
                        } else {
                            alrt = null;
                            Toast.makeText(mContext, "Download Not Available", Toast.LENGTH_LONG).show();
                        }
                        // Confirm closes the dialog, then uses the adapter's static
                        // lastSelectedPosition, where -1 means nothing chosen, as an index into
                        // modelList.
                        download_vid.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                alrt.dismiss();
                                if (DownloaDialogdAdapter.lastSelectedPosition != -1) {
                                    // A second download is refused when any stored file already
                                    // starts with this Vimeo id, so this dialog stores at most one
                                    // copy per video.
                                    boolean ask = false;
                                    File dir = new File(mContext.getFilesDir() + "");
                                    for (File file : dir.listFiles()) {
                                        if (file.getName().split("_")[0].equals(VideoList.this.video_ids)) {
                                            ask = true;
                                            break;
                                        }
                                    }
                                    if (ask) {
                                        Toast.makeText(mContext, "Video Already Downloaded", Toast.LENGTH_LONG).show();
                                    } else {
                                        // Key and IV must match those in playVideo(File), since
                                        // CTR decryption needs the same key and counter start; CTR
                                        // uses no padding, so the stored file has the same length
                                        // as the video.
                                        String key = "YOUR_AES_KEY_16B";
                                        SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
                                        IvParameterSpec iv = new IvParameterSpec("YOUR_AES_IV_16BY".getBytes());
                                        Cipher cipher;
                                        try {
                                            cipher = Cipher.getInstance("AES/CTR/NoPadding");
                                            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, iv);

                                            // Name layout is vimeoId_millis_tat__topic.mp4, e.g.
                                            // 987_123_tat__Algebra.mp4; the part before the first
                                            // underscore is what the list and the duplicate check
                                            // match on, so the id must stay first.
                                            String file_nam = VideoList.this.video_ids + "_" + System.currentTimeMillis() + "_tat__" + topic_name + ".mp4";
                                            File encryptedFile = new File(getFilesDir(), file_nam);
                                            // The task receives the chosen link, the target file
                                            // and the initialised cipher, and runs asynchronously.
                                            new DownloadAndEncryptFileTask(
                                                    modelList.get(DownloaDialogdAdapter.lastSelectedPosition).getUrl(),
                                                    encryptedFile,
                                                    cipher, VideoList.this.mContext)
                                                    .execute();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });


                    } catch (JSONException e) {
                        Log.e(TAG, "In Catch");
                        e.printStackTrace();
                    }
                }

            }
        },
                new Response.ErrorListener() {
                    // On failure only the progress dialog closes; no message is shown.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("error", error.toString());
                        error.printStackTrace();

                        progress.dismiss();
                    }
                }) {

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Form body carries only video_id.
                params.put("video_id", vidid);
                return params;
            }
        };

        strreq.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));

        RequestQueue requestQueue = Common.getRequestQueue(mContext);
        requestQueue.add(strreq);
    }

    private void authenticateWithClientCredentials() {
    }

    /**
     * Returns at once when the URI has no query string.
     */
    private void authenticateWithCodeGrant(Uri uri) {
        String queryString = uri.getQuery();
        if (queryString == null || queryString.isEmpty()) {
            return;
        }
    }


    /**
     * Forwards the launching intent's data URI to authenticateWithCodeGrant when it was started
     * with ACTION_VIEW and carries a URI.
     */
    private void handleCodeGrantIfNecessary() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        String action = getIntent().getAction();
        Uri data = getIntent().getData();

        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            authenticateWithCodeGrant(data);
        }
    }

    /**
     * Resolves a Vimeo id into stream URLs and thumbnails, then streams the 360p rendition, or
     * 540p when 360p is absent, and shows the large thumbnail until the player reports a state
     * change. Failure is only logged, leaving the player unprepared.
     */
    private void fetchMyVideoEXtrator(final String id) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Log.i("start", "1");
                VimeoExtractor.getInstance().fetchVideoWithIdentifier(id, null, new OnVimeoExtractionListener() {
                    @Override
                    public void onSuccess(final VimeoVideo video) {
                        Gson gson = new Gson();
                        Log.i("start", "1s");

                        String stream540 = video.getStreams().get("540p");
                        String stream360 = "";
                        if (video.getStreams().containsKey("360p")) {
                            stream360 = video.getStreams().get("360p");
                        } else {
                            stream360 = video.getStreams().get("540p");
                        }
                        Log.i("start", "1s2");
                        String hImage = video.getThumbs().get("base");
                        String himgs = "";
                        if (video.getThumbs().containsKey("960")) {
                            himgs = video.getThumbs().get("960");
                        } else {
                            himgs = video.getThumbs().get("1280");
                        }
                        final String finalHImage1 = himgs;
                        // The extractor callback may run off the main thread, so the thumbnail
                        // view is touched through runOnUiThread and only while the activity is
                        // alive.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing() && !isDestroyed()) {
                                    vid_thumb.setVisibility(View.VISIBLE);
                                    Glide.with(mContext).load(finalHImage1).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).dontAnimate().into(vid_thumb);
                                }
                            }
                        });
                        playVideo(stream360);

                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Log.i("start", "1f");
                    }
                });
            }

        });

    }

    private MediaSource mVideoSource = null;

    /**
     * Streams a URL into the current player on the UI thread, since callers include extractor
     * callbacks; nothing happens while player is null, such as after leaving for an exam. The
     * source reads through the default data source and extractors.
     */
    public void playVideo(final String stram) {
        Log.i("start", "1s3");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    Log.i("start", "1s4");

                    DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(mContext, Util.getUserAgent(mContext, "CloudinaryExoplayer"));
                    ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                    Uri daUri = Uri.parse(stram);
                    mVideoSource = new ExtractorMediaSource(daUri, dataSourceFactory, extractorsFactory, null, null);
                    Log.i("start", "1s5");
                    BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

                    TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);

                    TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
                    LoadControl loadControl = new DefaultLoadControl();
                    // Prepare, then seek when a resume window is set; window 0 and position 42000
                    // recorded by onPause resume this video at 42 s. Row clicks clear the window
                    // first, so a new selection starts at zero.
                    player.prepare(mVideoSource);
                    Log.i("start", "1s6");
                    boolean haveResumePosition = mResumeWindow != C.INDEX_UNSET;
                    if (haveResumePosition) {
                        mExoPlayerView.getPlayer().seekTo(mResumeWindow, mResumePosition);
                    }
                    Log.i("start", "1s7");
                    player.setPlayWhenReady(true);


                    // Each call adds a new listener to whatever player is current; loading drives
                    // the spinner, and any state change hides the thumbnail and spinner.
                    player.addListener(new Player.EventListener() {

                        @Override
                        public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
                            Log.i("start", "18");
                        }

                        @Override
                        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                            Log.i("start", "19");
                        }

                        @Override
                        public void onLoadingChanged(boolean isLoading) {
                            Log.i("start", "121" + isLoading);

                            // Spinner is visible while loading and hidden otherwise.
                            if (!isLoading) {
                                progressBar_cyclic.setVisibility(View.GONE);


                            } else {
                                progressBar_cyclic.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                            Log.i("start", "122");
                            vid_thumb.setVisibility(View.GONE);
                            progressBar_cyclic.setVisibility(View.GONE);
                            // At the end of the video a non-cancellable dialog offers the exam: No
                            // just closes it, Yes releases the player and opens ExamScreen with
                            // the intent's subject, topic and chapter and the selected video_id.
                            if (playbackState == Player.STATE_ENDED) {
                                Log.i("complte", "complete");

                                final Dialog dialog = new Dialog(mContext);
                                dialog.setContentView(R.layout.save_dialog);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setCancelable(false);
                                TextView text = (TextView) dialog.findViewById(R.id.text);
                                text.setText("Want to give exam?");
                                GlobalConstants.update_textview(text, "#1a88c8", "#79c4f0");
                                Button yesbtn = (Button) dialog.findViewById(R.id.yesbtn);
                                Button nobtn = (Button) dialog.findViewById(R.id.nobtn);
                                GlobalConstants.update_button(yesbtn, "#1a88c8", "#79c4f0");
                                GlobalConstants.update_button(nobtn, "#1a88c8", "#79c4f0");
                                nobtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        dialog.dismiss();
                                    }
                                });
                                yesbtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        if (player != null) {
                                            Log.i("pause6", "pause");
                                            player.stop();
                                            player.release();
                                            player = null;
                                        }
                                        Intent iexm = new Intent(mContext, ExamScreen.class);
                                        iexm.putExtra("sub_id", sub_ids);
                                        iexm.putExtra("topic_id", topic_id);
                                        iexm.putExtra("chap_id", chap_ids);
                                        iexm.putExtra("video_id", video_id);
                                        mContext.startActivity(iexm);
                                    }
                                });
                                dialog.show();


                            }

                        }

                        @Override
                        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                        }

                        @Override
                        public void onRepeatModeChanged(int repeatMode) {
                            Log.i("start", "123");
                        }

                        @Override
                        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                        }

                        @Override
                        public void onPlayerError(ExoPlaybackException error) {
                            // Playback errors are only logged.
                            Log.i("start", "125" + error.getLocalizedMessage());
                        }

                        @Override
                        public void onPositionDiscontinuity(int reason) {

                        }

                        @Override
                        public void onSeekProcessed() {

                        }
                    });
                }

            }
        });

    }

    /**
     * Blocking download of a URL into title.mp4 in the app's external Movies directory, copying 5
     * KB at a time until read returns 0 or less. It returns null on success and failure alike and
     * errors only reach the log; on the main thread the network access throws.
     */
    public String DownloadFile(String fileURL, String title)
    {
        try {
            File root = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            URL u = new URL(fileURL);
            HttpURLConnection c = (HttpURLConnection) u.openConnection();
            c.setRequestMethod("GET");
            c.setDoOutput(true);
            c.connect();

            FileOutputStream f = new FileOutputStream(new File(root, title+".mp4"));

            InputStream in = new BufferedInputStream(c.getInputStream(), 5 * 1024);

            final int BUFFER_SIZE = 5 * 1024;
            byte[] buffer = new byte[BUFFER_SIZE];
            int bufferLength = 0;
            while((bufferLength = in.read(buffer)) > 0){
                f.write(buffer, 0, bufferLength);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * Queues a hidden DownloadManager download as title_millis.mp4 and, three seconds later, hands
     * that same file name to CryptoUtilsTest.encrypt. The enqueue only happens from KitKat upward,
     * while the encrypt step is scheduled on every version.
     */
    public void downloadFile(String url,String title) {

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDescription("Sample Music File");   //appears the same in Notification bar while downloading
        request.setTitle(title+".mp4");
        // From Honeycomb on the download stays out of the notification shade, and media scanning
        // is allowed.
        request.setVisibleInDownloadsUi(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        }

        final String tmpVideoFileName = title+"_"+System.currentTimeMillis()+".mp4";
        // Destination is the File folder of the app-specific external files directory.
        request.setDestinationInExternalFilesDir(mContext, "/File", tmpVideoFileName);


        DownloadManager manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(manager).enqueue(request);


        }
        Log.i("downnnnnnnnnnnnnnnnnnnn","oiioiooio"+tmpVideoFileName);
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                            CryptoUtilsTest.encrypt(mContext, tmpVideoFileName);
                    }
                },
                3000
        );
    }

    /**
     * Plays an AES/CTR-encrypted local file in the current player: the decrypt cipher with its key
     * and IV goes to EncryptedFileDataSourceFactory, which decrypts as ExoPlayer reads. The row
     * handlers create the player first. It adds no listener and ignores the resume point, so
     * encrypted playback starts at zero without the end-of-video exam prompt.
     */
    public void playVideo(File encryptedFile) {
        String key = "YOUR_AES_KEY_16B";
        SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");

        IvParameterSpec iv = new IvParameterSpec("YOUR_AES_IV_16BY".getBytes());
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, iv);
        } catch (Exception e) {
            e.printStackTrace();
        }

        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        EncryptedFileDataSourceFactory encryptedFileDataSourceFactory = new EncryptedFileDataSourceFactory(cipher, secretKeySpec, iv, bandwidthMeter);
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        try {
            // Any failure while building the source or preparing is logged and playback does not
            // start.
            Uri encryptedFileUri = Uri.fromFile(encryptedFile);
            ExtractorMediaSource extractorMediaSource = new ExtractorMediaSource(encryptedFileUri, encryptedFileDataSourceFactory, extractorsFactory, null, null);
            player.prepare(extractorMediaSource);
            player.setPlayWhenReady(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create a directory if one does not exist in the external storage directory
     *
     * @param dirName path of the directory to create
     */
    public void checkAndCreateDirectory(String dirName) {
        // rootDir plus dirName is plain string joining, so dirName needs its own leading slash:
        // "/my_downloads" gives the folder my_downloads under external storage.
        File new_dir = new File(rootDir + dirName);
        if (!new_dir.exists()) {
            new_dir.mkdirs();
        }
    }

    //download function
    class DownloadFileAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // showDialog with DIALOG_DOWNLOAD_PROGRESS makes the activity call onCreateDialog,
            // which builds mProgressDialog; onProgressUpdate and onPostExecute rely on that.
            showDialog(DIALOG_DOWNLOAD_PROGRESS);
        }

        @Override
        protected String doInBackground(String... aurl) {

            // Ignores its argument and fetches a fixed PDF into
            // rootDir/my_downloads/<video_id>.pdf; that folder must already exist, for example
            // through checkAndCreateDirectory, or createNewFile throws and only a log line
            // remains.
            try {
                URL u = new URL("https://www.tutorialspoint.com/recruitment_and_selection/recruitment_and_selection_tutorial.pdf");
                HttpURLConnection c = (HttpURLConnection) u.openConnection();
                c.setRequestMethod("GET");
                c.setDoOutput(true);
                c.connect();

                int lenghtOfFile = c.getContentLength();


                File outputFile = new File(rootDir + "/my_downloads/", video_id + ".pdf");
                outputFile.createNewFile();
                FileOutputStream fos = new FileOutputStream(outputFile);

                InputStream is = c.getInputStream();

                byte[] buffer = new byte[1024];
                int len1 = 0;
                long total = 0;

                while ((len1 = is.read(buffer)) > 0) {
                    total += len1;
                    // The percentage is computed in long arithmetic before narrowing: 3072 of
                    // 12288 bytes gives 25.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    fos.write(buffer, 0, len1);
                }
                fos.close();
            } catch (Exception e) {
                Log.d(LOG_TAG, e.getMessage());
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d(LOG_TAG, progress[0]);
            // Runs on the UI thread; the string passed to publishProgress is parsed back into an
            // int.
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String unused) {
            // dismissDialog with the same id closes the managed dialog.
            dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
        }
    }

    private ProgressDialog mProgressDialog;
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    public static final String LOG_TAG = "AND";

    /**
     * Managed-dialog hook: for the download id it builds a horizontal 0 to 100 progress dialog,
     * stores it in mProgressDialog and returns it; any other id gets null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {

            case DIALOG_DOWNLOAD_PROGRESS:
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("Downloading file...");
                mProgressDialog.setIndeterminate(false);
                mProgressDialog.setMax(100);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();
                return mProgressDialog;
            default:
                return null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        Log.d(TAG, "Permission has been denied");
    }

    /**
     * Lets HTML5 video in the WebView go fullscreen: the page's custom view is laid over the whole
     * decor view, and the previous system UI flags and requested orientation are saved and put
     * back when it hides.
     */
    private class MyChrome extends WebChromeClient {
        private View mCustomView;
        private WebChromeClient.CustomViewCallback mCustomViewCallback;
        protected FrameLayout mFullscreenContainer;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        MyChrome() {
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // No poster is supplied until a custom view is showing.
            if (mCustomView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(VideoList.this.getApplicationContext().getResources(), 2130837573);
        }

        @Override
        public void onHideCustomView() {
            ((FrameLayout) VideoList.this.getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            VideoList.this.getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            VideoList.this.setRequestedOrientation(this.mOriginalOrientation);
            // The callback must be told the view is hidden so the WebView takes its video back;
            // clearing it marks fullscreen as ended.
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }

        @Override
        public void onShowCustomView(View paramView, WebChromeClient.CustomViewCallback paramCustomViewCallback) {
            // Only one custom view at a time: a second request is declined at once by calling its
            // own hidden callback.
            if (this.mCustomView != null) {
                paramCustomViewCallback.onCustomViewHidden();
                return;
            }
            this.mCustomView = paramView;
            this.mOriginalSystemUiVisibility = VideoList.this.getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = VideoList.this.getRequestedOrientation();
            this.mCustomViewCallback = paramCustomViewCallback;
            ((FrameLayout) VideoList.this.getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            VideoList.this.getWindow().getDecorView().setSystemUiVisibility(3846);
        }
    }

    @Override
    public void onBackPressed() {
        if (player != null) {
            Log.i("pause6", "pause");
            player.stop();
            player.release();
            player = null;
        }
        finish();
        if (allSampleData.size() == 0) {
            super.onBackPressed();
        }
        if (video_ids.equals("0")) {
            super.onBackPressed();

        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("configure", "change");
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            openFullscreenDialog();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            closeFullscreenDialog();
        }

    }

    /**
     * Bundle keys shared by onSaveInstanceState and onCreate.
     */
    private static final String STATE_RESUME_WINDOW = "resumeWindow";
    private static final String STATE_RESUME_POSITION = "resumePosition";
    private static final String STATE_PLAYER_FULLSCREEN = "playerFullscreen";

    // Activity lifecycle

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_RESUME_WINDOW, mResumeWindow);
        outState.putLong(STATE_RESUME_POSITION, mResumePosition);
        outState.putBoolean(STATE_PLAYER_FULLSCREEN, mExoPlayerFullscreen);

        super.onSaveInstanceState(outState);
    }

    private void initFullscreenDialog() {

        // Fullscreen dialog whose back press first returns the player view to the layout when
        // fullscreen is on, then lets the dialog close.
        mFullScreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                if (mExoPlayerFullscreen)
                    closeFullscreenDialog();
                super.onBackPressed();
            }
        };
    }


    /**
     * A view can have only one parent, so it is detached before being added to the dialog; the
     * icon switches to shrink and the flag records the move.
     */
    private void openFullscreenDialog() {

        ((ViewGroup) mExoPlayerView.getParent()).removeView(mExoPlayerView);
        mFullScreenDialog.addContentView(mExoPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_skrink));
        mExoPlayerFullscreen = true;
        mFullScreenDialog.show();
    }


    /**
     * Moves the view back into main_media_frame, its normal parent in this layout, then closes the
     * dialog and shows the expand icon.
     */
    private void closeFullscreenDialog() {

        ((ViewGroup) mExoPlayerView.getParent()).removeView(mExoPlayerView);
        ((FrameLayout) findViewById(R.id.main_media_frame)).addView(mExoPlayerView);
        mExoPlayerFullscreen = false;
        mFullScreenDialog.dismiss();
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_expand));
    }


    private void initFullscreenButton() {

        // The controller layout used by the player view must contain exo_fullscreen_icon and
        // exo_fullscreen_button; otherwise the lookups return null and setting the click listener
        // throws.
        PlaybackControlView controlView = (PlaybackControlView) mExoPlayerView.findViewById(R.id.exo_controller);
        mFullScreenIcon = (ImageView) controlView.findViewById(R.id.exo_fullscreen_icon);
        mFullScreenButton = (FrameLayout) controlView.findViewById(R.id.exo_fullscreen_button);
        mFullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles on mExoPlayerFullscreen.
                if (!mExoPlayerFullscreen)
                    openFullscreenDialog();
                else
                    closeFullscreenDialog();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The player view and fullscreen parts are bound on the first resume only, since
        // mExoPlayerView stays set afterwards.
        if (mExoPlayerView == null) {
            mExoPlayerView = (PlayerView) findViewById(R.id.simpleexoplayerview);
            initFullscreenDialog();
            initFullscreenButton();
        }
        Log.i("mExoPlayerFullscreen", "-" + mExoPlayerFullscreen);
        // Set after restoring a fullscreen state, or after onPause dismissed the dialog without
        // clearing the flag; the view moves back into the dialog and playback continues when a
        // player exists.
        if (mExoPlayerFullscreen) {
            ((ViewGroup) mExoPlayerView.getParent()).removeView(mExoPlayerView);
            mFullScreenDialog.addContentView(mExoPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_skrink));
            mFullScreenDialog.show();
            // A screen recreated in fullscreen has no player until its video list has loaded.
            if (player != null) {
                player.setPlayWhenReady(true);
                mExoPlayerView.getPlayer().getPlaybackState();
            }
        }


    }


    @Override
    protected void onPause() {
        // Records the current window and position, clamped at 0, so playVideo(String) can resume;
        // pauses a player that is buffering or playing; and dismisses the fullscreen dialog
        // without clearing mExoPlayerFullscreen, so onResume reopens it.
        super.onPause();
        Log.i("pause4", "pause");
        pausePlayer();

        if (mExoPlayerView != null && mExoPlayerView.getPlayer() != null) {
            mResumeWindow = mExoPlayerView.getPlayer().getCurrentWindowIndex();
            mResumePosition = Math.max(0, mExoPlayerView.getPlayer().getContentPosition());
            Log.i("pause2", "pause");

            if (mExoPlayerView.getPlayer().getPlaybackState() != Player.STATE_ENDED && mExoPlayerView.getPlayer().getPlaybackState() != Player.STATE_IDLE) {
                if (mExoPlayerView.getPlayer().getPlayWhenReady()) {
                    Log.i("pause", "pause");
                    mExoPlayerView.getPlayer().setPlayWhenReady(false);
                }
            }

            mExoPlayerView.getPlayer().getPlaybackState();


        }

        if (mFullScreenDialog != null)
            mFullScreenDialog.dismiss();
        // mHandler must be set whenever mRunnable is, since only then is removeCallbacks called.
        if (mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * Stop, release and null, so later null checks see no player.
     */
    private void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }


    /**
     * Only reads the playback state; the pause itself happens in onPause.
     */
    private void pausePlayer() {
        if (player != null) {
            player.getPlaybackState();
        }
    }

    private void resumePlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
            player.getPlaybackState();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    /**
     * Posts user_id, status "1" and the given video id; the reply is ignored and an error only
     * closes the progress dialog.
     */
    private void updatestatus(final String vid) {
        String url = "https://portal.example/api/userVideoList";
        StringRequest strreq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String Response) {


            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("error", error.toString());
                        error.printStackTrace();

                        progress.dismiss();
                    }
                }) {

            @Override
            public Map<String, String> getParams() {


                Map<String, String> params = new HashMap<String, String>();

                params.put("user_id", SaveSharedPreferences.GetPreString(mContext, "user_id", "0"));
                params.put("status", "1");
                params.put("video_id", vid);
                Log.i("para", "-" + params.toString());
                return params;
            }


        };

        strreq.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));

        RequestQueue requestQueue = Common.getRequestQueue(mContext);
        requestQueue.add(strreq);
    }

    /**
     * Non-cancellable message with a single OK that just closes it; shown when the video list
     * request fails.
     */
    private void showNetworkDialog() {
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(VideoList.this);

        alertDialog.setMessage("Sorry your network not available");


        alertDialog.setCancelable(false);

        alertDialog.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });

        alertDialog.setCancelable(false);

        alertDialog.show();
    }


    /**
     * Downloads an attachment into TAT on external storage behind a horizontal progress dialog,
     * then opens it if the file is present. The name comes from video_id and the URL's last
     * segment, the same rule the attachment button uses to find it.
     */
    private class DownloadFiles extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;
        private String fileName;
        private String folder;
        private boolean isDownloaded;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(VideoList.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /*****************************************************************
         * Downloading file in background thread
         *****************************************************************/
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                // This connection supplies the content length for progress; the stream below is
                // opened from the URL again.
                connection.connect();
                // lenghtOfFile is used for calculating download progress
                int lenghtOfFile = connection.getContentLength();
                input = new BufferedInputStream(url.openStream(), 8192);
                String timestamp = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss").format(new Date());

                String fileName = f_url[0].substring( f_url[0].lastIndexOf('/') + 1, f_url[0].length()  );
                fileName=video_id+"_TAT"+fileName;
                this.fileName = fileName;
                folder = Environment.getExternalStorageDirectory() + File.separator + "TAT/";

                //create folder if it does not exist
                File directory = new File(folder);

                if (!directory.exists()) {
                    directory.mkdirs();
                }

                output = new FileOutputStream(folder + fileName);

                byte data[] = new byte[1024];
                long total = 0;

                // Each 1 KB chunk updates progress as total*100/length in long arithmetic: 512 of
                // 2048 bytes gives 25.
                while ((count = input.read(data)) !=  -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    Log.d(TAG, "Progress: " + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();
                return "Downloaded at: " + folder + fileName;
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                // A download that broke off closes its streams and leaves no partial file behind.
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException ignored) {
                }
                // Deletion is tried only when the output stream was opened, the case in which a
                // partial file can exist.
                if (output != null) new File(folder + this.fileName).delete();
            }

            // Returned after any exception; onPostExecute shows it as a toast.
            return "Something went wrong";
        }

        /**
         * Updating progress bar
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /****************************************************************
         * After completion of background task **
         ****************************************************************/
        @Override
        protected void onPostExecute(String message) {
            // dismiss the dialog after the file was downloaded
            this.progressDialog.dismiss();

            // Display File path after downloading
            Toast.makeText(getApplicationContext(),
                    message, Toast.LENGTH_LONG).show();
            // The path is rebuilt from the current attach_url and video_id; after a failed
            // download the partial file was deleted, so nothing opens.
            String url = attach_url;
            String  fileName = url.substring(url.lastIndexOf('/') + 1, url.length());
            fileName=video_id+"_TAT"+fileName;

            String PATH = Environment.getExternalStorageDirectory() + File.separator + "TAT/" + fileName;
            File file = new File(PATH);
            // Opening follows the same provider and chooser rules as the attachment button.
            if (file.exists()) {

                Intent target = new Intent(Intent.ACTION_VIEW);
                if (player != null) {
                    Log.i("pause6", "pause");
                    player.stop();
                    player.release();
                    player = null;
                }
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    File f = new File(PATH);
                    Uri apkUri = FileProvider.getUriForFile(VideoList.this, getPackageName() + ".provider", f);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(apkUri);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(PATH), "application/pdf");
                    Intent intent1 = Intent.createChooser(intent, "Open File");
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                }

            }
        }
    }


        /**
         * Downloader that stores a URL's file in a fixed folder on external storage with a
         * timestamp prefix and a horizontal progress dialog, and only shows a toast with the
         * result when done.
         */
        private class DownloadFile extends AsyncTask<String, String, String> {
            private ProgressDialog progressDialog;
            private String fileName;
            private String folder;
            private boolean isDownloaded;
            /**
             * Before starting background thread
             * Show Progress Bar Dialog
             */
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = new ProgressDialog(VideoList.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            /*****************************************************************
             * Downloading file in background thread
             *****************************************************************/
            @Override
            protected String doInBackground(String... f_url) {
                int count;
                InputStream input = null;
                OutputStream output = null;
                try {
                    URL url = new URL(f_url[0]);
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    // lenghtOfFile is used for calculating download progress
                    int lenghtOfFile = connection.getContentLength();
                    input = new BufferedInputStream(url.openStream(), 8192);
                    // file name prefixed with a timestamp
                    String timestamp = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss").format(new Date());

                    String fileName = f_url[0].substring( f_url[0].lastIndexOf('/') + 1, f_url[0].length()  );
                    // The prefix is the current time in yyyy.MM.dd.HH.mm.ss form plus an
                    // underscore, so repeated downloads of one URL get separate files.
                    fileName=timestamp+"_"+fileName;
                    this.fileName = fileName;
                    folder = Environment.getExternalStorageDirectory() + File.separator + "androiddeft/";

                    //create folder if it does not exist
                    File directory = new File(folder);

                    if (!directory.exists()) {
                        directory.mkdirs();
                    }

                    output = new FileOutputStream(folder + fileName);

                    byte data[] = new byte[1024];
                    long total = 0;

                    while ((count = input.read(data)) !=  -1) {
                        total += count;
                        // publishing the progress....
                        // After this onProgressUpdate will be called
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                        Log.d(TAG, "Progress: " + (int) ((total * 100) / lenghtOfFile));

                        // writing data to file
                        output.write(data, 0, count);
                    }

                    // flushing output
                    output.flush();

                    // closing streams
                    output.close();
                    input.close();
                    return "Downloaded at: " + folder + fileName;
                } catch (Exception e) {
                    Log.e("Error: ", e.getMessage());
                    // A download that broke off closes its streams and leaves no partial file behind.
                    try {
                        if (output != null) output.close();
                        if (input != null) input.close();
                    } catch (IOException ignored) {
                    }
                    // Deletion is tried only when the output stream was opened, the case in which
                    // a partial file can exist.
                    if (output != null) new File(folder + this.fileName).delete();
                }

                return "Something went wrong";
            }

            /**
             * Updating progress bar
             */
            @Override
            protected void onProgressUpdate(String... progress) {
                // setting progress percentage
                progressDialog.setProgress(Integer.parseInt(progress[0]));
            }

            /****************************************************************
             * After completion of background task **
             ****************************************************************/
            @Override
            protected void onPostExecute(String message) {
                // dismiss the dialog after the file was downloaded
                this.progressDialog.dismiss();

                // Display File path after downloading
                Toast.makeText(getApplicationContext(),
                        message, Toast.LENGTH_LONG).show();
            }
        }
    }
