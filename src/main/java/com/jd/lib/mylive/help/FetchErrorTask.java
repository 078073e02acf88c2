/*
 * Runnable posted from onError when the detail request fails; shows the generic content-failed
 * tip.
 */
package com.jd.lib.mylive.help;

final class FetchErrorTask implements Runnable {
    final LiveDetailListener owner;

    FetchErrorTask(LiveDetailListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // 内容获取失败，请稍后再试
        owner.presenter.showErrorTip("内容获取失败，请稍后再试", "返回上一页");
    }
}
