/*
 * Handles the close button on the live notice banner. It hides the owner's noticeLayout with GONE,
 * which also frees the space it took in the layout. It then records an MTA click named by the
 * page-type prefix plus LiveVideo_CloseRadio.
 */
package com.jd.lib.live.view.widget;

import android.view.View;

import com.jd.lib.live.view.activity.VideoLiveRoomActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class NoticeCloseListener implements View.OnClickListener {
    final LiveRoomPagerAdapter adapter;

    NoticeCloseListener(LiveRoomPagerAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.owner.noticeLayout.setVisibility(View.GONE);
        JDMtaUtils.onClick(adapter.owner.context,
                        LiveRoomSkin.getMtaPrefix(adapter.owner.pageType) +
                                "LiveVideo_CloseRadio",
                        VideoLiveRoomActivity.class.getSimpleName(),
                        adapter.owner.mtaParam);
    }
}
