/*
 * Sits between the connection and the caller's ChatListener and forwards every event to
 * client.listener while that is set. On an "auth_result" message it first stores the reply's aid
 * and restarts the heartbeat timer on a new HeartbeatHandler.
 */
package com.jd.chat;

import org.json.JSONObject;

final class InternalListener extends ChatListener {
	private final ChatClient client;
	InternalListener(ChatClient client){
		this.client = client;
	}

	@Override
	public final void onConnected(b.a.a.c webSocket) {
		if(client.listener!=null){
			client.listener.onConnected(webSocket);
		}
		super.onConnected(webSocket);
	}

	@Override
	public final void onMessage(JSONObject msg) {
		if("auth_result".equals(msg.optString("type"))){
			client.aid = msg.optString("aid");
			// The old handler's pending heartbeat is removed first, so a repeated auth_result
			// never leaves two heartbeat loops running.
			if(client.heartbeatHandler!=null) client.heartbeatHandler.removeMessages(client.heartbeatMessageId);
			client.heartbeatHandler = new HeartbeatHandler(client);
			//鉴权成功后每50秒发送一次心跳
			client.heartbeatHandler.sendEmptyMessageDelayed(client.heartbeatMessageId, client.heartbeatDelay);
		}
		if(client.listener!=null){
			client.listener.onMessage(msg);
		}
		super.onMessage(msg);
	}

	@Override
	public final void onClosed(int code, String msg) {
		if(client.listener!=null){
			client.listener.onClosed(code, msg);
		}
		super.onClosed(code, msg);
	}
}
