/*
 * Shows a short centered toast with a fixed add-to-cart success message; AddToCartListener posts
 * it to the UI thread when the result code is 0.
 */
package com.jd.lib.mylive.view.widget;

import android.widget.Toast;

import com.weltetia.jdsdk.widget.ToastUtils;

final class AddToCartSuccessTask implements Runnable {
    final AddToCartListener listener;

    AddToCartSuccessTask(AddToCartListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        ToastUtils.showToastInCenter(listener.owner.activity, (byte) 2, "加入购物车成功", Toast.LENGTH_SHORT);
    }
}
