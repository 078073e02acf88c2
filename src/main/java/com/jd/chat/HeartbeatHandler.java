/*
 * Drives the heartbeat loop: each handled message sends one heartbeat and reposts itself
 * heartbeatDelay ms later, until removeMessages cancels the pending one.
 */
package com.jd.chat;

import android.os.Handler;
import android.os.Message;

final class HeartbeatHandler extends Handler {

	private final ChatClient client;

	HeartbeatHandler(ChatClient client){
		this.client = client;
	}

	@Override
	public final void handleMessage(Message msg) {
		if(msg.what == client.heartbeatMessageId){
			client.sendHeartbeat();
			client.heartbeatHandler.sendEmptyMessageDelayed(client.heartbeatMessageId, client.heartbeatDelay);
		}
		super.handleMessage(msg);
	}
}
