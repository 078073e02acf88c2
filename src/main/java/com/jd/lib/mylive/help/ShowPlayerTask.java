/*
 * Runnable posted for a status 1 room when both views exist; hides vodText and makes liveImg
 * visible, the reverse of ShowPlaybackTask.
 */
package com.jd.lib.mylive.help;

import android.view.View;

final class ShowPlayerTask implements Runnable {
    final LiveDetailListener owner;

    ShowPlayerTask(LiveDetailListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // 直播中显示
        owner.presenter.vodText.setVisibility(View.GONE);
        owner.presenter.liveImg.setVisibility(View.VISIBLE);
    }
}
