/*
 * Owns one live-room chat session: it builds a ChatClient from the logged-in user's credentials,
 * listens for connectivity changes, and exposes send methods for chat, likes, cart and purchase
 * events. Incoming frames are decoded by LiveMessageConnection, which writes connected and reads
 * chatClient, roomId, networkType and messageListener from this object. When the connection is
 * down and a usable network appears, onNetworkChanged reconnects; destroy disconnects and stops
 * network monitoring.
 */
package com.jd.lib.mylive.help;

import android.content.Context;

import com.jd.chat.ChatClient;
import com.jd.chat.ChatListener;
import com.jd.lib.mylive.model.event.MessageEvent;
import com.weltetia.common.utils.UserUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.NetUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

// 消息处理
public final class LiveMessageHelper implements NetworkMonitor.NetworkCallback {
	/**
	 * Starts true, so a network change cannot trigger a reconnect before the first error. The
	 * connection listener sets it false in onClosed and true in onConnected, and destroy sets it
	 * false.
	 */
	public boolean connected = true;
	private ChatListener chatListener;
	ChatClient chatClient;
	private NetworkMonitor networkMonitor;
	String roomId;

	String networkType;
	MessageCallback messageListener;
	public LiveMessageHelper(String roomId, String nickname) {
		if (Log.D) {
			Log.d("MMM", " ====>LiveMessageInter init LiveMessageInter : time -> " + System.currentTimeMillis());
		}
		// Any failure while reading credentials or building the client is caught and printed,
		// leaving chatClient null; each send method and the reconnect path check for that.
		try {
			final boolean enable = ChatClient.debug;
			final String pin = UserUtil.getWJLoginHelper().getPin();
			final String a2 = UserUtil.getWJLoginHelper().getA2();
			// The app id is narrowed to int and turned into a decimal string for the client type.
			final String type = "" + (int) UserUtil.getClientInfo().getDwAppID();
			final String version = UserUtil.getClientInfo().getDwAppClientVer();
			LiveMessageConnection listener = new LiveMessageConnection(this);
			chatListener = listener;
			chatClient = new ChatClient(pin, nickname, a2, type, version, listener);
			if (Log.D) {
				Log.e("MMM", "===============> " + UserUtil.getWJLoginHelper().getPin() + "," + nickname + ",***," + (int) UserUtil.getClientInfo().getDwAppID() + "," + UserUtil.getClientInfo().getDwAppClientVer());
			}
		} catch (Throwable throwable) {
			if (Log.D) {
				Log.d("MMM", "LiveChat catch throwable !!!");
			}
			throwable.printStackTrace();
		}

		// The monitor is registered even when client creation failed, with this helper as its
		// callback.
		networkMonitor = new NetworkMonitor(this);
		networkMonitor.register();
		this.roomId = roomId;
		// Read once here and used later by the auth frame; onNetworkChanged does not refresh it.
		networkType = NetUtils.getNetworkType();
	}

	public final void destroy() {
		if (Log.D) {
			Log.d("MMM", "LiveChat onDestory()");
		}
		// The client is disconnected first, then the receiver is unregistered and released, so
		// later connectivity broadcasts cannot reach onNetworkChanged.
		leaveRoom();
		chatListener = null;
		if (networkMonitor != null) {
			if (Log.D) {
				Log.d("MMM", "LiveChat mNetWorkManager.unregisterNetworkStatus()");
			}
			networkMonitor.unregister();
			networkMonitor.clear();
			networkMonitor = null;
		}
		connected = false;
	}

	public final void leaveRoom() {
		if (Log.D) {
			Log.d("MMM", " ====>LiveMessageInter mLiveMessageInter.leaveRoom()");
		}
		if (chatClient != null) {
			chatClient.disconnect();
		}
	}

	/**
	 * 发送消息
	 *
	 * @param content
	 */
	public final void sendMessage(String content) {
		if (chatClient != null) {
			chatClient.sendMessage(content);
		}
	}

	/**
	 * 点赞
	 *
	 * @param times
	 */
	public final void sendThumbsUp(int times) {
		if (chatClient != null) {
			chatClient.sendThumbsUp(times);
		}
	}

	/**
	 * add good cart发送消息
	 *
	 * @param commodityId
	 */
	public final void addProduct(String commodityId) {
		if (chatClient != null) {
			if (Log.D) {
				Log.d("MMM", " ====>LiveMessageInter mLiveMessageInter.viewerAddProduct()");
			}
			chatClient.addProductToCart(commodityId);
		}
	}

	public final void sendBuyProduct(String commodityId) {
		if (chatClient != null) {
			if (Log.D) {
				Log.d("MMM", " ====>LiveMessageInter mLiveMessageInter.sendViewerBuyProduct()");
			}
			chatClient.sendBuyProduct(commodityId);
		}

	}

	public final void sendText(String content) {
		if (chatClient != null) {
			// Sends the text through the client's win-prize-draw call, with the other three
			// arguments empty.
			chatClient.sendWinPrizeDraw(content, "", "", "");
		}
	}

	/**
	 * Reconnects only for a real network type (not -1), only while disconnected and only when a
	 * client exists; each such attempt also posts an EVENTTYPE_ANCHOR_RESUME_LIVE MessageEvent on
	 * the default EventBus.
	 */
	@Override
	public final void onNetworkChanged(Context context, int netWorkType) {
		if (netWorkType != -1) {
			if (!connected) {
				if (chatClient != null) {
					if (Log.D) {
						Log.d("MMM", "=======>LiveMessageInter reConnect() & retry()");
					}
					chatClient.connect();
					EventBus.getDefault().post(new MessageEvent("EVENTTYPE_ANCHOR_RESUME_LIVE"));
				}
			}
		}
	}

	/**
	 * Must be set for LiveMessageConnection to decode frames; while it is null every frame goes
	 * straight to the base listener.
	 */
	public final void setMessageListener(MessageCallback l) {
		this.messageListener = l;
	}


	/**
	 * Called from LiveMessageConnection.onMessage; string values come from optString, so missing
	 * fields arrive as empty strings.
	 */
	public interface MessageCallback {
		public void onLeave();//主播离开

		public void onResume();//主播继续

		public void onSuspend();//主播暂停

		public void onStop();//主播停止直播

		public void onBeginPrizeDraw(final String prizeDrawCode);//主播开启抽奖

		public void onViewerBuyProduct(final String nickName);//有人买东西了

		public void onAnchorNotice(final String content);//主播公告

		public void onWinPrizeDraw(final String prizeDrawCode, final String nickName);//中奖

		public void onViewerAddProductToCart(final String nickName);//观众添加加商品到购物车

		public void onViewerHeadPictures(final ArrayList<String> pictures);//观众头像列表

		public void onViewerCount(String viewerCount);//观众人数

		public void onViewerFollow();//主播被关注

		public void onViewerMessage(String nickName, String content);//观众聊天内容

		public void onAnchorMessage(String nickname, String content);//主播聊天内容

		public void onCartNumber(String number);//购物车人数

		public void onAddProductToCart(String productId, String productName, String productUrl, String price);//加入购物车

		public void onThumbCount(String count);//点赞次数

		public void onJoinSummary(String num);//人气
	}
}
