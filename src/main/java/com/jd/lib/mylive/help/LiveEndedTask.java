/*
 * Runnable posted for live status 2; shows the live-ended tip with the return-to-previous-page
 * label.
 */
package com.jd.lib.mylive.help;

final class LiveEndedTask implements Runnable {
    final LiveDetailListener owner;

    LiveEndedTask(LiveDetailListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // 直播结束
        owner.presenter.showErrorTip("直播结束啦", "返回上一页");
    }
}
