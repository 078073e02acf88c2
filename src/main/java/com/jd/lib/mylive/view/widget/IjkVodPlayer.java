/*
 * Plays on-demand video in an IjkVideoView with a VodVideoSkin control bar. The Ijk* listener
 * classes turn player callbacks into notifyPlayerEvent codes, and that method shows or hides the
 * skin, restores the resume point, and starts or stops the progress timer. Each timer tick posts a
 * ProgressUpdateTask, which refreshes the bar and records lastPosition while playing;
 * VodControlCallback turns skin taps and drags into pause, play, restart and seek. The Ijk*
 * listeners are registered only in setPlaybackListener, so without that call no player events
 * reach the skin.
 */
package com.jd.lib.mylive.view.widget;

import android.content.Context;
import android.view.View;

import com.jd.lib.mylive.help.PeriodicTimer;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.jdsdk.widget.ToastUtils;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class IjkVodPlayer implements VideoPlayerControl {
    /**
     * Created by startTimer when absent and set to null by stopTimer, so each start after a stop
     * builds a new PeriodicTimer.
     */
    private PeriodicTimer timer;
    /**
     * Resume point in ms. It is updated on each tick while playing, on seek completion and by
     * drags, reset to 0 when playback ends near the end, and sought to on the next prepare when
     * above 0.
     */
    int lastPosition;
    /**
     * Latches after the first mobile-network toast shown by reopen.
     */
    private boolean mobileWarningShown;
    private String videoPath;
    VideoPlayerControl.PlayerEventListener listener;
    IjkVideoView videoView;
    VodVideoSkin skin;
    /**
     * True while the user drags the bar, so ticks leave it alone; seek completion and startTimer
     * clear it.
     */
    boolean userSeeking = false;
    /**
     * Cleared by a user pause; while false, render start pauses the view 120 ms later instead of
     * starting the timer.
     */
    boolean userWantsPlay = true;
    /**
     * Set on completion; a play tap then reloads from the path instead of resuming.
     */
    boolean completed = false;
    private long timerIntervalMs = 1000;

    public IjkVodPlayer(Context context) {
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        this.videoView = new IjkVideoView(context);
        this.videoView.setIsLiveStreaming(false);
        if (Log.D) {
            this.videoView.setIsDebugLog(true);
        }
        this.skin = new VodVideoSkin(context);
        // The skin stays hidden until event 208 on prepare makes it visible.
        this.skin.setVisibility(View.GONE);
        this.skin.setPlayerListener(new VodControlCallback(this, context));
        this.videoView.addSurfaceHolderCallback(new IjkSurfaceCallback(this));
    }

    @Override
    public final void setDataSource(String videoPath) {
        this.videoPath = videoPath;
        // The path is also kept in a field, because restartPlayback sets it again before each
        // start.
        this.videoView.setVideoPath(videoPath);
    }

    @Override
    public final void setPlaybackListener(VideoPlayerControl.PlayerEventListener playerEventListener) {
        this.listener = playerEventListener;
        this.videoView.setOnPreparedListener(new IjkPreparedListener(this));
        this.videoView.setOnCompletionListener(new IjkCompletionListener(this));
        this.videoView.setOnErrorListener(new IjkErrorListener(this));
        this.videoView.setOnInfoListener(new IjkInfoListener(this));
        this.videoView.setOnSeekCompleteListener(new IjkSeekListener(this));
    }

    @Override
    public final void startPlayback() {
        restartPlayback();
    }

    @Override
    public final void reopen() {
        // release(true) is skipped when already released; restartPlayback then sets the path again
        // and starts. The mobile-data toast shows once, the first time the network type is not "wifi".
        if (!this.videoView.isReleased()) {
            this.videoView.release(true);
        }
        restartPlayback();
        if (!this.mobileWarningShown && !"wifi".equals(NetUtils.getNetworkType())) {
            this.mobileWarningShown = true;
            ToastUtils.shortToast(this.videoView.getContext(), "当前处于移动网络下，将会消耗移动网络流量");
        }
    }

    @Override
    public final void release() {
        // The timer is stopped first so no further ticks post bar updates against a stopped view.
        stopTimer();
        this.videoView.stopPlayback();
        // Unlike reset, this also releases the view and ends the native profile begun in the
        // constructor.
        this.videoView.release(true);
        IjkMediaPlayer.native_profileEnd();
    }

    @Override
    public final void reset() {
        stopTimer();
        this.videoView.stopPlayback();
    }

    @Override
    public final View getPlayerView() {
        return this.videoView;
    }

    // Reports the TCP download speed of the player
    @Override
    public final long getTcpSpeed() {
        return this.videoView.getTcpSpeed();
    }

    @Override
    public final void setPlayMode(int mode) {
    }

    @Override
    public final VodVideoSkin getSkin() {
        return this.skin;
    }

     final void seekToPosition(int position) {
        // A target of 2 or less while playing reloads from the path instead of seeking, so a drag
        // to 0 restarts the video; any other target uses seekTo.
        if (position <= 2 && this.videoView.isPlaying()) {
            restartPlayback();
        } else {
            this.videoView.seekTo(position);
        }
    }

     final void restartPlayback() {
        // After this start, event 208 on prepare seeks back to lastPosition if it is above 0.
        this.videoView.setVideoPath(this.videoPath);
        this.videoView.start();
    }

    private void stopTimer() {
        if (Log.D) {
            Log.d("MMM", "=====> stopTimer() ");
        }
        if (timer != null) {
            timer.stop();
            timer = null;
        }
    }

     final void startTimer() {
        if (Log.D) {
            Log.d("MMM", "=====> startTimer() ");
        }
        // Builds a timer only when none exists, then clears userSeeking and starts it, so a call
        // while running starts the same timer again.
        if (timer == null) {
            long intervalMs = timerIntervalMs;
            if (timer == null) {
                this.timer = new PeriodicTimer(new ProgressTimerCallback(this), intervalMs);
            }
        }
        this.userSeeking = false;
        if (timer != null) {
            timer.start();
        }
    }

    /**
     * Marks the skin not playing, freezes the bar at the current position and stops ticks;
     * IjkErrorListener calls it before event 205 and handleError.
     */
    protected final void onMediaDataError() {
        if (Log.D) {
            Log.e("MMM", "onInterceptMediaDataError:" + 0);
        }
        this.skin.hide();
        if (this.skin != null) {
            this.skin.setPlaying(false);
        }
        if (!(this.skin == null || this.videoView == null)) {
            this.skin.setSecondaryProgress(this.videoView.getDuration());
            this.skin.setProgress(this.videoView.getCurrentPosition());
            this.skin.updateProgress(this.videoView.getCurrentPosition(), this.videoView.getDuration());
        }
        stopTimer();
    }

    /**
     * Event 208 is prepare, 209 seek complete, 202 completion, 205 error and 206 info, with status
     * 500004 for buffering start, 500005 for buffering end and 500006 for render start; other
     * codes do nothing.
     */
    protected final void notifyPlayerEvent(int event, int status) {
        int currentPosition;
        int duration;
        if (Log.D) {
            Log.e("MMM", "notifyPlayerEvent:" + event + " status " + status);
        }
        switch (event) {
            case 208:
                if (Log.D) {
                    Log.d("MMM", "PlayerEvent.PLAY_PREPARED ===> lastPosition : " + this.lastPosition);
                }
                this.skin.show();
                this.skin.setVisibility(View.VISIBLE);
                // A fresh start has nothing to restore, but the skin is still shown above.
                if (this.lastPosition <= 0) {
                    return;
                }
                if (Log.D) {
                    Log.d("MMM", "PLAY_PREPARED ===> player.seekTo(lastPosition) ");
                }
                // Seeks to the saved point, or reloads if it is 2 or less and the view is playing,
                // and sets the bar to the same point.
                seekToPosition(this.lastPosition);
                this.skin.setSecondaryProgress(this.videoView.getDuration());
                this.skin.setProgress(this.lastPosition);
                this.skin.updateProgress(this.lastPosition, this.videoView.getDuration());
                return;
            case 209:
                // The position the seek actually reached becomes the new resume point.
                this.lastPosition = this.videoView.getCurrentPosition();
                if (Log.D) {
                    Log.e("MMM", "===============================> setLastPosition : " + this.lastPosition);
                }
                this.userSeeking = false;
                return;
            case 202:
                if (this.skin != null) {
                    this.skin.setPlaying(false);
                }
                boolean endedEarly = false;
                duration = this.videoView.getDuration();
                currentPosition = this.videoView.getCurrentPosition();
                this.completed = true;
                // endedEarly is true when playback ends before 95% of duration. E.g. duration
                // 100000 and position 90000 < 95000, so the bar stays at 90000 and lastPosition is
                // kept. Otherwise lastPosition resets to 0 and the bar fills to duration.
                if (duration > 0 && currentPosition > 0 && currentPosition < duration * 0.95d) {
                    endedEarly = true;
                }
                if (!endedEarly) {
                    this.lastPosition = 0;
                }
                if (this.skin != null) {
                    this.skin.setSecondaryProgress(duration);
                    this.skin.setProgress(currentPosition);
                    this.skin.updateProgress(endedEarly ? currentPosition : duration, duration);
                }
                stopTimer();
                return;
            case 205:
                this.skin.hide();
                return;
            case 206:
                switch (status) {
                    case 500004:
                        this.skin.show();
                        return;
                    case 500005:
                        this.skin.hide();
                        return;
                    case 500006:
                        this.skin.hide();
                        // After a user pause, PauseTask pauses the view 120 ms after render start
                        // instead of starting the timer.
                        if (this.userWantsPlay) {
                            startTimer();
                            return;
                        }
                        if (Log.D) {
                            Log.e("MMM", "player.pause()");
                        }
                        this.videoView.postDelayed(new PauseTask(this), 120);
                        return;
                    default:
                        return;
                }
            default:
        }
    }

    public final boolean isCompleted() {
        return completed;
    }
}
