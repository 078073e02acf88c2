/*
 * Handles each reconnect message. With no address yet it starts an AddressFetcher for the locate
 * URL. Otherwise it calls openSocket while webSocket.b() is false and fewer than 10 attempts were
 * made, counting each one; past that it clears pending messages and resets the count.
 */
package com.jd.chat;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class RetryHandler extends Handler {

	private final ChatConnection owner;

	RetryHandler(ChatConnection owner){
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		if(msg.what == owner.reconnectMessageId){
			if(owner.port.isEmpty()|| owner.host.isEmpty()){
				Log.i(ChatConnection.TAG, "retry get url address("+owner.retryCount+")"+"https://chat.example/locate?clientType=ANDROID_LIVE&pin="+owner.pin);
				String url = "https://chat.example/locate?clientType=ANDROID_LIVE&pin="+owner.pin;
				new AddressFetcher(owner, url).start();
			}else{
				Log.i(ChatConnection.TAG, "retry("+owner.retryCount+")host="+owner.host+" port="+owner.port);
				// For example, retryCount 9 allows a tenth attempt and becomes 10; the next
				// message resets it to 0 and stops retrying.
				if(!owner.webSocket.b() && (owner.retryCount < 10)){
					owner.openSocket();
					owner.retryCount ++;
					owner.readyToRetry = true;
				}else{
					owner.handler.removeMessages(owner.reconnectMessageId);
					owner.retryCount = 0;
					owner.readyToRetry = false;
				}
			}
		}
		super.handleMessage(msg);
	}

}
