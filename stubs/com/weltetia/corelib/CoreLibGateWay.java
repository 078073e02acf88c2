// Stand-in for the host app's core library entry: turns the debug log on or off.
package com.weltetia.corelib;

import com.weltetia.corelib.utils.Log;

public class CoreLibGateWay {

    public static void init(boolean debug) {
        Log.D = debug;
    }
}
