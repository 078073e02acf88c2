/*
 * Quit button: the click finishes the live room activity and logs the quit.
 */
package com.jd.lib.mylive.help;

import android.view.View;

import com.jd.lib.live.view.activity.VideoLiveRoomActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 退出点击监听器
 */
final class ExitClickListener implements View.OnClickListener {
    /** 外部类引用 */
    final LiveRoomSkin controller;

    /**
     * 构造函数
     * @param controller 播放器控制器
     */
    ExitClickListener(LiveRoomSkin controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        // The activity must not be null. finish() only schedules the close, so the same activity
        // can still be passed to the logging call.
        controller.activity.finish();
        JDMtaUtils.onClick(controller.activity,
                LiveRoomSkin.modePrefix(controller.playMode) + "LiveVideo_Quit",
                VideoLiveRoomActivity.class.getSimpleName(),
                controller.roomTag);
    }
}
