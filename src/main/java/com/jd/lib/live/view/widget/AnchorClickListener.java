/*
 * Handles taps on the anchor header. It posts a LiveEvent of type EVENTTYPE_GO_TO_ANCHOR on the
 * default EventBus for any subscriber. It then records an MTA click whose id is the page-type
 * prefix from LiveRoomSkin.getMtaPrefix plus LiveVideo_Head.
 */
package com.jd.lib.live.view.widget;

import android.view.View;

import com.jd.lib.live.model.event.LiveEvent;
import com.jd.lib.live.view.activity.VideoLiveRoomActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

final class AnchorClickListener implements View.OnClickListener {
    final LiveRoomPagerAdapter adapter;

    AnchorClickListener(LiveRoomPagerAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
    public final void onClick(View v) {
        EventBus.getDefault().post(new LiveEvent("EVENTTYPE_GO_TO_ANCHOR"));

        // 锚点的MTA
        JDMtaUtils.onClick(adapter.owner.context,
                        LiveRoomSkin.getMtaPrefix(adapter.owner.pageType) +
                                "LiveVideo_Head",
                        VideoLiveRoomActivity.class.getSimpleName(),
                        adapter.owner.mtaParam);
    }
}
