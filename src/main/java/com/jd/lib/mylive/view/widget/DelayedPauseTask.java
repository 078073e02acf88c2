/*
 * Pauses the player's video view when run; IjkSurfaceCallback posts it 80 ms after starting a new
 * surface on a view that was not playing.
 */
package com.jd.lib.mylive.view.widget;

final class DelayedPauseTask implements Runnable {
    final IjkSurfaceCallback callback;

    DelayedPauseTask(IjkSurfaceCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.player.videoView.pause();
    }
}
