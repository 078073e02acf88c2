/*
 * Owns one websocket and the address it connects to, and joins address lookup, connection and
 * retry. init posts a reconnect message to RetryHandler, which starts an AddressFetcher when host
 * or port is empty and calls openSocket otherwise. AddressFetcher, RetryHandler and SocketListener
 * write host, port, retryCount, readyToRetry and connecting directly through package access.
 * openSocket connects webSocket with SocketListener as its callback; send and isConnected go
 * straight to webSocket.
 */
package com.jd.chat;

import android.os.Handler;
import android.util.Log;

import b.a.a.i;
import b.a.a.j;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.UUID;

public class ChatConnection {
	protected static final String TAG = ChatConnection.class.getSimpleName();
	//通过http协议请求到的地址
	String port = "";
	String host = "";
	String protocol = "";
	private String wsKey;
	String pin;
	private String clientVersion;
	private String appId;
	/**
	 * 回调接口
	 */
	ChatListener listener = null;
	
	final b.a.a.c webSocket = new b.a.a.d();
	String responseBuffer = "";
	Handler handler;
	
	/**
	 * 重连消息ID
	 */
	final int reconnectMessageId = 0xFE;

	/**
	 * The first failed attempt clears this and posts a retry 3000 ms later; RetryHandler sets it
	 * again after each openSocket call, so failures never stack up several delayed retries.
	 */
	boolean readyToRetry = true;
	int retryCount = 0;
	/**
	 * Fallback address, used whenever fetching an address fails.
	 */
	String defaultHost = "ws.chat.example";
	String defaultPort = "80";
	/**
	 * Set once webSocket.a(url, ...) returns without throwing and cleared by the SocketListener
	 * callbacks; while it is true, openSocket does nothing.
	 */
	boolean connecting = false;

	public ChatConnection(){
	}
	/**
	 * socket监听器
	 */
	private i socketListener = new SocketListener(this);
	/**
	 * 初始化
	 * @param wsKey 
	 * @param pin 用户pin，为空时随机生成
	 * @param ver 
	 * @param listener 
	 */
	public final void init(String wsKey,String pin, String appId,String ver, ChatListener listener){
		this.wsKey = wsKey;
		// pin must not be null. An empty pin becomes a random UUID, which the locate request and
		// the pin query parameter then carry.
		if(!pin.isEmpty())
			this.pin = pin;  //viewer的pin
		else
			this.pin = UUID.randomUUID().toString(); //默认
		this.clientVersion = ver;   //版本号
		handler = new RetryHandler(this);
		handler.sendEmptyMessage(reconnectMessageId);
		this.listener = listener;
		this.appId = appId;
	}

	/**
	 * 强制关闭连接
	 */
	public final void close(){
		this.listener = null;
		if(webSocket!=null&&webSocket.b()){
			webSocket.a();
		}
		if(handler!=null){
			handler.removeMessages(reconnectMessageId);
		}
		// host and port are kept, so a later requestAddress reopens the socket to the same address
		// without a new fetch.
		retryCount = 0;
		connecting = false;
	}

	/**
	 * 向服务器发送消息
	 * @param content 消息内容
	 */
	public final void send(String content){
		if(webSocket!=null&&webSocket.b()){
			webSocket.a(content);
		}
	}

	final void openSocket(){
		String socketUrl = "";
		if(protocol.toLowerCase().indexOf("ssl")!=-1){
			socketUrl = "wss://"+host+":"+port+"?client=android&clientVersion="+clientVersion+"&loginappid="+appId;
		}else{
			socketUrl = "ws://"+host+":"+port+"?client=android&clientVersion="+clientVersion+"&loginappid="+appId;
		}
		// A usable wsKey is sent instead of the pin, so the URL never carries both.
		if(isValid(wsKey)){
			socketUrl += "&wskey="+wsKey;
		}else{
			socketUrl += "&pin="+pin;
		}

		//不在日志中输出wskey
		Log.i(TAG,"Connecting to "+host+":"+port);
		URI url = null;
		try {
			// On a syntax error url stays null, and the attempt below is skipped without
			// scheduling a retry.
			url = new URI(socketUrl);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		// A missing clientVersion or appId also skips the attempt.
		if(url!= null&& isValid(clientVersion) && isValid(appId) && !connecting){
			try {
				webSocket.a(url, socketListener);  //连接socket，socketListener为回调
				connecting = true;
			} catch (j e) {
				connecting = false;
				Log.d(TAG,"exception"+e.toString());
				if(readyToRetry){
					readyToRetry = false;
					// 重发
					if(handler != null){
						handler.removeMessages(reconnectMessageId);
						handler.sendEmptyMessageDelayed(reconnectMessageId, 3000L);
					}
				}
			}
			
		}
	}
	
 	/**
 	 * Treats null, the empty string and the literal "null" in any case as missing.
 	 */
 	static boolean isValid(String str){
		return str!=null && !"".equals(str) && !"null".equalsIgnoreCase(str);
	}

	/**
	 * 重新连接
	 */
	public final void requestAddress(){
		if(handler!=null){
			// Removing first keeps at most one reconnect message pending, so repeated calls do not
			// stack attempts.
			handler.removeMessages(reconnectMessageId);
			handler.sendEmptyMessage(reconnectMessageId);
		}
	}

	/**
	 * socket是否已经连接
	 * @return 已连接为true 否则false
	 */
	public final boolean isConnected(){
		return webSocket.b();
	}
}
