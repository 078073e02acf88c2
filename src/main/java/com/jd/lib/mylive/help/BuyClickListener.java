/*
 * Handles the buy button in the VR tip popup. The click reads the controller's stored JSON, jumps
 * to the target it names, logs the click, and then closes the VR tip popup.
 */
package com.jd.lib.mylive.help;

import android.text.TextUtils;
import android.view.View;

import com.jd.framework.json.JDJSON;
import com.jd.lib.live.view.activity.VideoLiveRoomActivity;
import com.jd.lib.mylive.model.entity.LiveDetailFloatEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 购买商品点击监听器
 */
final class BuyClickListener implements View.OnClickListener {
    /** 外部类引用 */
    final LiveRoomSkin controller;
    
    /**
     * 构造函数
     * @param controller 播放器控制器
     */
    BuyClickListener(LiveRoomSkin controller) {
        this.controller = controller;
    }
    
    @Override
    public final void onClick(View v) {
        // buyVrJson holds JSON that is parsed into LiveDetailFloatEntity, and its jump field
        // drives the navigation. Empty text or a null parse result makes the click do nothing.
        if (!TextUtils.isEmpty(controller.buyVrJson)) {
            LiveDetailFloatEntity floatEntity =
                    JDJSON.parseObject(controller.buyVrJson, 
                            LiveDetailFloatEntity.class);
            if (floatEntity != null) {
                // The jump runs against the controller's activity with the entity's jump data and
                // a fixed extra argument of 0.
                JumpUtil.execJump(controller.activity, 
                        floatEntity.jump, 0);
                // The event id is the play-mode prefix plus "LiveVideo_ToBuy", logged under the
                // live room activity name and the room tag.
                JDMtaUtils.onClick(
                        controller.activity,
                        LiveRoomSkin.modePrefix(controller.playMode)
                                + "LiveVideo_ToBuy",
                        VideoLiveRoomActivity.class.getSimpleName(),
                        controller.roomTag);
                // The popup is dismissed only after the jump and the log, and only while the
                // activity exists and is not finishing. A popup that is already hidden is left
                // alone.
                if (controller.activity != null
                        && !controller.activity.isFinishing()) {
                    if (controller.vrTipPopup != null
                            && controller.vrTipPopup.isShowing()) {
                        controller.vrTipPopup.dismiss();
                    }
                }
            }
        }
    }
}
