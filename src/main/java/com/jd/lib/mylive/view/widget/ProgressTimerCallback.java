/*
 * Timer tick listener that posts a ProgressUpdateTask to the video view, so the bar update runs on
 * the UI thread; it skips ticks while the skin is null.
 */
package com.jd.lib.mylive.view.widget;

import com.jd.lib.mylive.help.PeriodicTimer;

final class ProgressTimerCallback implements PeriodicTimer.TickListener {
    final IjkVodPlayer player;

    ProgressTimerCallback(IjkVodPlayer videoPlayer) {
        this.player = videoPlayer;
    }

    @Override
    public final void onTick() {
        if (player.skin != null) {
            player.videoView.post(new ProgressUpdateTask(this));
        }
    }
}
