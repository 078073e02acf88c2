/*
 * Drains LiveSkinView.pendingLikes one thumb icon at a time, rescheduling itself on mainHandler.
 */
package com.jd.lib.mylive.view.widget;

final class LikeFlushTask implements Runnable {
    final LiveSkinView owner;

    LikeFlushTask(LiveSkinView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Adds one icon per run and reposts every 500 ms until pendingLikes reaches zero.
        if (owner.pendingLikes > 0) {
            owner.sendThumbsMessage();
            if (owner.mainHandler != null) {
                owner.mainHandler.postDelayed(this, 500);
            }
            // Example: pendingLikes 3 sends icons at 0, 500 and 1000 ms; the fourth run finds 0
            // and stops.
            owner.pendingLikes--;
        }
    }
}
