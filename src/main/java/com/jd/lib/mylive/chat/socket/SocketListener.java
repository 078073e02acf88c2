/*
 * Receives okhttp WebSocket callbacks for LiveSocketConnection and writes their results into its
 * shared fields. Open stores the socket and cancels queued 254 retries. Failure, and closes with
 * codes 1001 to 1015, queue one retry three seconds later, but only while autoReconnect is set.
 * They clear the flag so that only one retry is pending. Open, failure and close reset the
 * heartbeat, and failure and close null the stored socket after notifying the listener.
 */
package com.jd.lib.mylive.chat.socket;

import android.util.Log;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketListener;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

final class SocketListener implements WebSocketListener {
    final LiveSocketConnection service;

    SocketListener(LiveSocketConnection liveSocketConnection) {
        this.service = liveSocketConnection;
    }

    @Override
    public final void onOpen(WebSocket webSocket, Response response) {
        Log.v(LiveSocketConnection.TAG, "onOpen websocket connected");
        this.service.webSocket = webSocket;
        if (this.service.handler != null) {
            this.service.handler.removeMessages(254);
        }
        if (this.service.listener != null) {
            this.service.listener.onClosed();
        }
        this.service.resetReconnect();
        this.service.resetHeartbeat();
    }

    @Override
    public final void onFailure(IOException e, Response response) {
        Log.v(LiveSocketConnection.TAG, "onFailure");
        // Clearing autoReconnect here means only one retry is queued each time it is set.
        // RetryHandler sets it again when it opens the socket.
        if (this.service.autoReconnect) {
            this.service.autoReconnect = false;
            if (this.service.handler != null) {
                this.service.handler.removeMessages(254);
                this.service.handler.sendEmptyMessageDelayed(254, 3000L);
            }
        }
        this.service.resetHeartbeat();
        if (this.service.listener != null) {
            this.service.listener.onError(1000, "websocket onFailure");
        }
        this.service.webSocket = null;
    }

    @Override
    public final void onMessage(ResponseBody body) throws IOException {
        // Text frames are read as strings and binary frames become hex strings. A payload reaches
        // the listener only if it passes isValidValue and parses as a JSON object.
        String payload = "";
        if (body.contentType() == WebSocket.TEXT) {
            payload = body.string();
        } else {
            payload = body.source().readByteString().hex();
        }
        if (LiveSocketConnection.isValidValue(payload)) {
            if (this.service.listener != null) {
                try {
                    this.service.listener.onMessage(new JSONObject(payload));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            this.service.resetHeartbeat();
        }
        body.close();
    }

    @Override
    public final void onPong(Buffer payload) {
        Log.v(LiveSocketConnection.TAG, "onPong");
    }

    @Override
    public final void onClose(int code, String reason) {
        Log.v(LiveSocketConnection.TAG, "onClose");
        // Codes up to 1000, or 1016 and above, only cancel pending retries. Codes 1001 to 1015
        // queue a retry if autoReconnect is set. For example, 1006 retries and 1000 does not.
        if (code <= 1000 || code >= 1016) {
            if (this.service.handler != null) {
                this.service.handler.removeMessages(254);
            }
        } else if (this.service.autoReconnect) {
            this.service.autoReconnect = false;
            if (this.service.handler != null) {
                this.service.handler.removeMessages(254);
                this.service.handler.sendEmptyMessageDelayed(254, 3000L);
            }
        }
        this.service.resetHeartbeat();
        if (this.service.listener != null) {
            this.service.listener.onError(code, reason);
        }
        this.service.webSocket = null;
    }
}
