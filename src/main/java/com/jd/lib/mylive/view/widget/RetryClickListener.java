/*
 * Retry handler set by ShowErrorTask: it switches the popup back to its loading state and re-runs
 * the product request, skipping the request when presenter or activity is null.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final ShopPopupWindow owner;

    RetryClickListener(ShopPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.showLoading();
        if (owner.presenter != null && owner.activity != null) {
            owner.presenter.execute(owner.activity);
        }
    }
}
