/*
 * Drives reconnection for LiveSocketConnection through message 254. When both host and port are
 * known, each 254 message opens the socket and counts one attempt, up to ten attempts. After that,
 * pending retries are dropped and auto-reconnect is turned off. When either value is empty, it
 * requests the address from the locate URL instead.
 */
package com.jd.lib.mylive.chat.socket;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class RetryHandler extends Handler {
    final LiveSocketConnection service;

    RetryHandler(LiveSocketConnection liveSocketConnection) {
        this.service = liveSocketConnection;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 254) {
            if (!this.service.port.isEmpty() && !this.service.host.isEmpty()) {
                Log.v(LiveSocketConnection.TAG, "retry(" + this.service.retryCount + ")host=" + this.service.host + " port=" + this.service.port);
                // Attempts run while retryCount is 0 through 9. Once it reaches 10, the loop stops
                // here until resetReconnect is called.
                if (this.service.retryCount < 10) {
                    this.service.openSocket();
                    this.service.retryCount++;
                    // Setting the flag again lets the next onFailure or onClose in SocketListener
                    // queue another 254 message three seconds later.
                    this.service.autoReconnect = true;
                } else {
                    this.service.handler.removeMessages(254);
                    this.service.resetReconnect();
                    this.service.autoReconnect = false;
                }
            } else {
                Log.v(LiveSocketConnection.TAG, "retry get url address(" + this.service.retryCount + ")https://chat.example/locate?clientType=ANDROID_LIVE&pin=" + this.service.clientId);
                this.service.fetchAddress("https://chat.example/locate?clientType=ANDROID_LIVE&pin=" + this.service.clientId);
            }
        }
        super.handleMessage(message);
    }
}
