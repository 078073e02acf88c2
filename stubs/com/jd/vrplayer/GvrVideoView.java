// Stand-in for the VR video view: a GvrView whose player is the IjkMediaPlayer stand-in. It is "readied" (its
// surface exists) each time it is attached to a window.
package com.jd.vrplayer;

import android.content.Context;

import com.google.vr.sdk.base.GvrView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class GvrVideoView extends GvrView {
    private IVideoPlayerListener listener;
    private IVideoPlayerControl control;

    public GvrVideoView(Context context) {
        super(context);
    }

    public void setVideoPlayerListener(IVideoPlayerListener listener) {
        this.listener = listener;
    }

    public boolean createVideoPlayer() {
        if (control == null) control = new Control();
        return true;
    }

    public IVideoPlayerControl getVideoPlayerControl() {
        return control;
    }

    // Projection and layout of the picture: nothing is drawn here.
    public void switchFormat(int format, int stereoFormat) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) listener.onReadied();
    }

    private final class Control implements IVideoPlayerControl {
        private PlayerOptions options;
        private String path;
        private IjkMediaPlayer player;

        @Override
        public void startPlay() {
            stopPlay();
            if (path == null) return;
            player = new IjkMediaPlayer();
            player.setOnPreparedListener(mp -> { if (listener != null) listener.onPrepared(); });
            player.setOnInfoListener((mp, what, extra) -> listener != null && listener.onInfo(what, extra));
            player.setOnErrorListener((mp, what, extra) -> listener != null && listener.onError(what, extra));
            player.setOnCompletionListener(mp -> { if (listener != null) listener.onCompletion(); });
            player.setDataSource(path);
            player.prepareAsync();
            player.start();
        }

        @Override
        public void startPlay(PlayerOptions options, String path) {
            this.options = options;
            this.path = path;
            startPlay();
        }

        @Override
        public void stopPlay() {
            if (player != null) player.release();
            player = null;
        }

        @Override
        public void setOptions(PlayerOptions options) {
            this.options = options;
        }

        @Override
        public IMediaPlayer getMediaPlayer() {
            return player;
        }
    }
}
