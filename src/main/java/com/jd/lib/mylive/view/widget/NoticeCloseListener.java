/*
 * On tap, hides marqueeContainer and records a "LiveVideo_CloseRadio" click with the live-type
 * prefix and the room tag. The bar stays in the layout, and ShowNoticeRunnable can make it visible
 * again.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

import com.jd.lib.live.view.activity.VideoLiveRoomActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class NoticeCloseListener implements View.OnClickListener {

    final LivePagerAdapter adapter;

    NoticeCloseListener(LivePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.owner.marqueeContainer.setVisibility(View.GONE);
        JDMtaUtils.onClick(adapter.owner.context,
                LiveSkinView.secPrefix(adapter.owner.liveType) + "LiveVideo_CloseRadio",
                VideoLiveRoomActivity.class.getSimpleName(), adapter.owner.roomTag);
    }
}
