// Stand-in for the host's ijk video view: a black FrameLayout that opens one IjkMediaPlayer stand-in per path.
// Attaching to and detaching from a window stand for the render surface being created and destroyed.
package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkVideoView extends FrameLayout {
    private final List<SurfaceHolder.Callback> surfaceCallbacks = new ArrayList<>();
    private IjkMediaPlayer player;
    private boolean debugLog;
    private IMediaPlayer.OnPreparedListener onPrepared;
    private IMediaPlayer.OnCompletionListener onCompletion;
    private IMediaPlayer.OnErrorListener onError;
    private IMediaPlayer.OnInfoListener onInfo;
    private IMediaPlayer.OnSeekCompleteListener onSeekComplete;

    public IjkVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    // A live stream is told by its duration 0.
    public void setIsLiveStreaming(boolean liveStreaming) {
    }

    public void setIsDebugLog(boolean debugLog) {
        this.debugLog = debugLog;
    }

    public void addSurfaceHolderCallback(SurfaceHolder.Callback callback) {
        surfaceCallbacks.add(callback);
    }

    // No real surface: the callbacks get no holder.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (SurfaceHolder.Callback callback : new ArrayList<>(surfaceCallbacks)) callback.surfaceCreated(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        for (SurfaceHolder.Callback callback : new ArrayList<>(surfaceCallbacks)) callback.surfaceDestroyed(null);
        super.onDetachedFromWindow();
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletion = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onError = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfo = listener;
    }

    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        onSeekComplete = listener;
    }

    /**
     * Opens the player at once, with no surface. The ijk example app's view opens its player only
     * once it has both a path and a surface holder.
     */
    public void setVideoPath(String path) {
        release(false);
        if (debugLog) Log.d("IjkVideoView", "open " + path);
        player = new IjkMediaPlayer();
        player.setOnPreparedListener(mp -> { if (onPrepared != null) onPrepared.onPrepared(mp); });
        player.setOnCompletionListener(mp -> { if (onCompletion != null) onCompletion.onCompletion(mp); });
        player.setOnErrorListener((mp, what, extra) -> {
            if (debugLog) Log.d("IjkVideoView", "error " + what + " " + extra + " " + path);
            return onError != null && onError.onError(mp, what, extra);
        });
        player.setOnInfoListener((mp, what, extra) -> onInfo != null && onInfo.onInfo(mp, what, extra));
        player.setOnSeekCompleteListener(mp -> { if (onSeekComplete != null) onSeekComplete.onSeekComplete(mp); });
        player.setDataSource(path);
        player.prepareAsync();
    }

    public void start() {
        if (player != null) player.start();
    }

    public void pause() {
        if (player != null) player.pause();
    }

    public void seekTo(int msec) {
        if (player != null) player.seekTo(msec);
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public int getDuration() {
        return player != null ? (int) player.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return player != null ? (int) player.getCurrentPosition() : 0;
    }

    public long getTcpSpeed() {
        return player != null ? player.getTcpSpeed() : 0;
    }

    public boolean isReleased() {
        return player == null;
    }

    /**
     * clearTargetState is ignored, because nothing here keeps a target state. The ijk example
     * app's view resets its target state to idle when the flag is true.
     */
    public void release(boolean clearTargetState) {
        if (player != null) player.release();
        player = null;
    }

    public void stopPlayback() {
        release(true);
    }
}
