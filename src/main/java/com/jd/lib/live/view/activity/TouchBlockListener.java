/*
 * Set on the XView layout; consuming every touch stops touches on the overlay from reaching the
 * room views beneath it.
 */
package com.jd.lib.live.view.activity;

import android.view.MotionEvent;
import android.view.View;

final class TouchBlockListener implements View.OnTouchListener {

    final VideoLiveRoomActivity activity;

    TouchBlockListener(VideoLiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true; // Stop event dispatching
    }
}
