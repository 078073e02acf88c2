/*
 * When the player is prepared, hands it to the outer listener and then sends event 208, which
 * shows the skin and seeks back to a saved position above 0.
 */
package com.jd.lib.mylive.view.widget;

import com.weltetia.corelib.utils.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class IjkPreparedListener implements IMediaPlayer.OnPreparedListener {
    final IjkVodPlayer player;

    IjkPreparedListener(IjkVodPlayer videoPlayer) {
        this.player = videoPlayer;
    }

    @Override
    public final void onPrepared(IMediaPlayer iMediaPlayer) {
        this.player.listener.onPlayerReady(iMediaPlayer);
        this.player.notifyPlayerEvent(208, 500006);
        if (Log.D) {
            Log.e("MMM", "aaaa: onPrepared");
        }
    }
}
