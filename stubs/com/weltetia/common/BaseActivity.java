// Stand-in for the host app's base screen: a plain Activity with a per-screen network pool, a
// main-thread post helper and the automatic page view (turned off with setUseBasePV(false)).
package com.weltetia.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;

public class BaseActivity extends Activity {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private HttpGroup httpGroup;
    private boolean useBasePV = true;

    public HttpGroup getHttpGroupaAsynPool() {
        if (httpGroup == null) {
            httpGroup = new HttpGroup();
        }
        return httpGroup;
    }

    public void setUseBasePV(boolean useBasePV) {
        this.useBasePV = useBasePV;
    }

    public Activity getThisActivity() {
        return this;
    }

    public void post(Runnable action) {
        handler.post(action);
    }

    public void post(Runnable action, int delayMillis) {
        handler.postDelayed(action, delayMillis);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (useBasePV) {
            JDMtaUtils.sendPagePv(this, this, "", getClass().getSimpleName(), "");
        }
    }
}
