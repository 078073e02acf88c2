/*
 * Shows a short centered toast with a fixed full-cart message through the popup's activity;
 * AddToCartListener posts it to the UI thread when the cart result code is 1.
 */
package com.jd.lib.mylive.view.widget;

import android.widget.Toast;

import com.weltetia.jdsdk.widget.ToastUtils;

final class AddToCartFullTask implements Runnable {
    final AddToCartListener listener;

    AddToCartFullTask(AddToCartListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        ToastUtils.showToastInCenter(listener.owner.activity, (byte) 1, "啊哦，购物车塞满了，先把选好的商品下单吧", Toast.LENGTH_SHORT);
    }
}
