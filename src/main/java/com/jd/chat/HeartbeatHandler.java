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
		if(msg.what == 255){
			client.sendHeartbeat();
			client.heartbeatHandler.sendEmptyMessageDelayed(255, 50000L);
		}
		super.handleMessage(msg);
	}
}
