/*
 * Adapts an ijkplayer IjkVideoView to the VideoPlayerControl interface for live streams and adds a
 * watchdog on buffering stalls. setDataSource only stores the path; startPlayback hands it to the
 * view and starts it, and reopen and setPlayMode reuse that same path. A buffering-start info
 * event arms a delayed message on a lazily created handler, and a buffering-end event or release
 * removes it. The handler and its message code are therefore state shared by startPlayback,
 * cancelTimeout and onPlayerInfo.
 */
package com.jd.lib.mylive.view.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.weltetia.corelib.utils.Log;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class IjkVideoPlayer implements VideoPlayerControl {
    IjkVideoView videoView;
    PlayerEventListener listener;

    private String videoPath;
    /**
     * Set by setPlayMode(-1), then cleared and acted on by the next setPlayMode call with any
     * other value.
     */
    private boolean stalled = false;

    /**
     * Stays null until the first buffering-start event, so no timeout is armed before one has been
     * seen.
     */
    Handler timeoutHandler = null;
    private final int timeoutMessage = 1;
    private final int timeoutDelay = 1000 * 15;

    public IjkVideoPlayer(Context context) {
        // The native libraries are loaded before profiling starts or the view is created; the
        // profile begun here is ended in release.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        videoView = new IjkVideoView(context);
        videoView.setIsLiveStreaming(true); // 直播
        if (Log.D) {
            videoView.setIsDebugLog(true); // debug 日志
        }
        videoView.addSurfaceHolderCallback(new LiveSurfaceCallback(this));
    }

    @Override
    public final void setDataSource(String videoPath) {
        this.videoPath = videoPath;
    }

    @Override
    public final void setPlaybackListener(PlayerEventListener playbackListener) {
        this.listener = playbackListener;
        // These adapters are attached only here, so a player whose playback listener was never set
        // has no prepared, completion, error or info listener on its view.
        videoView.setOnPreparedListener(new LivePreparedListener(this));
        videoView.setOnCompletionListener(new LiveCompletionListener(this));
        videoView.setOnErrorListener(new LiveErrorListener(this));
        videoView.setOnInfoListener(new LiveInfoListener(this));
    }

    @Override
    public final void startPlayback() {
        videoView.setVideoPath(videoPath);
        videoView.start();

        // Before the first buffering start the handler is null and no timeout is armed; after
        // that, every start arms a 30-second one, twice the 15-second buffering delay.
        if (timeoutHandler != null) {
            long timeout = 30000L;
            timeoutHandler.sendEmptyMessageDelayed(timeoutMessage, timeout);
            if (Log.D) Log.d("MMM", "send MSG_OVER_TIME");
        }
    }

    @Override
    public final void reopen() {
        // The view is released only if it is not already released; startPlayback then sets the
        // stored path again and starts a fresh session.
        if (!videoView.isReleased()) {
            videoView.release(true);
        }
        startPlayback();
    }

    @Override
    public final void release() {
        // The pending timeout is removed first so it cannot be delivered after the view is torn
        // down; native_profileEnd closes the profile begun in the constructor.
        cancelTimeout();
        videoView.stopPlayback();
        videoView.release(true);
        IjkMediaPlayer.native_profileEnd();
    }

    @Override
    public final void reset() {
        videoView.stopPlayback();
        cancelTimeout();
    }

    @Override
    public final View getPlayerView() {
        return videoView;
    }

    @Override
    public final VodVideoSkin getSkin() {
        return null;
    }

    @Override
    public final long getTcpSpeed() {
        return videoView.getTcpSpeed();
    }

    @Override
    public final void setPlayMode(int playMode) {

        // Example: setPlayMode(-1) followed by setPlayMode(0) with a non-empty path restarts
        // playback once. A further setPlayMode(0) does nothing because stalled is already false,
        // and with an empty path the flag stays set.
        if (playMode == -1) {
            stalled = true;
        } else {
            if (stalled && !TextUtils.isEmpty(videoPath)) {
                stalled = false;
                startPlayback();
            }
        }
    }

    final void cancelTimeout() {
        if (Log.D) Log.d("MMM", "remove MSG_OVER_TIME");
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(timeoutMessage);
        }
    }

    // 701: 开始缓冲，启动超时计时；702: 缓冲结束，取消计时
    static void onPlayerInfo(IjkVideoPlayer player, int what) {
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            // Earlier messages are not removed, so two buffering starts within 15 seconds leave
            // two pending; cancelTimeout removes all of them by message code.
            if (player.timeoutHandler == null) {
                player.timeoutHandler = new LiveTimeoutHandler(player);
            }
            player.timeoutHandler.sendEmptyMessageDelayed(player.timeoutMessage, player.timeoutDelay);
            if (Log.D) Log.d("MMM", "send MSG_OVER_TIME");
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            player.cancelTimeout();
        }
    }
}
