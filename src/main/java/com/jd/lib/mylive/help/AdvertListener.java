/*
 * Receives the reply to an advert request and, when its JSON holds a non-empty unpl value, passes
 * it to AdvertUtils.initData with an empty first argument; errors, start and progress callbacks do
 * nothing.
 */
package com.jd.lib.mylive.help;

import android.text.TextUtils;

import com.weltetia.common.utils.AdvertUtils;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

final class AdvertListener implements HttpGroup.OnAllListener {
    
    public final void onError(HttpError httpError) {
    }

    public final void onEnd(HttpResponse httpResponse) {
        JSONObjectProxy jsonObject = httpResponse.getJSONObject();
        // A reply with no JSON body, or with an empty or absent unpl, leaves the advert data
        // untouched.
        if (jsonObject != null) {
            String unpl = jsonObject.optString("unpl");
            if (!TextUtils.isEmpty(unpl)) {
                AdvertUtils.initData("", unpl);
            }
        }
    }

    public final void onStart() {
    }

    public final void onProgress(int progress, int max) {
    }


}
