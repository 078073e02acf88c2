/*
 * Switches from the status screen back to playback. It shows the title bar, shows the skin view
 * only for one room type, sets up VR controls for VR rooms, and hides the status, loading,
 * message, error dialog and mask views. It does the reverse of ShowMessageTask.
 */
package com.jd.lib.mylive.help;

import android.view.View;

import com.weltetia.corelib.utils.Log;

/**
 * 显示播放器UI任务
 */
final class ShowPlayerUiTask implements Runnable {
    /** 外部类引用 */
    final LiveRoomSkin controller;
    
    /**
     * 构造函数
     * @param controller 播放器控制器
     */
    ShowPlayerUiTask(LiveRoomSkin controller) {
        this.controller = controller;
    }
    
    @Override
    public final void run() {
        if (controller.titleLayout != null) {
            controller.titleLayout.setVisibility(View.VISIBLE);
        }
        if (controller.skinView != null) {
            // The skin view is shown only when roomType equals 10003, and hidden for every other
            // value.
            if (controller.roomType == 10003) {
                controller.skinView.setVisibility(View.VISIBLE);
            } else {
                controller.skinView.setVisibility(View.GONE);
            }
        }
        // VR rooms reset to VR type 1 with the glasses button shown and close the VR tip 3000 ms
        // later. vrGlassBtn, vrNormalBtn and uiHandler must be non-null here.
        if (controller.isVr) {
            controller.vrType = 1;
            LiveRoomSkin.updateVrLayout(controller);
            controller.vrGlassBtn.setVisibility(View.VISIBLE);
            controller.vrNormalBtn.setVisibility(View.GONE);
            // This delayed DismissDialogTask closes the VR tip only if vrType is still 1 when it
            // runs 3000 ms later.
            controller.uiHandler.postDelayed(
                    new DismissDialogTask(this), 3000L);
            // Status 3 is the status MessageButtonClickListener replays as VOD. Only then is the
            // VOD anchor layout shown.
            if (controller.liveStatus == 3) {
                if (controller.vodAnchorLayout != null) {
                    if (Log.D) {
                        Log.e("MMM", "mAnchorLayoutForVod.setVisibility(View.VISIBLE); 555");
                    }
                    controller.vodAnchorLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        if (controller.statusLayout != null) {
            controller.statusLayout.setVisibility(View.GONE);
        }
        if (controller.loadingLayout != null) {
            controller.loadingLayout.setVisibility(View.GONE);
        }
        if (controller.messageLayout != null) {
            controller.messageLayout.setVisibility(View.GONE);
        }
        if (controller.activity != null
                && !controller.activity.isFinishing()) {
            // Unlike ResumeLiveClickListener, this code checks errorDialog for null before
            // checking whether it is showing.
            if (controller.errorDialog != null 
                    && controller.errorDialog.isShowing()) {
                controller.errorDialog.dismiss();
            }
        }
        if (controller.statusMask != null) {
            controller.statusMask.setVisibility(View.GONE);
        }
    }
}
