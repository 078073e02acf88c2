/*
 * Turns system connectivity broadcasts into NetworkCallback calls for the owning NetworkMonitor.
 * The callback is read from the monitor on each broadcast, so a monitor without a callback gets
 * nothing. A missing or unavailable network is reported as -1.
 */
package com.jd.lib.mylive.help;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.weltetia.corelib.utils.Log;

final class ConnectivityReceiver extends BroadcastReceiver {
  final NetworkMonitor monitor;

  ConnectivityReceiver(NetworkMonitor monitor) {
    this.monitor = monitor;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    if (monitor.callback != null && intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
      ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
      // A missing network, or one that is not available, is reported as -1, which
      // LiveMessageHelper.onNetworkChanged ignores.
      if (networkInfo == null || !networkInfo.isAvailable()) {
        monitor.callback.onNetworkChanged(context, -1);
      } else {
        String name = networkInfo.getTypeName();
        if (Log.D) {
          Log.e("MMM", "=========================> mNetCall.netCall type : " + networkInfo.getType());
        }
        // Only Wi-Fi, Ethernet and mobile produce a callback, carrying the ConnectivityManager
        // type constant; any other connection type is dropped with no callback.
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
          monitor.callback.onNetworkChanged(context, ConnectivityManager.TYPE_WIFI);
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
          monitor.callback.onNetworkChanged(context, ConnectivityManager.TYPE_ETHERNET);
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
          monitor.callback.onNetworkChanged(context, ConnectivityManager.TYPE_MOBILE);
        }
      }
    }
  }
}
