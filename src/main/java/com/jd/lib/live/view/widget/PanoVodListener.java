/*
 * Receives panorama surface callbacks for a PanoVodView and hands each new surface to the player
 * as its display; tap and unsupported-mode callbacks are ignored.
 */
package com.jd.lib.live.view.widget;

import android.view.MotionEvent;
import android.view.Surface;

import com.letv.pano.IPanoListener;

final class PanoVodListener implements IPanoListener{
    final  PanoVodView videoView;

    PanoVodListener(PanoVodView videoView){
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
    }
}
