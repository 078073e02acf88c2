/*
 * Ties the IjkVideoPlayer's playback to the life of its drawing surface: a new surface reopens the
 * stream and a lost surface resets it.
 */
package com.jd.lib.mylive.view.widget;

import android.view.SurfaceHolder;

final class LiveSurfaceCallback implements SurfaceHolder.Callback {
    final IjkVideoPlayer player;

    LiveSurfaceCallback(IjkVideoPlayer ijkVideoPlayer) {
        this.player = ijkVideoPlayer;
    }

    /**
     * Size or format changes on an existing surface do nothing; only creation and destruction
     * affect playback.
     */
    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    /**
     * On a new surface the listener is told onEnd first, then the player reopens.
     */
    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        player.listener.onEnd();
        player.reopen();
    }

    /**
     * Losing the surface resets the player.
     */
    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        player.reset();
    }
}
