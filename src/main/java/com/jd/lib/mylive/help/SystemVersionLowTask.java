/*
 * Runnable posted when a VR room is opened on a system older than KitKat; shows the VR-unsupported
 * tip.
 */
package com.jd.lib.mylive.help;

final class SystemVersionLowTask implements Runnable {
    final LiveDetailListener owner;

    SystemVersionLowTask(LiveDetailListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // 系统版本太低，不支持VR
        owner.presenter.showErrorTip("系统版本太低，不支持VR", "返回上一页");
    }
}
