/*
 * Handles touches on the popup's mask view: while the popup is showing, it dismisses it and
 * cancels the in-flight product request.
 */
package com.jd.lib.mylive.view.widget;

import android.view.MotionEvent;
import android.view.View;

final class OutsideTouchListener implements View.OnTouchListener {
    final ShopPopupWindow owner;

    OutsideTouchListener(ShopPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (owner.isShowing()) {
            owner.dismiss();
            if (owner.presenter != null) {
                owner.presenter.cancel();
            }
        }
        // Returning false leaves the touch unconsumed, so the mask view still gets its normal
        // handling.
        return false;
    }
}
