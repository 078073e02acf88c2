/*
 * Turns the follow request outcome into a FollowListener call on the owner's callback. A response
 * counts as success when "follow" or "subCode" is present and equals 1; any other body, and any
 * HTTP error, calls onFollowFailed. A null callback makes both paths silent, and progress and
 * start only log.
 */
package com.jd.lib.live.help;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

final class FollowResponseListener implements HttpGroup.OnAllListener {

	final FollowLoginListener owner;

	FollowResponseListener(FollowLoginListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onEnd(HttpResponse response) {
		Log.d(ShopFollowUtil.tag, "-------onEnd-----" + response.toString());
		JSONObjectProxy json = response.getJSONObject();
		// Each key is checked with has first, so only a present key holding exactly 1 counts as a
		// follow.
		if((json.has("follow") && 1 == json.optInt("follow")) || (json.has("subCode") && 1 == json.optInt("subCode"))){
			if (owner.followCallback != null) {
				owner.followCallback.onFollowDone();
			}
		} else {
			if (owner.followCallback != null) {
				owner.followCallback.onFollowFailed();
			}
		}
	}

	@Override
	public final void onError(HttpError error) {
		Log.d(ShopFollowUtil.tag, "-------onError-----" + error);
		if (owner.followCallback != null) {
			owner.followCallback.onFollowFailed();
		}
	}

	@Override
	public final void onProgress(int progress, int max) {
		Log.d(ShopFollowUtil.tag, "-------onProgress-----" + progress + "   " + max);
	}

	@Override
	public final void onStart() {
		Log.d(ShopFollowUtil.tag, "-------onStart-----");
	}
}
