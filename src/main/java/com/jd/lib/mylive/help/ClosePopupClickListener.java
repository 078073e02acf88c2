/*
 * Closes the VR tip popup when its close control is clicked.
 */
package com.jd.lib.mylive.help;

import android.view.View;

/**
 * 关闭弹窗点击监听器
 */
final class ClosePopupClickListener implements View.OnClickListener {
    /** 外部类引用 */
    final LiveRoomSkin controller;
    
    /**
     * 构造函数
     * @param controller 播放器控制器
     */
    ClosePopupClickListener(LiveRoomSkin controller) {
        this.controller = controller;
    }
    
    @Override
    public final void onClick(View v) {
        // The popup is dismissed only while the activity is alive and the popup is showing. Unlike
        // DismissPopupClickListener, this listener does not check vrType.
        if (controller.activity != null
                && !controller.activity.isFinishing()) {
            if (controller.vrTipPopup != null
                    && controller.vrTipPopup.isShowing()) {
                controller.vrTipPopup.dismiss();
            }
        }
    }
}
