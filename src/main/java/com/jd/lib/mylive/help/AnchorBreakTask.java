/*
 * Runnable posted by LiveDetailListener for live status 10; shows the host-on-break tip with the
 * return-to-previous-page label.
 */
package com.jd.lib.mylive.help;

final class AnchorBreakTask implements Runnable {
    final LiveDetailListener owner;

    AnchorBreakTask(LiveDetailListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // 主播休息中
        owner.presenter.showErrorTip("主播休息中，请稍候","返回上一页");
    }
}
