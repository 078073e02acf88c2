/*
 * Switches the popup to its error state on the UI thread after a failed product request. The
 * exception view gets a retry button, the network-error image and a fixed failure text, while the
 * loading and content views are hidden.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

import com.jd.lib.mylive.R;
import com.weltetia.common.utils.JDImageUtils;

final class ShowErrorTask implements Runnable {
    final ShopPopupWindow owner;

    ShowErrorTask(ShopPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.tipButton.setVisibility(View.VISIBLE);
        owner.tipButton.setText(R.string.loading_error_again);
        // A new RetryClickListener replaces any earlier one, so a tap restarts loading and the
        // request.
        owner.tipButton.setOnClickListener(new RetryClickListener(owner));
        JDImageUtils.displayImage("res:///" + R.drawable.live_net_error, owner.tipImage);
        owner.tipText1.setText("");
        owner.tipText2.setText("获取商品信息失败");
        owner.exceptionView.setVisibility(View.VISIBLE);
        owner.loadingView.setVisibility(View.GONE);
        owner.contentView.setVisibility(View.GONE);
    }
}
