/*
 * Runs on the UI thread after a successful follow: it shows the success toast, then records the
 * follow on the shop entity and locks the button.
 */
package com.jd.lib.mylive.view.widget;

import android.widget.Toast;

import com.jd.lib.mylive.R;
import com.weltetia.jdsdk.widget.ToastUtils;

final class FollowSuccessTask implements Runnable {
    final FollowCallback callback;

    FollowSuccessTask(FollowCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ToastUtils.showToastInCenter(callback.owner.activity, (byte) 2, callback.owner.activity.getResources().getString(R.string.videolive_show_follow_success), Toast.LENGTH_SHORT);
        // Setting followed to 1 makes ShopPopupWindow.followShop skip later taps for this entity,
        // and disabling the button stops clicks from reaching it at all.
        callback.shop.followed = 1;
        callback.followButton.setSelected(true);
        callback.followButton.setEnabled(false);
    }
}
