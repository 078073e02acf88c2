/*
 * Adapter registered with ijkplayer that hands end of stream to the owning IjkVideoPlayer's
 * listener.
 */
package com.jd.lib.mylive.view.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Completion reaches the listener only as onReset; nothing else happens here.
 */
final class LiveCompletionListener implements IMediaPlayer.OnCompletionListener {
    final IjkVideoPlayer player;

    LiveCompletionListener(IjkVideoPlayer ijkVideoPlayer) {
        this.player = ijkVideoPlayer;
    }

    @Override
    public final void onCompletion(IMediaPlayer iMediaPlayer) {
        // player.listener is read at each call, so a listener swapped in later still receives it.
        player.listener.onReset();
    }
}
