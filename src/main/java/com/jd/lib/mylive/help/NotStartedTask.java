/*
 * Runnable posted for live status 0; shows the not-started tip with the return-to-previous-page
 * label.
 */
package com.jd.lib.mylive.help;

final class NotStartedTask implements Runnable {
    final LiveDetailListener owner;

    NotStartedTask(LiveDetailListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // 直播未开始
        owner.presenter.showErrorTip("直播未开始", "返回上一页");
    }
}
