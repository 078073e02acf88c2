/*
 * Callback base with empty default methods, so subclasses override only the events they need.
 */
package com.jd.chat;

import org.json.JSONObject;

public abstract class ChatListener {
	public void onConnected(b.a.a.c webSocket){
		
	}

	public void onMessage(JSONObject msg){
		
	}
	
	public void onClosed(int code, String msg){
		
	}
}
