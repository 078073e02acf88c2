/*
 * Leaves VR glasses mode. It switches the controller back to normal VR view and logs the choice.
 */
package com.jd.lib.mylive.help;

import android.view.View;

import com.jd.lib.live.view.activity.VideoLiveRoomActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 退出VR模式点击监听器
 */
final class ExitVrClickListener implements View.OnClickListener {
    /** 外部类引用 */
    final LiveRoomSkin controller;

    /**
     * 构造函数
     * @param controller 播放器控制器
     */
    ExitVrClickListener(LiveRoomSkin controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        // The mode switches before the click is logged.
        controller.switchToVrNormal();
        // The label is the room tag plus "_0", for example "abc" becomes "abc_0".
        // VrModeClickListener logs the same event with "_1".
        JDMtaUtils.onClick(
                controller.activity,
                             LiveRoomSkin.modePrefix(controller.playMode) 
                                + "LiveVideo_VRMode",
                             VideoLiveRoomActivity.class.getSimpleName(), 
                controller.roomTag + "_0");
    }
}
