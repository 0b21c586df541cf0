/*
 * Plays one Vimeo video in an ExoPlayer view built in code. onCreate creates the player and
 * attaches it to the view at once, then asks VimeoExtractor for the video's streams by the id in
 * the intent. The answer picks a stream URL and prepares the player on the UI thread, which starts
 * playback as soon as it is ready. onDestroy releases the player, so the player field is usable
 * from onCreate until onDestroy.
 */
package com.example.admin.tat.Activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import vimeoextractor.OnVimeoExtractionListener;
import vimeoextractor.VimeoExtractor;
import vimeoextractor.VimeoVideo;

/**
 * Plays the Vimeo video whose id comes in the "ids" extra, streamed at 360p (else 540p) as
 * VideoList streams it.
 */
public class ViemoVideoPlay extends Activity {
    SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE marks the window as secure, so Android blocks screenshots of it and keeps it
        // off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        PlayerView playerView = new PlayerView(this);
        setContentView(playerView);
        player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(this),
                new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter())), new DefaultLoadControl());
        playerView.setPlayer(player);

        VimeoExtractor.getInstance().fetchVideoWithIdentifier(getIntent().getStringExtra("ids"), null, new OnVimeoExtractionListener() {
            @Override
            public void onSuccess(VimeoVideo video) {
                // Prefers the 360p stream; when the map has no 360p key, the 540p entry is used
                // instead.
                final String stream = video.getStreams().containsKey("360p") ? video.getStreams().get("360p") : video.getStreams().get("540p");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The extraction answer can arrive after the user has left. Skipping a
                        // finishing activity keeps prepare away from a player that onDestroy is
                        // about to release or has already released.
                        if (!isFinishing()) {
                            // Builds a progressive source: the URL is fetched over HTTP with a
                            // user agent built from the given app name, and the container is
                            // parsed by the default extractors. The two nulls are the optional
                            // event handler and listener.
                            player.prepare(new ExtractorMediaSource(Uri.parse(stream),
                                    new DefaultDataSourceFactory(ViemoVideoPlay.this, Util.getUserAgent(ViemoVideoPlay.this, "CloudinaryExoplayer")),
                                    new DefaultExtractorsFactory(), null, null));
                            player.setPlayWhenReady(true);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed lookup is only logged; the player stays unprepared and no video plays.
                Log.i("start", "1f");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }
}
