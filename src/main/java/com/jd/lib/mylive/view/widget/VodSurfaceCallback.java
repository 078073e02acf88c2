package com.jd.lib.mylive.view.widget;

import android.view.SurfaceHolder;

final class VodSurfaceCallback implements SurfaceHolder.Callback {
    final IjkVideoPlayer videoView;

    VodSurfaceCallback(IjkVideoPlayer ijkVideoPlayer) {
        this.videoView = ijkVideoPlayer;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    /**
     * On a new surface the listener is told onEnd first, then the player reopens.
     */
    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        videoView.listener.onEnd();
        videoView.reopen();
    }

    /**
     * Losing the surface resets the player.
     */
    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        videoView.reset();
    }
}
