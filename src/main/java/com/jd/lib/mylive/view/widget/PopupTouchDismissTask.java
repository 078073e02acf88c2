/*
 * Touch listener on the author popup's mask view that closes the popup when it is showing.
 */
package com.jd.lib.mylive.view.widget;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchDismissTask implements View.OnTouchListener {
    final AuthorPopupWindow popup;

    PopupTouchDismissTask(AuthorPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (popup.isShowing()) {
            popup.dismiss();
        }
        // The touch is not consumed and keeps propagating.
        return false;
    }
}
