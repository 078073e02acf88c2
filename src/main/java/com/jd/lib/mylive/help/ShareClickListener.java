/*
 * Share button: the click shares through the controller and logs the share.
 */
package com.jd.lib.mylive.help;

import android.view.View;

import com.jd.lib.live.view.activity.VideoLiveRoomActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 分享点击监听器
 */
final class ShareClickListener implements View.OnClickListener {
    /** 外部类引用 */
    final LiveRoomSkin controller;

    /**
     * 构造函数
     * @param controller 播放器控制器
     */
    ShareClickListener(LiveRoomSkin controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        // The share runs before the log, with "LiveVideo_Share" after the play-mode prefix.
        LiveRoomSkin.shareSkin(controller);
        JDMtaUtils.onClick(controller.activity,
                LiveRoomSkin.modePrefix(controller.playMode) + "LiveVideo_Share",
                VideoLiveRoomActivity.class.getSimpleName(),
                controller.roomTag);
    }
}
