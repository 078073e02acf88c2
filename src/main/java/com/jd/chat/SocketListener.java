/*
 * Receives the websocket callbacks for a ChatConnection and turns them into ChatListener calls and
 * retry decisions. The no-argument method clears pending reconnects, reports onConnected and
 * resets retryCount. The String method parses each text that isValid accepts as a JSON object for
 * onMessage. The two-argument method maps the close code to an int and either cancels reconnects
 * or schedules one; each callback clears owner.connecting so openSocket can try again.
 */
package com.jd.chat;

import android.util.Log;

import b.a.a.i;

import org.json.JSONObject;

final class SocketListener extends i {
	//传给onClosed的关闭原因码
	private static final int LISTENER_CLOSE_NORMAL = 0;
	private static final int LISTENER_CLOSE_CANNOT_CONNECT = 1;
	private static final int LISTENER_CLOSE_LOST = 2;
	private static final int LISTENER_CLOSE_PROTOCOL_ERROR = 3;
	private static final int LISTENER_CLOSE_INTERNAL_ERROR = 4;
	private static final int LISTENER_CLOSE_SERVER_ERROR = 5;
	private static final int LISTENER_CLOSE_RECONNECT = 6;

	private final ChatConnection owner;

	SocketListener(ChatConnection owner){
		this.owner = owner;
	}

	@Override
	public final void a() {
		Log.i(ChatConnection.TAG, "websocket connected");
		if(this != null){
			try {
				if(owner.handler!=null){
					owner.handler.removeMessages(owner.reconnectMessageId);
				}
				if(owner.listener!=null){
					owner.listener.onConnected(owner.webSocket);
				}
				// Resetting retryCount gives the next lost connection a fresh budget of 10
				// attempts.
				owner.retryCount = 0;
				owner.connecting = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void a(String content) {
		try {
			if(this != null){
				if(ChatConnection.isValid(content)){
					if(owner.listener!=null){
						// A text that is not a JSON object throws here and is only printed, and
						// connecting is then left as it was.
						JSONObject msgObject = new JSONObject(content);
						owner.listener.onMessage(msgObject);
					}
					owner.connecting = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void a(b.a.a.c.a_2.a_3  code, String reason) {
		try {
			if(this != null){
				int closeReason = LISTENER_CLOSE_NORMAL;
				switch (code) {
				case CANNOT_CONNECT:
					closeReason = LISTENER_CLOSE_CANNOT_CONNECT;
					break;
				case CONNECTION_LOST:
					closeReason = LISTENER_CLOSE_LOST;
					break;
				case PROTOCOL_ERROR:
					closeReason = LISTENER_CLOSE_PROTOCOL_ERROR;
					break;
				case INTERNAL_ERROR:
					closeReason = LISTENER_CLOSE_INTERNAL_ERROR;
					break;
				case SERVER_ERROR:
					closeReason = LISTENER_CLOSE_SERVER_ERROR;
					break;
				case RECONNECT:
					closeReason = LISTENER_CLOSE_RECONNECT;
					break;
				case NORMAL:
				default:
					break;
				}
		    	Log.i(ChatConnection.TAG, "Connection lost." + " code="+code+"reason="+reason);
		    	// Any other close schedules a retry 3000 ms later, but only while readyToRetry is
		    	// still set, so one failed attempt yields at most one delayed retry.
		    	if(closeReason == LISTENER_CLOSE_NORMAL || closeReason == LISTENER_CLOSE_RECONNECT){
		    		if(owner.handler != null)
		    			owner.handler.removeMessages(owner.reconnectMessageId);
		    	}else{
		    		if(owner.readyToRetry){
		    			owner.readyToRetry = false;
		    			// 重发
		    			if(owner.handler != null){
		    				owner.handler.removeMessages(owner.reconnectMessageId);
		    				owner.handler.sendEmptyMessageDelayed(owner.reconnectMessageId, 3000L);
		    			}
		    		}
		    	}
		    	owner.connecting = false;

		    	// onClosed is reported after the retry decision, so the caller sees the mapped int
		    	// code rather than the enum value.
		    	if(owner.listener!=null){
					owner.listener.onClosed(closeReason, reason);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
