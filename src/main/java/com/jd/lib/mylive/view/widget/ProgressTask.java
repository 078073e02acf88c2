/*
 * Refreshes the player skin from the controller's player on the handler. It pushes duration,
 * position and the time text unless a seek is in progress or position exceeds duration. It then
 * syncs the play icon with isPlaying and, only while playing, stores the position as lastPosition.
 */
package com.jd.lib.mylive.view.widget;

final class ProgressTask implements Runnable {
    final ProgressCallback listener;

    ProgressTask(ProgressCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void run() { // 此处没作缓冲时间处理
        long position = listener.owner.player.getPosition();
        long duration = listener.owner.player.getDuration();
        if (!listener.owner.seeking && position <= duration) {
            listener.owner.skin.setSecondaryProgress(duration);
            listener.owner.skin.setProgress(position);
            listener.owner.skin.updateProgress(position, duration);
        }
        final boolean isPlaying = listener.owner.player.isPlaying();
        listener.owner.skin.setPlaying(isPlaying);
        if (isPlaying) {
            listener.owner.lastPosition = position;
        }
    }
}
