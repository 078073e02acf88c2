/*
 * Owns a ConnectivityReceiver that forwards connectivity changes to one NetworkListener, and
 * registers or unregisters it on the application context. The receiver reads the listener field
 * directly, which is why that field is package-private.
 */
package com.jd.lib.live.help;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.weltetia.common.BaseApplication;

public final class NetworkMonitor {
    NetworkListener listener;
    private BroadcastReceiver receiver;

    public interface NetworkListener {
        void onNetworkChanged(Context context, int type);
    }

    public NetworkMonitor(NetworkListener listener) {
        this.listener = listener;
        receiver = new ConnectivityReceiver(this);
    }


    public final void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        BaseApplication.getInstance().registerReceiver(receiver, intentFilter);
    }

    public final void unregister() {
        try {
            BaseApplication.getInstance().unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Only drops the receiver reference; unregister reads that field, so it must run before this.
     */
    public final void release() {
        if (receiver != null) {
            receiver = null;
        }
    }
}
