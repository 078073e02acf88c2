/*
 * Pauses the player's video view when run; it is posted 120 ms after render start when the user
 * had paused.
 */
package com.jd.lib.mylive.view.widget;

final class PauseTask implements Runnable {
    final IjkVodPlayer player;

    PauseTask(IjkVodPlayer ijkVodPlayer) {
        this.player = ijkVodPlayer;
    }

    @Override
    public final void run() {
        this.player.videoView.pause();
    }
}
