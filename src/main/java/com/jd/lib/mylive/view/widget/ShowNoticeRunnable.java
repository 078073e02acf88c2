/*
 * Shows the notice bar with the given text. If marqueeContainer was closed to GONE it is made
 * visible again; otherwise its visibility is left as it is.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

final class ShowNoticeRunnable implements Runnable {

    final LiveSkinView owner;
    final String       text;

    ShowNoticeRunnable(LiveSkinView owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void run() {
        if (this.owner.marqueeContainer.getVisibility() == View.GONE) {
            owner.marqueeContainer.setVisibility(View.VISIBLE);
        }
        owner.marqueeView.setText(text);
    }
}
