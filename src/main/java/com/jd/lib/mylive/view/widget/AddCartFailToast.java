/*
 * Shows a centered short toast with the add-to-cart failure text when run, reaching the context
 * through the owner field of the AddToCartListener it holds.
 */
package com.jd.lib.mylive.view.widget;

import android.widget.Toast;

import com.jd.lib.mylive.R;
import com.weltetia.jdsdk.widget.ToastUtils;

final class AddCartFailToast implements Runnable {
    final AddToCartListener holder;

    AddCartFailToast(AddToCartListener holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        ToastUtils.showToastInCenter(holder.owner.context, (byte) 1,
                holder.owner.context.getResources().getString(R.string.video_pw_add_cart_fail), Toast.LENGTH_SHORT);
    }
}
