// Stand-in for the host app's cart controller: adds through the API server (functionId cartAdd,
// params skuId and num) and hands the answer's resultCode to the listener on the main thread.
package com.weltetia.common.controller;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

public class ShoppingBaseController {

    public static class ShoppingSingleListener {
        public void onReady() {
        }

        public void onError(String message) {
        }

        public void onEnd(CartResponse cartResponse) {
        }
    }

    /** The three flags steer the host's own cart page and effects; the stand-in has none. */
    public static void addSingleProductToCart(BaseActivity activity, CartSkuSummary sku, boolean flag1,
            boolean flag2, boolean flag3, final ShoppingSingleListener listener) {
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId("cartAdd");
        setting.setHost(Configuration.getCommonNewHost());
        setting.putJsonParam("skuId", sku.skuId);
        setting.putJsonParam("num", sku.num);
        setting.setListener(new HttpGroup.HttpTaskListener() {
            @Override
            public void onEnd(HttpResponse response) {
                listener.onEnd(new CartResponse(response.getJSONObject().optInt("resultCode", -1)));
            }

            @Override
            public void onError(HttpError error) {
                listener.onError(error.toString());
            }
        });
        listener.onReady();
        activity.getHttpGroupaAsynPool().add(setting);
    }
}
