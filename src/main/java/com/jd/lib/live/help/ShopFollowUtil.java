/*
 * Starts a shop follow by opening the login flow with a FollowLoginListener that sends the request
 * once login succeeds; the result reaches the caller through FollowListener.
 */
package com.jd.lib.live.help;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkLoginHelper;
import com.weltetia.common.login.ILogin;

public final class ShopFollowUtil {

	/**
	 * Log tag shared with FollowResponseListener.
	 */
	static String tag = "ShopFollowUtil";

	public interface FollowListener {
		void onFollowDone();
		void onFollowFailed();
	}

	public static void followShop(BaseActivity hostActivity, String targetId, String shopId, FollowListener callback) {
		ILogin followLoginListener = new FollowLoginListener(shopId, targetId, callback, hostActivity);
		// The "VideoLiveFollowShop" tag must match the one FollowLoginListener checks, or no
		// request is sent.
		DeepLinkLoginHelper.startLoginActivity(hostActivity, null, followLoginListener, "VideoLiveFollowShop");
	}
}
