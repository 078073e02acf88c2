/*
 * Puts a BasePanoSurfaceView under the VOD skin and keeps it in surfaceView2, apart from the
 * inherited surfaceView field. A display-mode change made after setup also posts a SkinToggleTask
 * to the handler. That task shows the skin for mode 101 and hides it for mode 102.
 */
package com.jd.lib.live.view.widget;

import android.content.Context;
import android.os.Handler;

import com.jd.lib.live.help.BasePanoSurfaceView;
import com.weltetia.corelib.utils.Log;
import com.lecloud.sdk.surfaceview.ISurfaceView;

/**
 * VodView with PanoramaSurfaceView 
 *
 */
public final class PanoVodView extends VodSkinVideoView {

	ISurfaceView surfaceView2;

	public PanoVodView(Context context) {
		super(context);
	}

	protected int controlMode = -1;

	protected int displayMode = -1;

	@Override
	protected final void prepareVideoSurface() {
		if (Log.D) {
			Log.d("MMM", " MMMMMMMMMMMMMMMM prepareVideoSurface");
		}
		surfaceView2 = new BasePanoSurfaceView(context);
		controlMode = ((BasePanoSurfaceView) surfaceView2)
				.switchControllMode(controlMode);
		displayMode = ((BasePanoSurfaceView) surfaceView2)
				.switchDisplayMode(displayMode);
		setVideoView(surfaceView2);

		((BasePanoSurfaceView) surfaceView2).registerPanolistener(new PanoVodListener(this));
		setOnTouchListener(new PanoVodTouchListener(this));

		controlMode = ((BasePanoSurfaceView) surfaceView2)
				.switchControllMode(1);
		// The initial switch passes firstCome as true, so setup changes the mode without posting a
		// skin toggle.
		setDisplayMode(101, true);
	}

	Handler handler = new Handler();

	public final int setDisplayMode(int mode, boolean firstCome) {
		if (Log.D) {
			Log.d("MMM", "MMMMMMMMMMMMMMMM switchDisplayMode mode : " + mode);
		}
		displayMode = ((BasePanoSurfaceView) surfaceView2)
				.switchDisplayMode(mode);
		if (!firstCome) {
			// The toggle is posted, not run inline, so the skin changes on a later pass of the
			// handler's looper; modes other than 101 and 102 toggle nothing.
			handler.post(new SkinToggleTask(this, mode));
		}

		return displayMode;
	}
}
