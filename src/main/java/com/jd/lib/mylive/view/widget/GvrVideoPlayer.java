/*
 * Plays a live stream in a VR-capable view through the VideoPlayerControl interface. The
 * constructor loads the ijk native libraries, builds the view and its player, and takes the view's
 * player control; GvrPlayerListener and GvrTimeoutHandler then drive playback and errors through
 * this class's package-level fields. The view's ready callback starts playback with videoPath and
 * live options, so setDataSource should come first. startPlayback, reopen and the setPlayMode
 * restart each call startPlay and then reapply the ijk options.
 */
package com.jd.lib.mylive.view.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.google.vr.sdk.base.AndroidCompat;
import com.jd.vrplayer.GvrVideoView;
import com.jd.vrplayer.IVideoPlayerControl;
import com.jd.vrplayer.IVideoPlayerListener;
import com.weltetia.corelib.utils.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * VideoPlayerControl on a GvrVideoView, with no skin. Buffering arms a 15 s timeout, and once that
 * handler exists each startPlayback call arms a 30 s one.
 */
public final class GvrVideoPlayer implements VideoPlayerControl {
    private final int maxRetries;
    private final int overTimeMs;
    /**
     * Read by the ready callback and the onError fallback; setPlayMode restarts only when this
     * path is non-empty.
     */
    String videoPath;
    PlayerEventListener listener;
    /**
     * Starts true; the onError fallback clears it and passes the new value into the options.
     */
    boolean mediaCodecEnabled;
    GvrVideoView gvrView;
    IVideoPlayerControl playerControl;
    /**
     * Null until the view reports ready, which is why the onError fallback checks it before use.
     */
    IVideoPlayerControl.PlayerOptions options;
    /**
     * Stays null until GvrPlayerListener creates it on the first buffering start; cancelTimeout
     * and startPlayback both allow null.
     */
    Handler timeoutHandler;
    /**
     * Set by setPlayMode(-1); the next call with another mode clears it and restarts playback
     * once.
     */
    private boolean stalled;
    private IVideoPlayerListener playerListener;

    public GvrVideoPlayer(Context context) {
        this.stalled = false;
        this.mediaCodecEnabled = true;
        this.playerListener = new GvrPlayerListener(this);
        this.timeoutHandler = null;
        this.maxRetries = 1;
        this.overTimeMs = 15000;
        // Loads the ijk native libraries before native_profileBegin and the view's player use
        // them; release closes the profile with native_profileEnd.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        this.gvrView = new GvrVideoView(context);
        this.gvrView.setKeepScreenOn(true);
        this.gvrView.setVideoPlayerListener(this.playerListener);
        if (gvrView.createVideoPlayer() && Log.D) {
            Log.d("MMM", "support0");
        }
        if (Log.D) {
            Log.d("MMM", "support");
        }
        // Sustained performance is only requested when async reprojection was enabled, and the
        // cast requires the context to be an Activity.
        if (gvrView.setAsyncReprojectionEnabled(true)) {
            AndroidCompat.setSustainedPerformanceMode((Activity) context, true);
        }
        this.playerControl = gvrView.getVideoPlayerControl();
    }

    @Override
    public final void setDataSource(String videoPath) {
        this.videoPath = videoPath;
    }

    @Override
    public final void setPlaybackListener(PlayerEventListener playerEventListener) {
        this.listener = playerEventListener;
    }

    @Override
    public final void startPlayback() {
        this.playerControl.startPlay();
        // The options are set on the media player the control holds after starting;
        // applyPlayerOptions skips them when that player is not an IjkMediaPlayer.
        applyPlayerOptions();
        if (this.timeoutHandler != null) {
            this.timeoutHandler.sendEmptyMessageDelayed(1, 30000);
            if (Log.D) {
                Log.d("MMM", "send MSG_OVER_TIME");
            }
        }
    }

    @Override
    public final void reopen() {
        this.playerControl.startPlay();
        applyPlayerOptions();
    }

    @Override
    public final void release() {
        cancelTimeout();
        this.playerControl.stopPlay();
        IjkMediaPlayer.native_profileEnd();
    }

    @Override
    public final void reset() {
        cancelTimeout();
        this.playerControl.stopPlay();
    }

    @Override
    public final View getPlayerView() {
        return this.gvrView;
    }

    @Override
    public final long getTcpSpeed() {
        // Returns 0 when there is no control or no ijk player, and GvrTimeoutHandler counts 0 as
        // under 1000, so it reports the IO error.
        if (playerControl == null) {
            return 0;
        }
        IMediaPlayer mediaPlayer = this.playerControl.getMediaPlayer();
        if (mediaPlayer == null || !(mediaPlayer instanceof IjkMediaPlayer)) {
            return 0;
        }
        return ((IjkMediaPlayer) mediaPlayer).getTcpSpeed();
    }

    @Override
    public final void setPlayMode(int mode) {
        // Mode -1 only marks the stream as stalled and stops nothing. Any other mode restarts only
        // after a -1 and with a path set: -1 then 0 restarts once, while 0 then 0 does nothing.
        if (mode == -1) {
            stalled = true;
        } else if (stalled && !TextUtils.isEmpty(videoPath)) {
            stalled = false;
            playerControl.startPlay();
            applyPlayerOptions();
        }
    }

    @Override
    public final VodVideoSkin getSkin() {
        return null;
    }

    public final void setStereoMode(boolean enabled) {
        gvrView.setStereoModeEnabled(enabled);
    }

    /**
     * Called after each startPlay and from the ready callback; the native log level is set to 3
     * only when debug logging is off.
     */
    final void applyPlayerOptions() {
        IMediaPlayer mediaPlayer;
        IjkMediaPlayer ijkMediaPlayer;
        if (playerControl != null && (mediaPlayer = this.playerControl.getMediaPlayer()) != null && (mediaPlayer instanceof IjkMediaPlayer)) {
            ijkMediaPlayer = (IjkMediaPlayer) mediaPlayer;
            if (!Log.D) {
                IjkMediaPlayer.native_setLogLevel(3);
            }
            ijkMediaPlayer.setOption(4, "min-live-duration", 500);
            ijkMediaPlayer.setOption(4, "cache-throw-type", 0);
            ijkMediaPlayer.setOption(4, "drop-format-mode", 0);
            ijkMediaPlayer.setOption(4, "drop-format-open-start-time", 5000);
            ijkMediaPlayer.setOption(4, "drop-format-space-time", 2000);
        }
    }

    /**
     * Removes a pending message 1 so that an ended buffering spell or a stop does not lead to the
     * TCP-speed check.
     */
    final void cancelTimeout() {
        if (Log.D) {
            Log.d("MMM", "remove MSG_OVER_TIME");
        }
        if (this.timeoutHandler != null) {
            this.timeoutHandler.removeMessages(1);
        }
    }
}
