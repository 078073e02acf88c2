/*
 * Builds argument Bundles for the player. Live mode (playMode 10003) carries only the path and VR
 * flag, while VOD mode (10000) also adds product count, tracking string and position.
 */
package com.jd.lib.mylive.help;

import android.os.Bundle;

public final class BundleFactory {

	public static Bundle createLiveBundle(String path, boolean isVR) {
		Bundle args = new Bundle();
		// 10003 and 10000 are the same values LiveDetailListener stores in roomType for live
		// status 1 and 3.
		args.putInt("playMode", 10003);
		args.putString("path", path);
		args.putBoolean("isVr", isVR);
		return args;
	}
	
	public static Bundle createVodBundle(String path, boolean isVR, int proNum, String jdmtaStr, int position) {
		Bundle args = new Bundle();
		args.putInt("playMode", 10000);
		args.putString("path", path);
		args.putBoolean("isVr", isVR);
		args.putInt("productNum", proNum);
		args.putString("jdmtaStr", jdmtaStr);
		args.putInt("position", position);
		return args;
	}
}
