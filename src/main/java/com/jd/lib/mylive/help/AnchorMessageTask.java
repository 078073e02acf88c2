package com.jd.lib.mylive.help;

/**
 * 主播消息任务
 */
final class AnchorMessageTask implements Runnable {
    /** 外部类引用 */
    final LiveSdkBridge owner;
    /** 消息内容 */
    final String message;
    /** 主播名称 */
    final String anchorName;

    /**
     * 构造函数
     * @param owner 外部类引用
     * @param message 消息
     * @param anchorName 主播名称
     */
    AnchorMessageTask(LiveSdkBridge owner, String message, String anchorName) {
        this.owner = owner;
        this.message = message;
        this.anchorName = anchorName;
    }

    /**
     * Uses the same chat type 0 as viewer messages; the true flag is what marks an anchor entry.
     * anchorName is never empty, because onAnchorMessage substitutes a default.
     */
    @Override
    public final void run() {
        if (owner.controller.skinView != null) {
            owner.controller.skinView.addChatMessage(0, 
                    message, anchorName, true);
        }
    }
}
