/*
 * Handles taps on the anchor header. It posts a go-to-anchor MessageEvent on the default EventBus,
 * then records a "LiveVideo_Head" click with the live-type prefix and the room tag.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

import com.jd.lib.live.view.activity.VideoLiveRoomActivity;
import com.jd.lib.mylive.model.event.MessageEvent;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

final class AnchorClickListener implements View.OnClickListener {

    /**
     * This is the pager adapter, and its owner supplies the context, live type and room tag.
     */
    final LivePagerAdapter adapter;

    AnchorClickListener(LivePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        EventBus.getDefault().post(new MessageEvent("EVENTTYPE_GO_TO_ANCHOR"));
        JDMtaUtils.onClick(adapter.owner.context, LiveSkinView.secPrefix(adapter.owner.liveType) +
                "LiveVideo_Head", VideoLiveRoomActivity.class.getSimpleName(), adapter.owner.roomTag);
    }
}
