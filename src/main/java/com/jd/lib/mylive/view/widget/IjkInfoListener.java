package com.jd.lib.mylive.view.widget;

import com.weltetia.corelib.utils.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class IjkInfoListener implements IMediaPlayer.OnInfoListener {
    final IjkVodPlayer player;

    IjkInfoListener(IjkVodPlayer videoPlayer) {
        this.player = videoPlayer;
    }

    @Override
    public final boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i2) {
        if (Log.D) {
            Log.e("MMM", "aaaa: onInfo" + i + "  " + i2);
        }
        // Info 3 maps to status 500006, 701 to 500004 and 702 to 500005. Every code, mapped or
        // not, still reaches the listener, whose answer is returned.
        switch (i) {
            case 3:
                player.notifyPlayerEvent(206, 500006);
                break;
            case 701:
                player.notifyPlayerEvent(206, 500004);
                break;
            case 702:
                player.notifyPlayerEvent(206, 500005);
                break;
        }
        return player.listener.handleEvent(i);
    }
}
