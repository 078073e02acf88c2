/*
 * Recommended product record whose constructor stores id, name, URL and price, all as strings,
 * without any checks or conversion.
 */
package com.jd.lib.mylive.model.entity;

public class LiveRecommendProductEntity {
    public String productId;
    public String productName;
    public String productUrl;
    public String productPrice;

    public LiveRecommendProductEntity(String productId, String productName, String productUrl, String productPrice) {
        this.productId = productId;
        this.productName = productName;
        this.productUrl = productUrl;
        this.productPrice = productPrice;
    }
}
