/*
 * Hides the owner's xviewView when run, and does nothing if that view has not been created yet.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

import com.weltetia.corelib.utils.Log;

final class HideLotteryRunnable implements Runnable {

    final LiveSkinView owner;

    HideLotteryRunnable(LiveSkinView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.xviewView != null) {
            if (Log.D) {
                Log.e("MMM", "mLotteryIcon.setVisibility(View.GONE)");
            }
            this.owner.xviewView.setVisibility(View.GONE);
        }
    }
}
