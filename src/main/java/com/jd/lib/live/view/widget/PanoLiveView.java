/*
 * Builds the live video surface from a BasePanoSurfaceView. It applies the stored control and
 * display modes, installs the surface, and registers the panorama and touch listeners. It then
 * switches to control mode 1 and display mode 101.
 */
package com.jd.lib.live.view.widget;

import android.content.Context;
import android.view.SurfaceHolder;

import com.jd.lib.live.help.BasePanoSurfaceView;
import com.lecloud.sdk.surfaceview.ISurfaceView;

/**
 * LiveView with PanoramaSurfaceView 
 *
 */
public final class PanoLiveView extends LiveSkinVideoView{

	ISurfaceView surfaceView;

	protected int controlMode = -1;

	protected int displayMode = -1;

	protected SurfaceHolder.Callback holderCallback = new PanoLiveSurfaceCallback(this);

	public PanoLiveView(Context context) {
		super(context);
	}

	@Override
	protected final void prepareVideoSurface() {
		surfaceView = new BasePanoSurfaceView(context);
		// These first switches pass the fields' initial -1 values, and the field keeps the mode
		// the surface returns.
		controlMode = ((BasePanoSurfaceView) surfaceView)
				.switchControllMode(controlMode);
		displayMode = ((BasePanoSurfaceView) surfaceView)
				.switchDisplayMode(displayMode);
		setVideoView(surfaceView);

		((BasePanoSurfaceView) surfaceView).registerPanolistener(new PanoLiveListener(this));
		setOnTouchListener(new PanoLiveTouchListener(this));

		controlMode = ((BasePanoSurfaceView) surfaceView)
				.switchControllMode(1);
		setDisplayMode(101);
	}

	/**
	 * Stores and returns the value reported by the surface rather than the requested mode.
	 */
	public final int setDisplayMode(int mode) {
		displayMode = ((BasePanoSurfaceView) surfaceView)
				.switchDisplayMode(mode);
		return displayMode;
	}
}
