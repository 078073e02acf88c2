/*
 * Receives callbacks from the panorama surface of a PanoLiveView: the surface it hands over
 * becomes the player's display, taps are ignored, and an unsupported mode is only logged in debug
 * builds.
 */
package com.jd.lib.live.view.widget;

import android.view.MotionEvent;
import android.view.Surface;

import com.weltetia.corelib.utils.Log;
import com.letv.pano.IPanoListener;

final class PanoLiveListener implements IPanoListener{
    final  PanoLiveView videoView;

    PanoLiveListener(PanoLiveView videoView){
        this.videoView=videoView;
    }
    @Override
    public final void setSurface(Surface surface) {
        videoView.player.setDisplay(surface);
    }

    @Override
    public final void onSingleTapUp(MotionEvent event) {
    }

    @Override
    public final void onNotSupport(int mode) {
        if (Log.D){
            Log.e("MMM", "onNotSupport!!!!!!!!!!! mode : " + mode);
        }
    }
}
