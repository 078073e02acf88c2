/*
 * Runs the HTTP GET that resolves the socket address on a background thread. A 200 response is
 * read line by line, appended to the connection's lastPayload and handed to handleLocateResponse.
 * Any other status, or any exception, sets host and port to the defaults and calls
 * scheduleReconnect. The stream and the connection are released in the finally block on every
 * path.
 */
package com.jd.lib.mylive.chat.socket;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

final class UrlFetchThread extends Thread {
    final LiveSocketConnection service;
    final String url;

    UrlFetchThread(LiveSocketConnection liveSocketConnection, String url) {
        super();
        this.service = liveSocketConnection;
        this.url = url;
    }

    @Override
    public final void run() {
        InputStream inputStream = null;
        HttpURLConnection httpURLConnection = null;
        Log.v(LiveSocketConnection.TAG, "getURLResponse address=" + this.url);
        try {
            httpURLConnection = (HttpURLConnection) new URL(this.url).openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(false);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setInstanceFollowRedirects(true);
            // Only the connect timeout is set here. Reads use the HttpURLConnection default.
            httpURLConnection.setConnectTimeout(3000);
            httpURLConnection.connect();
            if (httpURLConnection.getResponseCode() == 200) {
                inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    // Lines are joined without separators and added to whatever lastPayload
                    // already holds, and that whole accumulated text is what handleLocateResponse
                    // receives.
                    this.service.lastPayload = this.service.lastPayload + readLine;
                }
                this.service.handleLocateResponse(this.service.lastPayload);
            } else {
                // If defaultHost and defaultPort are non-empty, the next 254 message in
                // RetryHandler opens the socket instead of fetching the address again.
                this.service.host = this.service.defaultHost;
                this.service.port = this.service.defaultPort;
                this.service.scheduleReconnect();
            }
        } catch (Exception e) {
            // fall back to the default address and retry
            this.service.host = this.service.defaultHost;
            this.service.port = this.service.defaultPort;
            this.service.scheduleReconnect();
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }
}
