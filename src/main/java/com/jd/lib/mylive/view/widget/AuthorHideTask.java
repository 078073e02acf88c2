/*
 * Dismisses the author popup if it is showing; posted to the UI thread when the author request
 * fails.
 */
package com.jd.lib.mylive.view.widget;

final class AuthorHideTask implements Runnable {
    final AuthorPopupWindow popup;

    AuthorHideTask(AuthorPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}
