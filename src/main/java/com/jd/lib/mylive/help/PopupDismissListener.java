/*
 * Popup dismiss listener whose callback is empty, so dismissing a popup changes no controller
 * state.
 */
package com.jd.lib.mylive.help;

import android.widget.PopupWindow;

/**
 * 弹窗关闭监听器
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {
    /** 外部类引用 */
    final LiveRoomSkin controller;

    /**
     * 构造函数
     * @param controller 播放器控制器
     */
    PopupDismissListener(LiveRoomSkin controller) {
        this.controller = controller;
    }

    @Override
    public final void onDismiss() {
    }
}
