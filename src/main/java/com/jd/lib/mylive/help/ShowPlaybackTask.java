/*
 * Runnable posted for a status 3 room when both views exist; makes vodText visible and hides
 * liveImg, the reverse of ShowPlayerTask.
 */
package com.jd.lib.mylive.help;

import android.view.View;

final class ShowPlaybackTask implements Runnable {
    final LiveDetailListener owner;

    ShowPlaybackTask(LiveDetailListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // 直播回放显示
        owner.presenter.vodText.setVisibility(View.VISIBLE);
        owner.presenter.liveImg.setVisibility(View.GONE);
    }
}
