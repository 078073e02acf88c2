package com.jd.lib.mylive.view.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Forwards prepare to the listener, passing the media player through.
 */
final class LivePreparedListener implements IMediaPlayer.OnPreparedListener {
    final IjkVideoPlayer videoView;

    LivePreparedListener(IjkVideoPlayer ijkVideoPlayer) {
        this.videoView = ijkVideoPlayer;
    }

    @Override
    public final void onPrepared(IMediaPlayer iMediaPlayer) {
        videoView.listener.onPlayerReady(iMediaPlayer);
    }
}
