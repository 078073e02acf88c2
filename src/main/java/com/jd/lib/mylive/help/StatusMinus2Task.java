/*
 * Runnable posted for live status -2; shows the generic content-failed tip with the
 * return-to-previous-page label.
 */
package com.jd.lib.mylive.help;

final class StatusMinus2Task implements Runnable {
    final LiveDetailListener owner;

    StatusMinus2Task(LiveDetailListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // 内容获取失败，请稍后再试
        owner.presenter.showErrorTip("内容获取失败，请稍后再试", "返回上一页");
    }
}
