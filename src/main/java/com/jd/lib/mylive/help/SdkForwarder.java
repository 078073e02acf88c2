/*
 * Sends viewer actions from the skin back to the live SDK. Each callback hands its argument to the
 * matching chat method.
 */
package com.jd.lib.mylive.help;

import com.weltetia.corelib.utils.Log;

/**
 * SDK转发器
 */
final class SdkForwarder implements LiveRoomSkin.LiveChatCallback {
    /** 外部类引用 */
    final LiveRoomSkin controller;
    
    /**
     * 构造函数
     * @param controller 播放器控制器
     */
    SdkForwarder(LiveRoomSkin controller) {
        this.controller = controller;
    }

    @Override
    public final void onMessage(String msg) {
        if (Log.D) {
            Log.d("MMM", "====> sendMsg to SDK");
        }
        // When chat is null, for example after clearLiveChat in onStop, the message is dropped.
        if (controller.chat != null) {
            controller.chat.sendMessage(msg);
        }
    }

    @Override
    public final void onThumbsUp(int cnt) {
        if (Log.D) {
            Log.d("MMM", "====> sendThumbCnt to SDK");
        }
        if (controller.chat != null) {
            // The thumbs-up count is forwarded unchanged, with no range check.
            controller.chat.sendThumbsUp(cnt);
        }
    }

    @Override
    public final void onAddProduct(String text) {
        if (Log.D) {
            Log.d("MMM", "====> viewerAddProduct to SDK");
        }
        if (controller.chat != null) {
            // The same null-chat rule applies to products added to the cart.
            controller.chat.addProduct(text);
        }
    }

    @Override
    public final void onBuyProduct(String text) {
        if (Log.D) {
            Log.d("MMM", "====> viewerBuyProduct to SDK");
        }
        if (controller.chat != null) {
            // Purchases are forwarded through the chat's buy-product call only while a chat
            // exists.
            controller.chat.sendBuyProduct(text);
        }
    }
}
