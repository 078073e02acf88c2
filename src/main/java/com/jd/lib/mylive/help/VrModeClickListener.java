/*
 * Switches the room into VR glasses mode. The click sets vrType to 2, updates the VR layout, posts
 * the switch event, swaps the glasses and normal buttons, hides the skin view, restarts the hide
 * timer and logs the choice.
 */
package com.jd.lib.mylive.help;

import android.view.View;

import com.jd.lib.live.view.activity.VideoLiveRoomActivity;
import com.jd.lib.mylive.model.event.MessageEvent;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

/**
 * VR模式点击监听器
 */
final class VrModeClickListener implements View.OnClickListener {
    /** 外部类引用 */
    final LiveRoomSkin controller;
    
    /**
     * 构造函数
     * @param controller 播放器控制器
     */
    VrModeClickListener(LiveRoomSkin controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        // The type is set first. A pending DismissDialogTask then sees type 2 and leaves the VR
        // tip open.
        controller.vrType = 2;
        LiveRoomSkin.updateVrLayout(controller);
        EventBus.getDefault().post(
                new MessageEvent("EVENTTYPE_SWITCH_TO_VR_GLASS"));
        // This is the reverse of ShowPlayerUiTask's button setup. vrGlassBtn, vrNormalBtn and
        // skinView must be non-null.
        controller.vrGlassBtn.setVisibility(View.GONE);
        controller.vrNormalBtn.setVisibility(View.VISIBLE);
        controller.skinView.setVisibility(View.GONE);
        // Only roomType 10000 hides the VOD anchor layout here.
        if (controller.roomType == 10000) {
            if (controller.vodAnchorLayout != null) {
                if (Log.D) {
                    Log.e("MMM", 
                            "mAnchorLayoutForVod.setVisibility(View.GONE); 111");
                }
                controller.vodAnchorLayout.setVisibility(View.GONE);
            }
        }
        controller.resetHideTimer();
        // The room tag is logged with "_1", where ExitVrClickListener uses "_0".
        JDMtaUtils.onClick(
                controller.activity,
                             LiveRoomSkin.modePrefix(controller.playMode) 
                        + "LiveVideo_VRMode",
                             VideoLiveRoomActivity.class.getSimpleName(), 
                controller.roomTag + "_1");
    }
}
