// Stand-in for the host app's back/foreground watch: counts the started activities of the
// application and tells the listeners when the count leaves or returns to zero.
package com.weltetia.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.weltetia.common.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class BackForegroundWatcher implements Application.ActivityLifecycleCallbacks {

    private static final BackForegroundWatcher INSTANCE = new BackForegroundWatcher();

    private final List<BackForegroundListener> listeners = new ArrayList<>();
    private Application application;
    private int started;

    public interface BackForegroundListener {
        void onBackToForeground();

        void onForeToBackground();
    }

    /** Follows the application BaseApplication holds (a new one replaces the old). */
    public static BackForegroundWatcher getInstance() {
        Application current = BaseApplication.getInstance();
        if (current != null && current != INSTANCE.application) {
            if (INSTANCE.application != null) {
                INSTANCE.application.unregisterActivityLifecycleCallbacks(INSTANCE);
            }
            INSTANCE.application = current;
            INSTANCE.started = 0;
            current.registerActivityLifecycleCallbacks(INSTANCE);
        }
        return INSTANCE;
    }

    public void registerListener(BackForegroundListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterListener(BackForegroundListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            for (BackForegroundListener listener : new ArrayList<>(listeners)) {
                listener.onBackToForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) {
            for (BackForegroundListener listener : new ArrayList<>(listeners)) {
                listener.onForeToBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
