package com.jd.lib.mylive.help;

import android.view.View;

import com.jd.lib.live.view.activity.VideoLiveRoomActivity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 消息按钮点击监听器
 */
final class MessageButtonClickListener implements View.OnClickListener {
    /** 外部类引用 */
    final ShowMessageTask owner;
    
    /**
     * 构造函数
     * @param owner 外部类引用
     */
    MessageButtonClickListener(ShowMessageTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Dispatches on the exact button text. The go-back text finishes the activity and the
        // refresh text replays the stream; any other text does nothing.
        if ("返回上一页".equals(owner.action)) {
            if (owner.controller.activity != null) {
                owner.controller.activity.finish();
                // The click is reported after finish(), using the same activity reference.
                JDMtaUtils.onClick(owner.controller.activity,
                        LiveRoomSkin.modePrefix(owner.controller.playMode)
                        + "LiveVideo_Back",
                        VideoLiveRoomActivity.class.getSimpleName(),
                        owner.controller.roomTag);
            }
        } else if ("刷新看看".equals(owner.action)) {
            owner.controller.hideErrorLayout();
            // Replay needs both listener and sourceUrl. Live status 1 builds a live bundle, and
            // status 3 builds a VOD bundle with sku count, room tag and play mode. For other
            // statuses nothing is replayed, although the error layout is already hidden.
            if (owner.controller.listener != null
                    && owner.controller.sourceUrl != null) {
                if (owner.controller.liveStatus == 1) {
                    owner.controller.listener.playVideo(
                            BundleFactory.createLiveBundle(
                                    owner.controller.sourceUrl.trim(),
                                    owner.controller.isVr));
                } else if (owner.controller.liveStatus == 3) {
                    owner.controller.listener.playVideo(
                            BundleFactory.createVodBundle(
                                    owner.controller.sourceUrl.trim(),
                                    owner.controller.isVr,
                                    owner.controller.skuNum,
                                    owner.controller.roomTag,
                                    owner.controller.playMode));
                }
            } else {
                if (Log.D) {
                    Log.d("MMM", "ERROR => mIPlayVideoCB.playVideo");
                }
            }
        }
    }
}
