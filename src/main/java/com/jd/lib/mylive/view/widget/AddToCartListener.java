/*
 * Receives the outcome of the single-product add-to-cart request started by
 * ShopPopupWindow.addToCart. It turns each outcome into a toast task that runs on the owning
 * activity's UI thread.
 */
package com.jd.lib.mylive.view.widget;

import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.entity.cart.CartResponse;

import de.greenrobot.event.EventBus;

import com.jd.lib.mylive.model.event.MessageEvent;

final class AddToCartListener extends ShoppingBaseController.ShoppingSingleListener {
    final ShopPopupWindow owner;

    AddToCartListener(ShopPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void onReady() {
        super.onReady();
    }

    @Override
    public final void onError(String s) {
        super.onError(s);
        owner.activity.runOnUiThread(new AddToCartFailTask(this));
    }

    @Override
    public final void onEnd(CartResponse cartResponse) {
        super.onEnd(cartResponse);
        // Result code 0 counts as success and 1 as a full cart; every other code counts as
        // failure, and only success also notifies other listeners.
        if (cartResponse.getResultCode() == 0) {
            owner.activity.runOnUiThread(new AddToCartSuccessTask(this));
            // The event is posted directly from the thread that calls onEnd, not from inside the
            // UI task.
            EventBus.getDefault().post(new MessageEvent("EVENTTYPE_AUDIENCE_ADD_PRODUCT_TO_CART"));
        } else if (cartResponse.getResultCode() == 1) {
            owner.activity.runOnUiThread(new AddToCartFullTask(this));
        } else {
            owner.activity.runOnUiThread(new AddCartFailToast(this));
        }
    }
}
