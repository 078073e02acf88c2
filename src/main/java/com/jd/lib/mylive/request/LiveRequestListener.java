/*
 * Adapts HttpGroup's listener to LiveRequest's ResultCallback. A finished response passes its JSON
 * object to onSuccess, an error calls onError, and start and progress events are ignored. The
 * callback is looked up on the owning LiveRequest at each event, and nothing happens when none is
 * set.
 */
package com.jd.lib.mylive.request;

import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class LiveRequestListener implements HttpGroup.OnAllListener {
    final LiveRequest owner;

    LiveRequestListener(LiveRequest liveRequest) {
        this.owner = liveRequest;
    }

    @Override
    public final void onEnd(HttpResponse httpResponse) {
        if (this.owner.listener != null) {
            this.owner.listener.onSuccess(httpResponse.getJSONObject());
        }
    }

    @Override
    public final void onError(HttpError httpError) {
        if (this.owner.listener != null) {
            this.owner.listener.onError();
        }
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onProgress(int progress, int max) {
    }
}
