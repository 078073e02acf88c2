// Stand-in for the host app's running request: sends its HttpSetting (up to the set number of
// attempts) and posts the result to the listener on the main thread unless stopped.
package com.weltetia.jdsdk.network.toolbox;

import android.os.Handler;
import android.os.Looper;

public class HttpRequest implements Runnable {

    private final HttpSetting setting;
    private volatile boolean stopped;

    HttpRequest(HttpSetting setting) {
        this.setting = setting;
    }

    public boolean isStop() {
        return stopped;
    }

    public void stop() {
        stopped = true;
    }

    @Override
    public void run() {
        HttpResponse response = null;
        HttpError error = null;
        for (int i = 0; i < Math.max(1, setting.getAttempts()) && !stopped; i++) {
            try {
                response = setting.execute();
                error = null;
                break;
            } catch (HttpError e) {
                error = e;
            }
        }
        final HttpResponse result = response;
        final HttpError failure = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (stopped) {
                    return;
                }
                stopped = true;
                if (result != null) {
                    setting.getListener().onEnd(result);
                } else {
                    setting.getListener().onError(failure);
                }
            }
        });
    }
}
