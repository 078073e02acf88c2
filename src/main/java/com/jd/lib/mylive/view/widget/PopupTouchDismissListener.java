/*
 * On any touch, closes the owner's comment popup if it is showing.
 */
package com.jd.lib.mylive.view.widget;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchDismissListener implements View.OnTouchListener {
    final LiveSkinView owner;

    PopupTouchDismissListener(LiveSkinView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (owner.commentPopup != null && owner.commentPopup.isShowing()) {
            owner.commentPopup.dismiss();
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it.
        return false;
    }
}
