/*
 * Copies the player's duration, position and progress into the VOD skin unless skipProgressUpdate
 * is set during a seek drag; the playing flag is updated on every run either way.
 */
package com.jd.lib.live.view.widget;

final class ProgressUpdateTask implements Runnable{
    final ProgressTimerListener listener;

    ProgressUpdateTask(ProgressTimerListener listener){
        this.listener=listener;
    }
    @Override
    public final void run() {
        if (!listener.videoView.skipProgressUpdate) {
            // A position past the duration skips the progress update, e.g. position 21000 with
            // duration 20000 leaves the bar as it was.
            if (listener.videoView.player.getCurrentPosition() <= listener.videoView.player.getDuration()) {
                listener.videoView.skin.setDuration(listener.videoView.player.getDuration());
                listener.videoView.skin.setCurrentPosition(listener.videoView.player.getCurrentPosition());
                listener.videoView.skin.setProgress(listener.videoView.player.getCurrentPosition(), listener.videoView.player.getDuration());
            }
        }
        listener.videoView.skin.setPlaying(listener.videoView.player.isPlaying());
    }
}
