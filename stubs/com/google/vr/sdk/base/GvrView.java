// Stand-in for the VR SDK's view: a plain black FrameLayout (no GL, no head tracking, no trigger hardware).
// Stereo mode draws the line between the two eye halves.
package com.google.vr.sdk.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.FrameLayout;

public class GvrView extends FrameLayout {
    private final Paint divider = new Paint();
    private boolean stereoMode;

    public GvrView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        divider.setColor(Color.GRAY);
    }

    /**
     * The listener is dropped, so it never runs; the SDK's GvrView calls it on each Cardboard
     * trigger press.
     */
    public void setOnCardboardTriggerListener(Runnable listener) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void shutdown() {
    }

    public boolean setAsyncReprojectionEnabled(boolean enabled) {
        return enabled;
    }

    public void recenterHeadTracker() {
    }

    public void setStereoModeEnabled(boolean enabled) {
        stereoMode = enabled;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (stereoMode) canvas.drawRect(getWidth() / 2f - 1, 0, getWidth() / 2f + 1, getHeight(), divider);
    }
}
