// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written for this project: only the members the app calls.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A player that is a device here: it decodes nothing. Prepared and set to play, it reads its media source's
 * DataSource to the end on a background thread (BUFFERING, then READY once open, ENDED once read while
 * playWhenReady); a failure goes to onPlayerError and back to IDLE. Listeners are called on the main looper.
 */
public class SimpleExoPlayer implements Player {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private MediaSource mediaSource;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private boolean loading;
    private boolean released;
    private int windowIndex;
    private long positionMs;
    /** Bumped to abandon the current read. */
    private volatile int generation;
    private volatile long bytesRead;
    private volatile long length = C.LENGTH_UNSET;

    SimpleExoPlayer() {
    }

    /**
     * Nothing is read until playWhenReady is also true, unlike ExoPlayer, which starts loading on
     * prepare and buffers while paused.
     */
    public void prepare(MediaSource mediaSource) {
        if (released) {
            return;
        }
        generation++;
        loading = false;
        this.mediaSource = mediaSource;
        setState(STATE_BUFFERING);
        maybeStartReading();
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    /**
     * Counts bytes read against the length open reported, not buffered media time against duration
     * as in ExoPlayer. With no known length it stays 0 until ENDED; for example, 4096 of 16384
     * bytes gives 25.
     */
    @Override
    public int getBufferedPercentage() {
        if (state == STATE_ENDED) {
            return 100;
        }
        return length > 0 ? (int) Math.min(100, bytesRead * 100 / length) : 0;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (released || this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        if (playWhenReady && state == STATE_READY && !loading) {
            setState(STATE_ENDED); // read to the end while paused
        } else {
            final int current = state;
            notifyListeners(l -> l.onPlayerStateChanged(playWhenReady, current));
        }
        maybeStartReading();
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    /**
     * Only records the window and position, where ExoPlayer moves playback there; the read in
     * progress is unaffected and always covers the whole source.
     */
    @Override
    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }

    @Override
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    /**
     * Returns the last position given to seekTo, not a position that advances with playback as in
     * ExoPlayer.
     */
    @Override
    public long getContentPosition() {
        return positionMs;
    }

    @Override
    public void stop() {
        if (released) {
            return;
        }
        generation++;
        loading = false;
        mediaSource = null;
        if (state != STATE_IDLE) {
            setState(STATE_IDLE);
        }
    }

    @Override
    public void release() {
        generation++;
        released = true;
        loading = false;
        mediaSource = null;
        state = STATE_IDLE;
        listeners.clear();
    }

    private void maybeStartReading() {
        if (!playWhenReady || mediaSource == null || state != STATE_BUFFERING || loading) {
            return;
        }
        final int id = generation;
        final MediaSource source = mediaSource;
        loading = true;
        bytesRead = 0;
        length = C.LENGTH_UNSET;
        notifyListeners(l -> l.onLoadingChanged(true));
        new Thread(() -> {
            DataSource dataSource = null;
            try {
                dataSource = source.createDataSource();
                long opened = dataSource.open(new DataSpec(source.getUri()));
                length = opened;
                onMain(id, () -> setState(STATE_READY));
                byte[] buffer = new byte[16 * 1024];
                int read;
                while (id == generation && (read = dataSource.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT) {
                    bytesRead += read;
                }
                onMain(id, () -> {
                    loading = false;
                    notifyListeners(l -> l.onLoadingChanged(false));
                    if (playWhenReady) {
                        setState(STATE_ENDED);
                    }
                });
            } catch (Exception e) {
                onMain(id, () -> {
                    loading = false;
                    mediaSource = null;
                    notifyListeners(l -> l.onLoadingChanged(false));
                    setState(STATE_IDLE);
                    ExoPlaybackException error = new ExoPlaybackException(e);
                    notifyListeners(l -> l.onPlayerError(error));
                });
            } finally {
                try {
                    if (dataSource != null) {
                        dataSource.close();
                    }
                } catch (Exception ignored) {
                    // the media was already read or failed
                }
            }
        }, "SimpleExoPlayer").start();
    }

    private void setState(int newState) {
        state = newState;
        final boolean play = playWhenReady;
        notifyListeners(l -> l.onPlayerStateChanged(play, newState));
    }

    /** Runs the step on the main looper unless the read it belongs to was abandoned meanwhile. */
    private void onMain(final int id, final Runnable step) {
        handler.post(() -> {
            if (!released && id == generation) {
                step.run();
            }
        });
    }

    private void notifyListeners(final Event event) {
        handler.post(() -> {
            if (!released) {
                for (EventListener listener : listeners) {
                    event.sendTo(listener);
                }
            }
        });
    }

    private interface Event {
        void sendTo(EventListener listener);
    }
}
