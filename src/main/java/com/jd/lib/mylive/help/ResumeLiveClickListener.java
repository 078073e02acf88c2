/*
 * Resume button in the error dialog: the click posts the anchor-resume event and closes the
 * dialog.
 */
package com.jd.lib.mylive.help;

import android.view.View;

import de.greenrobot.event.EventBus;

import com.jd.lib.mylive.model.event.MessageEvent;

/**
 * 恢复直播点击监听器
 */
final class ResumeLiveClickListener implements View.OnClickListener {
    /** 外部类引用 */
    final LiveRoomSkin controller;
    
    /**
     * 构造函数
     * @param controller 播放器控制器
     */
    ResumeLiveClickListener(LiveRoomSkin controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        // The event is posted first, so resume handling starts even when the activity is
        // finishing.
        EventBus.getDefault().post(
                new MessageEvent("EVENTTYPE_ANCHOR_RESUME_LIVE"));
        if (controller.activity != null
                && !controller.activity.isFinishing()) {
            // errorDialog must be non-null here. ShowPlayerUiTask checks it for null, but this
            // listener does not.
            if (controller.errorDialog.isShowing()) {
                controller.errorDialog.dismiss();
            }
        }
    }
}
