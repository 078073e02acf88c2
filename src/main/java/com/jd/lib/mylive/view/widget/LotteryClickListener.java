/*
 * Handles taps on the lottery entry. When lotteryClickable is set, it records a
 * "LiveVideo_MarketingTool" click, posts an EVENTTYPE_SHOW_XVIEW event carrying the active
 * lottery's xviewUrl, and clears the flag.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

import com.jd.lib.live.view.activity.VideoLiveRoomActivity;
import com.jd.lib.mylive.model.event.MessageEvent;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

final class LotteryClickListener implements View.OnClickListener {

    final LiveSkinView owner;

    LotteryClickListener(LiveSkinView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // lotteryClickable is false until the image loads. It is cleared again after one tap, so each
        // enable allows at most one show event.
        if (owner.lotteryClickable) {
            // The tracking parameter joins roomTag, activityType and activityCode with
            // underscores. For example, room "r1", type "2" and code "A9" give "r1_2_A9".
            JDMtaUtils.onClick(this.owner.context, LiveSkinView.secPrefix(owner
                            .liveType) + "LiveVideo_MarketingTool",
                    VideoLiveRoomActivity.class.getSimpleName(),
                    owner.roomTag + "_" + owner.activeLottery.activityType
                            + "_" + owner.activeLottery.activityCode);
            if (Log.D) {
                Log.e("MMM", "mLotteryIcon onclick : " + owner.activeLottery.activityCode);
            }
            EventBus.getDefault().post(new MessageEvent(
                    "EVENTTYPE_SHOW_XVIEW", owner.activeLottery.xviewUrl));
            owner.lotteryClickable = false;
        }
    }
}
