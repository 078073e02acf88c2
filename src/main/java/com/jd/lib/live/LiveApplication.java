/*
 * Application entry point that initializes the base application settings with this instance, then
 * the core library with true.
 */
package com.jd.lib.live;

import android.app.Application;

import com.weltetia.common.auraSetting.AuraGlobalSetting;
import com.weltetia.corelib.CoreLibGateWay;

public class LiveApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        AuraGlobalSetting.initJdMallBaseApplication(this);
        CoreLibGateWay.init(true);
    }

}
