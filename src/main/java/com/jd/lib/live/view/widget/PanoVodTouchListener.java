/*
 * Forwards every touch on the PanoVodView to its panorama surface, surfaceView2, and returns true
 * so the event is consumed there and the view's onTouchEvent does not run.
 */
package com.jd.lib.live.view.widget;

import android.view.MotionEvent;
import android.view.View;

import com.jd.lib.live.help.BasePanoSurfaceView;

final class PanoVodTouchListener implements View.OnTouchListener{
    final PanoVodView videoView;

    PanoVodTouchListener(PanoVodView videoView){
        this.videoView=videoView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        ((BasePanoSurfaceView) videoView.surfaceView2)
                .onPanoTouch(v, event);
        return true;
    }
}
