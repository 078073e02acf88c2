/*
 * Applies a parsed product list to the popup on the UI thread. An empty list shows the exception
 * view as an empty state; any other list shows the content view and hands the items to the
 * adapter.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

import com.jd.lib.mylive.R;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

final class ShowResultTask implements Runnable {
    final ShopPopupWindow owner;
    final List data;

    ShowResultTask(ShopPopupWindow owner, List data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void run() {
        if (data.size() == 0) {
            // The retry button is hidden for the empty state; ShowErrorTask is the only place that
            // makes it visible again.
            owner.tipButton.setVisibility(View.GONE);
            JDImageUtils.displayImage("res:///" + R.drawable.live_content_empty, owner.tipImage);
            owner.tipText1.setText("");
            owner.tipText2.setText(owner.activity.getResources().getString(R.string.videolive_footer_tip_tv1));
            owner.exceptionView.setVisibility(View.VISIBLE);
            owner.loadingView.setVisibility(View.GONE);
            owner.contentView.setVisibility(View.GONE);
        } else {
            owner.contentView.setVisibility(View.VISIBLE);
            owner.exceptionView.setVisibility(View.GONE);
            owner.loadingView.setVisibility(View.GONE);
            owner.adapter.setItems(data);
            // update() lets the showing window apply its current state once the new items are set.
            owner.update();
        }
    }
}
