/*
 * Ties the live player to the surface lifecycle: when the surface is destroyed the player is
 * suspended, and when a new one is created the player is pointed at it and regained. Size changes
 * are ignored, and both callbacks do nothing while there is no player.
 */
package com.jd.lib.live.view.widget;

import android.view.SurfaceHolder;

final class PanoLiveSurfaceCallback implements SurfaceHolder.Callback{
    final PanoLiveView videoView;

    PanoLiveSurfaceCallback(PanoLiveView videoView){
        this.videoView=videoView;
    }
    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        if (videoView.player != null) {
            videoView.player.suspend();
        }
    }
    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        if (videoView.player != null) {
            videoView.player.setDisplay(holder.getSurface());
            videoView.player.regain();
        }
    }
    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }
}
