// Stand-in for the LeCloud SDK's configuration: init "starts" the SDK with the given context and tells the listener
// set at that time (on the main looper) whether it started; without a context it fails.
package com.lecloud.sdk.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lecloud.sdk.listener.OnInitCmfListener;

public class LeCloudPlayerConfig {
    private static volatile OnInitCmfListener initCmfListener;

    public static void setHostType(int type) {
    }

    public static void init(final Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            OnInitCmfListener listener = initCmfListener;
            if (listener == null) return;
            if (context != null) {
                listener.onCmfCoreInitSuccess();
                listener.onCdeStartSuccess();
            } else {
                listener.onCmfCoreInitFail();
                listener.onCdeStartFail();
            }
        });
    }

    public static void setmInitCmfListener(OnInitCmfListener listener) {
        initCmfListener = listener;
    }
}
