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
    /** 商品价格 */
    final String productPrice;
    /** 商品图片URL */
    final String productImage;

    /**
     * 构造函数
     * @param owner 外部类引用
     * @param productId 商品ID
     * @param productName 商品名称
     * @param productPrice 商品价格
     * @param productImage 商品图片URL
     */
    AddProductTask(LiveSdkBridge owner, String productId, 
            String productName, String productPrice, String productImage) {
        this.owner = owner;
        this.productId = productId;
        this.productName = productName;
        this.productPrice = productPrice;
        this.productImage = productImage;
    }

    /**
     * Each run builds a new LiveRecommendProductEntity in id, name, price, image order. All four
     * values stay strings, so the price is neither parsed nor checked here.
     */
    @Override
    public final void run() {
        if (owner.controller.skinView != null) {
            owner.controller.skinView.addRecommendProduct(
                    new LiveRecommendProductEntity(productId, 
                        productName, productPrice, productImage));
        }
    }
}
