// Stand-in for the host app's network toolbox: runs each HttpSetting as a real HTTP call on a
// background thread and delivers onEnd/onError on the main thread.
package com.weltetia.jdsdk.network.toolbox;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpGroup {

    private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpGroup");
            thread.setDaemon(true);
            return thread;
        }
    });

    public interface HttpTaskListener {
        void onEnd(HttpResponse response);

        void onError(HttpError error);
    }

    public interface OnCommonListener extends HttpTaskListener {
        void onReady(HttpSettingParams params);
    }

    public interface OnAllListener extends HttpTaskListener {
        void onStart();

        void onProgress(int progress, int max);
    }

    public interface HttpSettingParams {
        void putJsonParam(String key, Object value);
    }

    public HttpRequest add(HttpSetting setting) {
        HttpTaskListener listener = setting.getListener();
        if (listener instanceof OnCommonListener) {
            ((OnCommonListener) listener).onReady(setting);
        }
        if (listener instanceof OnAllListener) {
            ((OnAllListener) listener).onStart();
        }
        HttpRequest request = new HttpRequest(setting);
        POOL.execute(request);
        return request;
    }
}
