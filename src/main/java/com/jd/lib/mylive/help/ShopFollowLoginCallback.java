/*
 * Holds the follow request's arguments until login completes. Then, for the "VideoLiveFollowShop"
 * tag only, it posts a liveShopFollow request with shopId and id as JSON parameters to the
 * activity's asynchronous HTTP pool, and a ShopFollowListener reports the result.
 */
package com.jd.lib.mylive.help;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.ILogin;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

/**
 * 登录成功后发起关注店铺请求
 */
final class ShopFollowLoginCallback implements ILogin {
    /** 店铺ID */
    final String shopId;
    /** 关注请求的ID */
    final String targetId;
    /** 关注状态回调监听 */
    final ShopFollowHelper.ShopFollowCallback callback;
    /** 上下文 */
    final BaseActivity activity;

    ShopFollowLoginCallback(String shopId, String targetId, ShopFollowHelper.ShopFollowCallback callback, BaseActivity activity) {
        this.shopId = shopId;
        this.targetId = targetId;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String tag) {
        // The tag must match the one ShopFollowHelper passes to startLoginActivity. Any other tag
        // sends nothing, and the caller's callback is never invoked.
        if ("VideoLiveFollowShop".equals(tag)) {
            HttpSetting setting = new HttpSetting();
            setting.setHost(Configuration.getCommonNewHost());
            setting.setFunctionId("liveShopFollow");
            setting.putJsonParam("shopId", shopId);
            setting.putJsonParam("id", targetId);
            setting.setEffect(0);
            setting.setListener(new ShopFollowListener(this));
            activity.getHttpGroupaAsynPool().add(setting);
        }
    }
}
