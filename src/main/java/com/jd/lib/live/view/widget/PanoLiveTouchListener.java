/*
 * Forwards every touch on the PanoLiveView to its panorama surface and returns true, consuming the
 * event so the view's own onTouchEvent never runs.
 */
package com.jd.lib.live.view.widget;

import android.view.MotionEvent;
import android.view.View;

import com.jd.lib.live.help.BasePanoSurfaceView;

final class PanoLiveTouchListener implements View.OnTouchListener{
    final PanoLiveView videoView;

    PanoLiveTouchListener(PanoLiveView videoView){
        this.videoView=videoView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        ((BasePanoSurfaceView) videoView.surfaceView)
                .onPanoTouch(v, event);
        return true;
    }
}
