/*
 * Entry point for following a shop. It routes the user through login and hands the shop id,
 * request id and result callback to ShopFollowLoginCallback, which sends the follow request once
 * login reports success with the matching tag.
 */
package com.jd.lib.mylive.help;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkLoginHelper;

/**
 * 店铺关注
 */
public final class ShopFollowHelper {
    static String TAG = "ShopFollowUtil";

    /**
     * 关注店铺
     *
     * @param activity 上下文
     * @param callback 回调
     */
    public static void followShop(BaseActivity activity, String id, String shopId, final ShopFollowCallback callback) {
        // 关注前先登录, 此关注功能必须登录
        DeepLinkLoginHelper.startLoginActivity(activity, null, new ShopFollowLoginCallback(shopId, id, callback, activity), "VideoLiveFollowShop");
    }

    /** 关注结果回调类 */
    public interface ShopFollowCallback {
        /** 关注店铺失败 */
        void onFollowFailed();

        /** 关注店铺成功 */
        void onFollowSucceeded();
    }
}
