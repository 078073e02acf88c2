/*
 * Carries a lottery id from LiveSdkBridge.onBeginPrizeDraw onto the UI thread and hands it to the
 * skin view's lottery display.
 */
package com.jd.lib.mylive.help;

/**
 * 开始抽奖任务
 */
final class BeginLotteryTask implements Runnable {
    /** 外部类引用 */
    final LiveSdkBridge owner;
    /** 抽奖信息 */
    final String lotteryId;

    /**
     * 构造函数
     * @param owner 外部类引用
     * @param message 抽奖信息
     */
    BeginLotteryTask(LiveSdkBridge owner, String message) {
        this.owner = owner;
        this.lotteryId = message;
    }

    @Override
    public final void run() {
        // skinView is read when the task runs, so a view cleared before then drops the lottery.
        if (owner.controller.skinView != null) {
            owner.controller.skinView.showLottery(lotteryId);
        }
    }
}
