/*
 * Carries an anchor notice from LiveSdkBridge.onAnchorNotice onto the UI thread as the skin view's
 * marquee text.
 */
package com.jd.lib.mylive.help;

/**
 * 发送公告任务
 */
final class SendNoticeTask implements Runnable {
    /** 外部类引用 */
    final LiveSdkBridge owner;
    /** 公告内容 */
    final String notice;

    /**
     * 构造函数
     * @param owner 外部类引用
     * @param message 消息
     */
    SendNoticeTask(LiveSdkBridge owner, String message) {
        this.owner = owner;
        this.notice = message;
    }

    @Override
    public final void run() {
        if (owner.controller.skinView != null) {
            // Any earlier marquee text is replaced by this notice.
            owner.controller.skinView.setMarqueeText(notice);
        }
    }
}
