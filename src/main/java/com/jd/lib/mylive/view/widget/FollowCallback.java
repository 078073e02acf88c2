/*
 * Bridges ShopFollowHelper's follow outcome back to the popup by posting each result to the owning
 * activity's UI thread as a task. It keeps the shop entity and its button so the success task can
 * mark the shop followed and lock the button; the failure task only needs the activity.
 */
package com.jd.lib.mylive.view.widget;

import android.widget.ImageView;

import com.jd.lib.mylive.help.ShopFollowHelper;
import com.jd.lib.mylive.model.entity.VideoPWShopEntity;

final class FollowCallback implements ShopFollowHelper.ShopFollowCallback {
    final ShopPopupWindow owner;
    final VideoPWShopEntity shop;
    final ImageView followButton;

    FollowCallback(ShopPopupWindow owner, VideoPWShopEntity shop, ImageView followButton) {
        this.owner = owner;
        this.shop = shop;
        this.followButton = followButton;
    }

    @Override
    public final void onFollowSucceeded() {
        owner.activity.runOnUiThread(new FollowSuccessTask(this));
    }

    @Override
    public final void onFollowFailed() {
        owner.activity.runOnUiThread(new FollowFailTask(this));
    }
}
