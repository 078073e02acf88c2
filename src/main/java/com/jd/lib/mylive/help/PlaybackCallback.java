/*
 * Callback contract for playback: ready, progress reported as a float, and finish.
 */
package com.jd.lib.mylive.help;

public interface PlaybackCallback {
	
	public abstract void onReady();
	public abstract void onProgress(float prog);
	public abstract void onFinish();
	
}
