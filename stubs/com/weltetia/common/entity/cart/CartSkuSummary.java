// Stand-in for the host app's cart item: a sku and a quantity.
package com.weltetia.common.entity.cart;

public class CartSkuSummary {

    public final String skuId;
    public final int num;

    public CartSkuSummary(String skuId, int num) {
        this.skuId = skuId;
        this.num = num;
    }
}
