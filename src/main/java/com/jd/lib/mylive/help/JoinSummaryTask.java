/*
 * Carries a join summary from LiveSdkBridge.onJoinSummary onto the UI thread as a chat entry.
 */
package com.jd.lib.mylive.help;

/**
 * 加入直播概览任务
 */
final class JoinSummaryTask implements Runnable {
    /** 外部类引用 */
    final LiveSdkBridge owner;
    /** 直播概览内容 */
    final String summary;

    /**
     * 构造函数
     * @param owner 外部类引用
     * @param message 消息
     */
    JoinSummaryTask(LiveSdkBridge owner, String message) {
        this.owner = owner;
        this.summary = message;
    }

    @Override
    public final void run() {
        if (owner.controller.skinView != null) {
            // The entry uses chat type 2 with an empty sender name and the flag false, unlike
            // viewer and anchor messages, which use type 0.
            owner.controller.skinView.addChatMessage(2, summary, "", 
                    false);
        }
    }
}
