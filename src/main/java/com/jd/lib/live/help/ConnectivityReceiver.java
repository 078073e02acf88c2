package com.jd.lib.live.help;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.weltetia.corelib.utils.Log;

/**
 * Receives connectivity broadcasts for a NetworkMonitor and forwards a simplified network type to
 * its listener. It does nothing when the monitor has no listener or the action is anything else.
 */
final class ConnectivityReceiver extends BroadcastReceiver {

    final NetworkMonitor owner;

    ConnectivityReceiver(NetworkMonitor owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (owner.listener != null && intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A null or unavailable active network is reported as -1, so listeners see -1 both for
            // no connection and for a network that exists but is not available.
            if (networkInfo != null && networkInfo.isAvailable()) {
                if (Log.D) {
                    Log.e("MMM", "=========================> mNetCall.netCall type : " + networkInfo.getType());
                }
                // Only raw types 1, 9 and 0 are forwarded, each passed through unchanged; any
                // other available type produces no callback at all.
                if (networkInfo.getType() == 1) {
                    owner.listener.onNetworkChanged(context, 1);
                } else if (networkInfo.getType() == 9) {
                    owner.listener.onNetworkChanged(context, 9);
                } else if (networkInfo.getType() == 0) {
                    owner.listener.onNetworkChanged(context, 0);
                }
            } else {
                owner.listener.onNetworkChanged(context, -1);
            }
        }
    }
}
