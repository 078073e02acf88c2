// Stand-in for the host app's log wrapper: android.util.Log behind the debug flag D.
package com.weltetia.corelib.utils;

public class Log {

    /** Set by CoreLibGateWay.init. */
    public static boolean D = false;

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
