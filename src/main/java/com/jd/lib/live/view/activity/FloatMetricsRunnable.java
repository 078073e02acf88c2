/*
 * Delayed task posted after the floating window is shown; it reads the display metrics again and
 * passes them to the floating window's updateLayout.
 */
package com.jd.lib.live.view.activity;

import android.util.DisplayMetrics;

final class FloatMetricsRunnable implements Runnable {

    final VideoLiveRoomActivity activity;

    FloatMetricsRunnable(VideoLiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Does nothing once the player has been released and cleared.
        if (null != VideoLiveRoomActivity.playEngine) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            VideoLiveRoomActivity.floatView.updateLayout(metrics);
        }
    }
}
