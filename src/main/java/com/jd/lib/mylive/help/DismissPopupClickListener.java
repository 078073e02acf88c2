/*
 * Closes the VR tip popup when it is clicked, but only in VR type 1.
 */
package com.jd.lib.mylive.help;

import android.view.View;

/**
 * 关闭弹窗点击监听器
 */
final class DismissPopupClickListener implements View.OnClickListener {
    /** 外部类引用 */
    final LiveRoomSkin controller;
    
    /**
     * 构造函数
     * @param controller 播放器控制器
     */
    DismissPopupClickListener(LiveRoomSkin controller) {
        this.controller = controller;
    }
    
    @Override
    public final void onClick(View v) {
        // The activity must exist and not be finishing.
        if (controller.activity != null
            && !controller.activity.isFinishing()) {
            // vrType must be 1 for the popup to close. ClosePopupClickListener has no such
            // condition.
            if (controller.vrTipPopup != null 
                    && controller.vrTipPopup.isShowing()
                    && controller.vrType == 1) {
                controller.vrTipPopup.dismiss();
            }
        }
    }
}
