/*
 * Adapter from ijkplayer's prepared callback to the owning IjkVideoPlayer's listener.
 */
package com.jd.lib.mylive.view.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Forwards prepare to the listener, passing the media player through.
 */
final class LivePreparedListener implements IMediaPlayer.OnPreparedListener {
    final IjkVideoPlayer player;

    LivePreparedListener(IjkVideoPlayer ijkVideoPlayer) {
        this.player = ijkVideoPlayer;
    }

    @Override
    public final void onPrepared(IMediaPlayer iMediaPlayer) {
        // The listener gets the ijk IMediaPlayer itself rather than the IjkVideoPlayer wrapper.
        player.listener.onPlayerReady(iMediaPlayer);
    }
}
