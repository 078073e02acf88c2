package com.jd.lib.mylive.help;

/**
 * 观众消息任务
 */
final class ViewerMessageTask implements Runnable {
    /** 外部类引用 */
    final LiveSdkBridge owner;
    /** 消息内容 */
    final String message;
    /** 发送者名称 */
    final String userName;

    /**
     * 构造函数
     * @param owner 外部类引用
     * @param message 消息
     * @param userName 发送者名称
     */
    ViewerMessageTask(LiveSdkBridge owner, String message, String userName) {
        this.owner = owner;
        this.message = message;
        this.userName = userName;
    }

    /**
     * Chat type 0 with the flag false; AnchorMessageTask uses the same type with true. userName is
     * never empty, because onViewerMessage substitutes a default.
     */
    @Override
    public final void run() {
        if (owner.controller.skinView != null) {
            owner.controller.skinView.addChatMessage(0, 
                    message, userName, false);
        }
    }
}
