package com.jd.lib.mylive.view.widget;

/**
 * Deferred call that shows the float icon.
 */
final class ResetRunnable implements Runnable {

    final LiveSkinView owner;

    ResetRunnable(LiveSkinView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.showFloatEntityView();
    }
}
