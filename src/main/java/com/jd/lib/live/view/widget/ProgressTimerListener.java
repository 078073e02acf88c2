/*
 * On each LoopTimer tick, posts a ProgressUpdateTask through View.post so the skin update runs on
 * the UI thread; ticks are dropped while the skin or the player is null.
 */
package com.jd.lib.live.view.widget;

import com.jd.lib.live.help.LoopTimer;

final class ProgressTimerListener implements LoopTimer.Callback{
    final VodSkinVideoView videoView;
    ProgressTimerListener(VodSkinVideoView videoView){
        this.videoView=videoView;
    }

    @Override
    public final void onTick() {
        if (videoView.skin != null && videoView.player != null) {
            videoView.post(new ProgressUpdateTask(this));
        }
    }

}
