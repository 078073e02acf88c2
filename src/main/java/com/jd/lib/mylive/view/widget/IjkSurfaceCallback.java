/*
 * Keeps the play state of the player's video view across surface loss. When the surface goes away,
 * the callback records whether the view was playing and pauses it; a new surface starts the view
 * and, if it was not playing before, pauses it again 80 ms later. wasPlaying starts false, so the
 * first surface also gets that delayed pause.
 */
package com.jd.lib.mylive.view.widget;

import android.view.SurfaceHolder;

final class IjkSurfaceCallback implements SurfaceHolder.Callback {
    final IjkVodPlayer player;
    boolean wasPlaying;

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    IjkSurfaceCallback(IjkVodPlayer videoPlayer) {
        this.player = videoPlayer;
        this.wasPlaying = false;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        this.player.videoView.start();
        if (!this.wasPlaying) {
            this.player.videoView.postDelayed(new DelayedPauseTask(this), 80);
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        this.wasPlaying = this.player.videoView.isPlaying();
        if (this.wasPlaying) {
            this.player.videoView.pause();
        }
    }
}
