/*
 * Turns the follow request's HTTP outcome into one call on the caller's ShopFollowCallback,
 * reached through the login callback that created this listener; start and progress events are
 * only logged.
 */
package com.jd.lib.mylive.help;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

/**
 * 关注店铺的HTTP监听回调
 */
final class ShopFollowListener implements HttpGroup.OnAllListener {
    /** 登录回调 */
    final ShopFollowLoginCallback parent;

    ShopFollowListener(ShopFollowLoginCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onEnd(HttpResponse httpResponse) {
        Log.d(ShopFollowHelper.TAG, "-------onEnd-----" + httpResponse.toString());
        JSONObjectProxy json = httpResponse.getJSONObject();

        // Success means a follow or subCode field equal to 1, since && binds tighter than ||. Any
        // other body, including one with neither field, counts as a failure.
        if (json.has("follow") && 1 == json.optInt("follow")
                || json.has("subCode") && 1 == json.optInt("subCode")) {
            // 关注成功
            if (null != parent.callback) {
                parent.callback.onFollowSucceeded();
            }
        } else {
            // 关注失败
            if (null != parent.callback) {
                parent.callback.onFollowFailed();
            }
        }
    }

    @Override
    public final void onError(HttpError httpError) {
        // Transport and server errors reach the caller the same way as a negative response.
        Log.d(ShopFollowHelper.TAG, "-------onError-----" + httpError);

        // 接口异常
        if (null != parent.callback) {
            parent.callback.onFollowFailed();
        }
    }

    @Override
    public final void onProgress(int progress, int max) {
        Log.d(ShopFollowHelper.TAG, "-------onProgress-----" + progress + "   " + max);

    }

    @Override
    public final void onStart() {
        Log.d(ShopFollowHelper.TAG, "-------onStart-----");
    }
}
