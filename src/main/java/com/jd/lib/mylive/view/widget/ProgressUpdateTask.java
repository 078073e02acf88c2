/*
 * Refreshes the skin from the video view on each timer tick. The bar moves only while the user is
 * not dragging and the position does not exceed the duration. The play state is copied every tick,
 * and lastPosition follows the position only while playing, so a paused view keeps its resume
 * point.
 */
package com.jd.lib.mylive.view.widget;

final class ProgressUpdateTask implements Runnable {
    final ProgressTimerCallback callback;

    ProgressUpdateTask(ProgressTimerCallback progressTimerCallback) {
        this.callback = progressTimerCallback;
    }

    @Override
    public final void run() {
        int currentPosition = callback.player.videoView.getCurrentPosition();
        int duration = callback.player.videoView.getDuration();
        if (!callback.player.userSeeking && currentPosition <= duration) {
            callback.player.skin.setSecondaryProgress(duration);
            callback.player.skin.setProgress(currentPosition);
            callback.player.skin.updateProgress(currentPosition, duration);
        }
        boolean isPlaying = callback.player.videoView.isPlaying();
        callback.player.skin.setPlaying(isPlaying);
        if (isPlaying) {
            callback.player.lastPosition = currentPosition;
        }
    }
}
