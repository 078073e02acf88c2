/*
 * Runs after the login screen reports success and sends the shop follow request. Only a login
 * tagged "VideoLiveFollowShop", the tag ShopFollowUtil passes, triggers the request; the shop id
 * and target id go out as "shopId" and "id", and FollowResponseListener turns the response into
 * the caller's callback. Any other tag is ignored without calling the callback.
 */
package com.jd.lib.live.help;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.ILogin;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

final class FollowLoginListener implements ILogin {

	final String shopId, targetId;
	final ShopFollowUtil.FollowListener followCallback;
	final BaseActivity hostActivity;

	FollowLoginListener(String shopId, String targetId, ShopFollowUtil.FollowListener callback, BaseActivity hostActivity) {
		this.shopId = shopId;
		this.targetId = targetId;
		this.followCallback = callback;
		this.hostActivity = hostActivity;
	}

	@Override
	public final void onSuccess(String via) {
		if ("VideoLiveFollowShop".equals(via)) {
			HttpSetting setting = new HttpSetting();
			setting.setHost(Configuration.getCommonNewHost());
			setting.setFunctionId("liveShopFollow");
			setting.putJsonParam("shopId", shopId);
			setting.putJsonParam("id", targetId);
			setting.setEffect(0);
			setting.setListener(new FollowResponseListener(this));
			// Queued on the host activity's async pool, so the result arrives later through
			// FollowResponseListener rather than here.
			hostActivity.getHttpGroupaAsynPool().add(setting);
		}
	}
}
