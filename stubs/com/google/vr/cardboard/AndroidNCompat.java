// Stand-in for the Cardboard platform helper: VR mode is on when asked for and the platform has it (Android N+).
package com.google.vr.cardboard;

import android.app.Activity;
import android.os.Build;

public class AndroidNCompat {
    public static boolean setVrModeEnabled(Activity activity, boolean enabled, int mode) {
        return enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
