package com.jd.lib.mylive.view.widget;

final class CountdownTickTask implements Runnable {
    final LiveRoomWidget owner;

    CountdownTickTask(LiveRoomWidget owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Adds one icon per run and reposts every 500 ms until pendingLikes reaches zero. Without
        // a handler it stops after one run.
        if (owner.pendingLikes > 0) {
            owner.addFloatIcon();
            if (owner.mainHandler != null) {
                owner.mainHandler.postDelayed(this, 500);
            }
            owner.pendingLikes--;
        }
    }
}
