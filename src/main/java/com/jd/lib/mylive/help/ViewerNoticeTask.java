package com.jd.lib.mylive.help;

/**
 * 转发观众消息任务
 */
final class ViewerNoticeTask implements Runnable {
    /** 外部类引用 */
    final LiveSdkBridge owner;
    /** 消息内容 */
    final String message;

    /**
     * 构造函数
     * @param owner 外部类引用
     * @param message 消息
     */
    ViewerNoticeTask(LiveSdkBridge owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    /**
     * Shows the text from onViewerCount. Nothing is shown if skinView is null when the task
     * runs.
     */
    @Override
    public final void run() {
        if (owner.controller.skinView != null) {
            owner.controller.skinView.setViewerCount(message);
        }
    }
}
