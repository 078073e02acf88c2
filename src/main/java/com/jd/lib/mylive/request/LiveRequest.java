/*
 * Wraps one POST call made through the activity's asynchronous HTTP pool. execute builds the
 * settings from params, using the tag as function id plus the JSON params and host, with one
 * attempt and cache mode 0. It keeps the returned request so cancel can stop it. Results reach the
 * ResultCallback through LiveRequestListener.
 */
package com.jd.lib.mylive.request;

import com.jd.lib.mylive.model.request.RequestParams;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.network.toolbox.HttpRequest;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

public final class LiveRequest {
    public RequestParams params;
    private HttpRequest request;
    ResultCallback listener;

    public interface ResultCallback {
        void onError();

        void onSuccess(JSONObjectProxy response);
    }

    /**
     * LiveRequestListener reads this field when the response arrives, so a callback set after
     * execute is still used.
     */
    public final void setCallback(ResultCallback callback) {
        this.listener = callback;
    }

    public LiveRequest(RequestParams params) {
        this.params = params;
    }

    public final void execute(BaseActivity activity) {
        // A null activity sends nothing and leaves any earlier request in place, so cancel still
        // targets that earlier request.
        if (activity != null) {
            HttpSetting setting = new HttpSetting();
            setting.setFunctionId(this.params.tag);
            setting.setJsonParams(this.params.params);
            setting.setHost(this.params.host);
            setting.setAttempts(1);
            setting.setPost(true);
            setting.setEffect(0);
            setting.setCacheMode(0);
            setting.setListener(new LiveRequestListener(this));
            this.request = activity.getHttpGroupaAsynPool().add(setting);
        }
    }

    public final void cancel() {
        if (this.request != null && !this.request.isStop()) {
            this.request.stop();
        }
    }
}
