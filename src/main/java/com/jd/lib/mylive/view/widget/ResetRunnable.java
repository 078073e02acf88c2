package com.jd.lib.mylive.view.widget;

/**
 * Deferred call that applies the pending likes.
 */
final class ResetRunnable implements Runnable {

    final LiveSkinView owner;

    ResetRunnable(LiveSkinView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        LiveSkinView.flushPendingLikes(owner);
    }
}
