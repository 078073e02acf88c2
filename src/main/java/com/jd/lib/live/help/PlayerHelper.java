/*
 * Process-wide holder that starts the player SDK once, on the first getInstance, and records
 * whether its CDE start succeeded or failed. CmfInitListener sets the flags and the shared
 * ltReporter from SDK callbacks, and other code polls isStarted and isFailed. Both flags start
 * false and are only ever set to true.
 */
package com.jd.lib.live.help;

import com.weltetia.common.BaseApplication;
import com.weltetia.corelib.utils.Log;
import com.lecloud.sdk.config.LeCloudPlayerConfig;

public class PlayerHelper {
    private static volatile PlayerHelper mDefault;
    LiveReporter ltReporter;
    private boolean isStarted;
    private boolean isFailed;

    private PlayerHelper() {
        if (Log.D) {
            Log.d("MMM", "LeCloudPlayerConfig.init");
        }

        // Throwable is caught, so a failing SDK init, errors included and not just exceptions,
        // still leaves a usable instance with both flags false.
        try {
            LeCloudPlayerConfig.setHostType(1);
            LeCloudPlayerConfig.init(BaseApplication.getInstance());
            // The listener is registered after init; the callbacks it receives set this instance's
            // flags.
            LeCloudPlayerConfig.setmInitCmfListener(new CmfInitListener(this));
        } catch (Throwable e) {
            if (Log.D) {
                Log.d("MMM", "LeCloudPlayerConfig Exception : " + e.toString());
            }
            e.printStackTrace();
        }
    }

    public static PlayerHelper getInstance() {
        if (Log.D) {
            Log.d("MMM", "PlayerHelp.getDefault()");
        }
        PlayerHelper helper = mDefault;
        if (helper == null) {
            synchronized (PlayerHelper.class) {
                helper = mDefault;
                if (helper == null) {
                    helper = new PlayerHelper();
                    mDefault = helper;
                }
            }
        }
        return helper;
    }

    public final boolean isStarted() {
        return isStarted;
    }
    public final void markStarted() {
        isStarted = true;
    }
    public final boolean isFailed() {
        return isFailed;
    }
    public final void markFailed() {
        isFailed = true;
    }
}
