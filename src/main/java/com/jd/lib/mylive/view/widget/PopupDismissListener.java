/*
 * Dismiss callback for a popup of the skin view; dismissal triggers no action here.
 */
package com.jd.lib.mylive.view.widget;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final LiveSkinView owner;

    PopupDismissListener(LiveSkinView owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
    }
}
