/*
 * On a player error, freezes the skin and stops the timer, sends event 205 to hide the skin, and
 * returns what the outer listener's handleError gives for the error code.
 */
package com.jd.lib.mylive.view.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class IjkErrorListener implements IMediaPlayer.OnErrorListener {
    final IjkVodPlayer player;

    IjkErrorListener(IjkVodPlayer videoPlayer) {
        this.player = videoPlayer;
    }

    @Override
    public final boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        player.onMediaDataError();
        player.notifyPlayerEvent(205, 0);
        return player.listener.handleError(what);
    }
}
