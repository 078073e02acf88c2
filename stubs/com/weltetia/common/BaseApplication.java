// Stand-in for the host app's application class: holds the running Application, which the host
// set-up (AuraGlobalSetting.initJdMallBaseApplication) hands over.
package com.weltetia.common;

import android.app.Application;

public class BaseApplication extends Application {

    private static Application instance;

    public static Application getInstance() {
        return instance;
    }

    public static void setInstance(Application application) {
        instance = application;
    }
}
