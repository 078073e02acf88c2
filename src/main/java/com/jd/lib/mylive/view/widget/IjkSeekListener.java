/*
 * On seek completion, sends event 209, which stores the position the seek reached as lastPosition
 * and clears the user-seeking flag.
 */
package com.jd.lib.mylive.view.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class IjkSeekListener implements IMediaPlayer.OnSeekCompleteListener {
    final IjkVodPlayer player;

    IjkSeekListener(IjkVodPlayer videoPlayer) {
        this.player = videoPlayer;
    }

    @Override
    public final void onSeekComplete(IMediaPlayer iMediaPlayer) {
        player.notifyPlayerEvent(209, 500005);
    }
}
