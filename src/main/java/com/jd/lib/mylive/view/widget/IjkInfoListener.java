/*
 * Turns ijk info codes into event 206 with a status for the player: render start, buffering start
 * and buffering end map to 500006, 500004 and 500005. In notifyPlayerEvent these hide the skin and
 * start the timer or pause, show the skin, or hide it. Every code, mapped or not, then goes to the
 * outer listener, whose result is returned as the handled flag.
 */
package com.jd.lib.mylive.view.widget;

import com.weltetia.corelib.utils.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class IjkInfoListener implements IMediaPlayer.OnInfoListener {
    final IjkVodPlayer player;

    IjkInfoListener(IjkVodPlayer videoPlayer) {
        this.player = videoPlayer;
    }

    @Override
    public final boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        if (Log.D) {
            Log.e("MMM", "aaaa: onInfo" + what + "  " + extra);
        }
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                player.notifyPlayerEvent(206, 500006);
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                player.notifyPlayerEvent(206, 500004);
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                player.notifyPlayerEvent(206, 500005);
                break;
        }
        return player.listener.handleEvent(what);
    }
}
