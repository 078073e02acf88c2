/*
 * Links the VOD player to the surface lifecycle. When the surface is destroyed, the player is
 * suspended. When a new surface is created, the player gets it as its display and is regained.
 * Size changes are ignored, and both callbacks do nothing while there is no player.
 */
package com.jd.lib.live.view.widget;

import android.view.SurfaceHolder;

import com.weltetia.corelib.utils.Log;

final class VodSurfaceCallback implements SurfaceHolder.Callback{
    final VodSkinVideoView videoView;

    VodSurfaceCallback(VodSkinVideoView videoView){
        this.videoView=videoView;
    }
    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        if (Log.D) {
            Log.d("MMM", "surfaceDestroyed ===> setLastPostion() player.suspend()");
        }
        if (videoView.player != null) {
            videoView.player.suspend();
        }
    }
    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        if (Log.D) {
            Log.d("MMM", "surfaceCreated ===> player.regain() ");
        }
        if (videoView.player != null) {
            videoView.player.setDisplay(holder.getSurface());
            videoView.player.regain();
        }
    }
    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }
}
