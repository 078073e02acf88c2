/*
 * Declares a video player widget: mode and data source, start, reopen, reset and release, its
 * view, skin and TCP speed, plus a listener for playback events.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface VideoPlayerControl {
    interface PlayerEventListener {
        void onPlayerReady(IMediaPlayer player);

        void onEnd();

        void onReset();

        boolean handleEvent(int what);

        boolean handleError(int what);
    }

    void setPlayMode(int mode);

    void setDataSource(String path);

    VodVideoSkin getSkin();

    void reopen();

    void release();

    void reset();

    void setPlaybackListener(PlayerEventListener listener);

    View getPlayerView();

    long getTcpSpeed();

    void startPlayback();
}
