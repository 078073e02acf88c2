/*
 * Builds the JSON frames a live-stream viewer sends over a ChatConnection: authentication,
 * heartbeats, joining a group, chat text, thumbs-up, cart, purchase and prize-draw events.
 * Constructing the client creates and initialises the connection, which already posts its first
 * connect attempt; connect() posts another. Every frame carries a fresh random UUID id and a
 * "from" object of app, pin and client type, and is discarded unless the connection reports itself
 * connected. InternalListener fills aid from the "auth_result" reply and starts the heartbeat
 * timer, so group messages sent before authentication carry an empty aid.
 */
package com.jd.chat;

import android.os.Handler;
import android.util.Log;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatClient {
	/**
	 * Milliseconds between heartbeats: 50*1000 = 50 000 ms, so one heartbeat every 50 seconds.
	 */
	final int heartbeatDelay = 50*1000;
	protected static final String TAG = ChatClient.class.getSimpleName();
	private final String clientType = "android";
	private String clientVersion = "1.0";
	private final String appName = "jd.live";
	/**
	 * When true, most send methods log the whole frame; addProductToCart logs it regardless of
	 * this flag.
	 */
	public static boolean debug = true;
	ChatConnection connection;
	//心跳定时器
	Handler heartbeatHandler;
	/**
	 * Message what-code of the heartbeat timer; it differs from ChatConnection.reconnectMessageId
	 * (0xFE), so removing one kind never cancels the other.
	 */
	final int heartbeatMessageId = 0xFF;
	
	ChatListener listener;
	
	/**
	 * Set from the server's auth_result by InternalListener; setAid ignores null or empty values
	 * and keeps the previous one.
	 */
	String aid = "";
	private String pin = "";
	private String nickName = "";
	private String groupId = "";


	/**
	 * Receives every connection event before the caller's listener does. It is created as a field
	 * initialiser, so it already exists when the constructor hands it to init.
	 */
	ChatListener internalListener = new InternalListener(this);
	
	/**
	 * 构造方法
	 * <br>备注:
	 * @param pin
	 * @param nickName
	 * @param wsKey
	 * @param listener
	 */
	public ChatClient(String pin,String nickName,String wsKey,String appId,String clientVersion,ChatListener listener){
		this.pin = pin;
		this.nickName = nickName;
		connection = new ChatConnection();
		// init posts the first reconnect message, so address lookup begins as soon as the client
		// is constructed; an empty pin is replaced there by a random UUID.
		connection.init(wsKey, pin, appId, clientVersion, internalListener);
		this.listener = listener;
		this.clientVersion = clientVersion;
	}
	
	/**
	 * 强制关闭连接<br>
	 * 并清理携程、句柄<br>
	 */
	public final void disconnect(){
		// Clearing the listener first stops InternalListener from forwarding any further events to
		// the caller.
		this.listener = null;
		if(heartbeatHandler!=null)
			heartbeatHandler.removeMessages(heartbeatMessageId);
		if(connection!=null)
			connection.close();
	}

	/**
	 * 请求服务器分配地址<br>
	 */
	public final void connect(){
		if(connection!=null){
			// RetryHandler fetches a new address only while host or port is still empty; otherwise
			// it reopens the socket to the stored address.
			connection.requestAddress();
		}
	}
	
	
	
	/**
	 * ver goes into body.clientVersion, while the top-level "ver" is the fixed number 4.1, unlike
	 * group messages, which put clientVersion there.
	 */
	public final void sendAuth(String ver,String netType){
		JSONObject jsonObject = new JSONObject(); 
		JSONObject body = new JSONObject(); 
		String id = UUID.randomUUID().toString();
		try {
			jsonObject.put("id", id);
			jsonObject.put("type", "auth");
			jsonObject.put("ver", 4.1);
			jsonObject.put("from",buildSenderInfo());
			body.put("clientVersion", ver);
			body.put("clientType", clientType);
			body.put("clientKind", "customer");
			body.put("presence", "chat");
			body.put("os", "android");
			body.put("netType", netType);
			jsonObject.put("body", body);
			if(debug)
				Log.i(TAG,"sendAuthInfo str ="+jsonObject.toString());
			send(jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public final void setAid(String aid){
		if(aid!=null&&!aid.isEmpty())
			this.aid = aid;
	}
	public final void setGroupId(String groupId){
		// A null or empty id is ignored and the previous group stays in use; before any call the
		// group id is empty.
		if(groupId!=null&&!groupId.isEmpty()){
			this.groupId = groupId;
		}
	}
	/**
	 * 发送心跳包<br>
	 */
	public final void sendHeartbeat(){
		// Carries the current aid, which is empty until auth_result arrives; HeartbeatHandler
		// calls this once every heartbeatDelay.
		JSONObject jsonObject = new JSONObject(); 
		String id = UUID.randomUUID().toString();
		try {
			jsonObject.put("id", id);
			jsonObject.put("type", "client_heartbeat");
			jsonObject.put("aid", aid);
			jsonObject.put("from",buildSenderInfo());
			if(debug)
				Log.i(TAG,"sendHeartBeat str ="+jsonObject.toString());
			send(jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public final void joinLiveStream(){
		JSONObject body = new JSONObject(); 
		String id = UUID.randomUUID().toString();
		try {
			// "from" is added here rather than in buildMessage, because buildMessage is static and
			// cannot reach pin.
			JSONObject jsonObject = buildMessage(id, "chat_group_message", aid, clientVersion); 
			jsonObject.put("from",buildSenderInfo());
			body.put("groupid", groupId);
			body.put("nickName", nickName);
			// The outer type stays chat_group_message for every group event; this inner "type"
			// tells the events apart.
			body.put("type", "join_live_broadcast");
			jsonObject.put("body", body);
			if(debug)
				Log.i(TAG,"joinLiveStream str ="+jsonObject.toString());
			send(jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		} 
	}
	
	/**
	 * viewer发送消息<br>
	 * @param msg 文字消息
	 */
	public final void sendMessage(String msg){
		JSONObject body = new JSONObject(); 
		String id = UUID.randomUUID().toString();
		try {
			JSONObject jsonObject = buildMessage(id, "chat_group_message", aid, clientVersion); 
			jsonObject.put("from",buildSenderInfo());
			body.put("groupid", groupId);
			// A null msg leaves "content" out, because JSONObject.put with a null value removes
			// the key.
			body.put("content", msg);
			body.put("nickName", nickName);
			body.put("type", "viewer_send_message");
			jsonObject.put("body", body);
			if(debug)
				Log.i(TAG,"sendMsg str ="+jsonObject.toString());
			send(jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		} 
	}
	
	public final void addProductToCart(String ext){
		JSONObject body = new JSONObject(); 
		String id = UUID.randomUUID().toString();
		try {
			JSONObject jsonObject = buildMessage(id, "chat_group_message", aid, clientVersion); 
			jsonObject.put("from",buildSenderInfo());
			body.put("groupid", groupId);
			body.put("content", ext);
			body.put("nickName", nickName);
			body.put("type", "viewer_add_product_to_cart");
			jsonObject.put("body", body);
			
			Log.i(TAG,"viewerAddProduct str ="+jsonObject.toString());
			send(jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		} 
	}
	
	public final void sendThumbsUp(int totalThumbsUp){
		JSONObject body = new JSONObject(); 
		String id = UUID.randomUUID().toString();
		try {
			JSONObject jsonObject = buildMessage(id, "chat_group_message", aid, clientVersion); 
			jsonObject.put("from",buildSenderInfo());
			body.put("groupid", groupId);
			body.put("type", "thumbs_up");
			body.put("number", totalThumbsUp);
			jsonObject.put("body", body);
			if(debug)
				Log.i(TAG,"sendThumbCnt str ="+jsonObject.toString());
			send(jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		} 
	}

	public final void sendWinPrizeDraw(String prize_draw_code, String product_id, String product_name, String product_url){
		JSONObject body = new JSONObject();
		String id = UUID.randomUUID().toString();
		try {
			JSONObject jsonObject = buildMessage(id, "chat_group_message", aid, clientVersion);
			jsonObject.put("from",buildSenderInfo());
			body.put("groupid", groupId);
			body.put("type", "win_prize_draw");
			body.put("prize_draw_code", prize_draw_code);
			body.put("product_id", product_id);
			body.put("product_name", product_name);
			body.put("product_url", product_url);
			body.put("nickName", nickName);
			jsonObject.put("body", body);
			if(debug)
				Log.i(TAG,"sendViewerWinPrizeDraw str ="+jsonObject.toString());
			send(jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public final void sendBuyProduct(String shopId){
		JSONObject body = new JSONObject(); 
		String id = UUID.randomUUID().toString();
		try {
			JSONObject jsonObject = buildMessage(id, "chat_group_message", aid, clientVersion); 
			jsonObject.put("from",buildSenderInfo());
			body.put("groupid", groupId);
			body.put("type", "viewer_buy_product");
			// shopId travels under "content", the same key that chat text and cart data use.
			body.put("content", shopId);
			body.put("nickName", nickName);
			jsonObject.put("body", body);
			if(debug)
				Log.i(TAG,"sendViewerBuyProduct str ="+jsonObject.toString());
			send(jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		} 
	}

	
	//仅在已连接时发送
	private void send(String object){
		// Nothing is queued: a frame built while isConnected() is false is discarded, and the
		// caller is not told.
		if(connection!=null&&connection.isConnected()){
			connection.send(object);
		}
	}
	
	//构造消息主体
	private static JSONObject buildMessage(String id,String type,String aid,String ver){
		JSONObject jsonObject = new JSONObject(); 
		try {
			jsonObject.put("id", id);
			jsonObject.put("type", type);
			jsonObject.put("aid", aid);
			jsonObject.put("ver", ver);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If a put fails, the partly filled object is still returned, never null.
		return jsonObject;
	}
	
	//构造发送者信息
	private JSONObject buildSenderInfo(){
		JSONObject from = new JSONObject(); 
		try {
			from.put("app", appName);
			from.put("pin", pin);
			from.put("clientType", clientType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return from;
	}
}
