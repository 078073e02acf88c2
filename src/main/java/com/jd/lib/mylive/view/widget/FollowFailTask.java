/*
 * Shows a short centered toast with the follow-failure string on the popup's activity; the button
 * and shop state are left unchanged, so the user can tap follow again.
 */
package com.jd.lib.mylive.view.widget;

import android.widget.Toast;

import com.jd.lib.mylive.R;
import com.weltetia.jdsdk.widget.ToastUtils;

final class FollowFailTask implements Runnable {
    final FollowCallback callback;

    FollowFailTask(FollowCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ToastUtils.showToastInCenter(callback.owner.activity, (byte) 1, callback.owner.activity.getResources().getString(R.string.videolive_shop_follow_fail), Toast.LENGTH_SHORT);
    }
}
