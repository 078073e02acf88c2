package com.jd.lib.mylive.help;

import java.util.ArrayList;

/**
 * 商品列表更新任务
 */
final class ProductListTask implements Runnable {
    /** 外部类引用 */
    final LiveSdkBridge owner;
    /** 商品列表 */
    final ArrayList products;

    /**
     * 构造函数
     * @param owner 外部类引用
     * @param products 商品列表
     */
    ProductListTask(LiveSdkBridge owner, ArrayList products) {
        this.owner = owner;
        this.products = products;
    }

    /**
     * The list from onViewerHeadPictures is passed on unchanged. It is skipped if skinView is null when
     * the task runs.
     */
    @Override
    public final void run() {
        if (owner.controller.skinView != null) {
            owner.controller.skinView.setAudienceAvatars(products);
        }
    }
}
