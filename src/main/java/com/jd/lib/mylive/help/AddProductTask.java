package com.jd.lib.mylive.help;

import com.jd.lib.mylive.model.entity.LiveRecommendProductEntity;

/**
 * 添加商品任务
 */
final class AddProductTask implements Runnable {
    /** 外部类引用 */
    final LiveSdkBridge owner;
    /** 商品ID */
    final String productId;
    /** 商品名称 */
    final String productName;
    /** 商品图片URL */
    final String productUrl;
    /** 商品价格 */
    final String productPrice;

    /**
     * 构造函数
     * @param owner 外部类引用
     * @param productId 商品ID
     * @param productName 商品名称
     * @param productUrl 商品图片URL
     * @param productPrice 商品价格
     */
    AddProductTask(LiveSdkBridge owner, String productId, 
            String productName, String productUrl, String productPrice) {
        this.owner = owner;
        this.productId = productId;
        this.productName = productName;
        this.productUrl = productUrl;
        this.productPrice = productPrice;
    }

    /**
     * Each run builds a new LiveRecommendProductEntity in id, name, image, price order. All four
     * values stay strings, so the price is neither parsed nor checked here.
     */
    @Override
    public final void run() {
        if (owner.controller.skinView != null) {
            owner.controller.skinView.addRecommendProduct(
                    new LiveRecommendProductEntity(productId, 
                        productName, productUrl, productPrice));
        }
    }
}
