/*
 * Wraps a ConnectivityReceiver registered on the application context and forwards connectivity
 * changes to a NetworkCallback. Call register, and unregister then clear when done.
 */
package com.jd.lib.mylive.help;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.weltetia.common.BaseApplication;

/** 网络监听 */
public final class NetworkMonitor {

  NetworkCallback callback;
  private BroadcastReceiver receiver;

  public NetworkMonitor(NetworkCallback callback) {
    this.callback = callback;
    this.receiver  = new ConnectivityReceiver(this);
  }

  public final void register() {
    IntentFilter filter = new IntentFilter();
    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    BaseApplication.getInstance().registerReceiver(receiver, filter);
  }

  public final void unregister() {
    try {
      // Unregistering a receiver that is not registered throws IllegalArgumentException, which is
      // swallowed, so unregister may be called more than once.
      BaseApplication.getInstance().unregisterReceiver(receiver);
    } catch (IllegalArgumentException e) {
      // 未注册时忽略
    }
  }

  public final void clear() {
    receiver = null;
  }

  public interface NetworkCallback {
    /**
     * netWorkType is a ConnectivityManager type constant, or -1 when no usable network exists.
     */
    void onNetworkChanged(final Context context, final int netWorkType);
  }

}
