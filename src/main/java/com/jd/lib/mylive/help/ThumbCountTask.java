/*
 * Carries the thumbs-up count from LiveSdkBridge.onThumbCount onto the UI thread.
 */
package com.jd.lib.mylive.help;

/**
 * 点赞数量任务
 */
final class ThumbCountTask implements Runnable {
    /** 外部类引用 */
    final LiveSdkBridge owner;
    /** 点赞数量 */
    final String thumbCount;

    /**
     * 构造函数
     * @param owner 外部类引用
     * @param thumbCount 点赞数量
     */
    ThumbCountTask(LiveSdkBridge owner, String thumbCount) {
        this.owner = owner;
        this.thumbCount = thumbCount;
    }

    @Override
    public final void run() {
        if (owner.controller.skinView != null) {
            // The string must be a decimal int such as "42". Integer.parseInt throws
            // NumberFormatException for null, empty or non-numeric text.
            owner.controller.skinView.setThumbCount(
                    Integer.parseInt(thumbCount));
        }
    }
}
