package com.jd.lib.mylive.view.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Forwards prepare to the listener, passing the media player through.
 */
final class VodPreparedListener implements IMediaPlayer.OnPreparedListener {
    final IjkVideoPlayer videoView;

    VodPreparedListener(IjkVideoPlayer ijkVideoPlayer) {
        this.videoView = ijkVideoPlayer;
    }

    @Override
    public final void onPrepared(IMediaPlayer iMediaPlayer) {
        videoView.listener.onPlayerReady(iMediaPlayer);
    }
}
