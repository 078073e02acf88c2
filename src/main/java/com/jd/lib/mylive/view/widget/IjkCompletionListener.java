/*
 * On playback completion, resets the outer listener and then sends event 202, which marks the
 * player completed, settles the bar and stops the progress timer.
 */
package com.jd.lib.mylive.view.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class IjkCompletionListener implements IMediaPlayer.OnCompletionListener {
    final IjkVodPlayer player;

    IjkCompletionListener(IjkVodPlayer videoPlayer) {
        this.player = videoPlayer;
    }

    @Override
    public final void onCompletion(IMediaPlayer mediaPlayer) {
        player.listener.onReset();
        player.notifyPlayerEvent(202, 0);
    }
}
