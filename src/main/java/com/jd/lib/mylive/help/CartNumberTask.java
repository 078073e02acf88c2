/*
 * Carries a cart count from LiveSdkBridge.onCartNumber onto the UI thread for display in the skin
 * view.
 */
package com.jd.lib.mylive.help;

/**
 * 购物车数量任务
 */
final class CartNumberTask implements Runnable {
    /** 外部类引用 */
    final LiveSdkBridge owner;
    /** 购物车数量 */
    final String count;

    /**
     * 构造函数
     * @param owner 外部类引用
     * @param count 购物车数量
     */
    CartNumberTask(LiveSdkBridge owner, String count) {
        this.owner = owner;
        this.count = count;
    }

    @Override
    public final void run() {
        if (owner.controller.skinView != null) {
            // The count string is passed on unchanged, with no parsing, to the skin view's share
            // counter.
            owner.controller.skinView.setShareCount(count);
        }
    }
}
