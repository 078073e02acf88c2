/*
 * Adapter from ijkplayer's error callback to the owning IjkVideoPlayer's listener.
 */
package com.jd.lib.mylive.view.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Only the error code what reaches the listener, and its answer is returned as handled or not.
 */
final class LiveErrorListener implements IMediaPlayer.OnErrorListener {
    final IjkVideoPlayer player;

    LiveErrorListener(IjkVideoPlayer ijkVideoPlayer) {
        this.player = ijkVideoPlayer;
    }

    @Override
    public final boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        // The media player and extra are dropped. A false answer lets ijkplayer go on to call its
        // completion listener.
        return player.listener.handleError(what);
    }
}
