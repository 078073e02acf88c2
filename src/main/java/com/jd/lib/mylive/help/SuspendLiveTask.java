/*
 * Shows the anchor-resting dialog on the UI thread when the SDK reports a suspend.
 */
package com.jd.lib.mylive.help;

/**
 * 暂停直播任务
 */
final class SuspendLiveTask implements Runnable {
    /** 外部类引用 */
    final LiveSdkBridge owner;

    /**
     * 构造函数
     * @param owner 外部类引用
     */
    SuspendLiveTask(LiveSdkBridge owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The refresh action text matches the replay branch in MessageButtonClickListener. The
        // third argument, -1, is passed to showDialog as is.
        owner.controller.showDialog("主播休息中，请稍候", 
                "刷新看看", -1);
    }
}
