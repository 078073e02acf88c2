/*
 * Shows a short centered toast with the add-to-cart failure string, resolved from the popup's
 * activity resources; AddToCartListener posts it to the UI thread when the cart call reports an
 * error.
 */
package com.jd.lib.mylive.view.widget;

import android.widget.Toast;

import com.jd.lib.mylive.R;
import com.weltetia.jdsdk.widget.ToastUtils;

final class AddToCartFailTask implements Runnable {
    final AddToCartListener listener;

    AddToCartFailTask(AddToCartListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        ToastUtils.showToastInCenter(listener.owner.activity, (byte) 1, listener.owner.activity.getResources().getString(R.string.video_pw_add_cart_fail), Toast.LENGTH_SHORT);
    }
}
