/*
 * Sends the room's page view after the video is put back in onResume; position 2 gives the page
 * name "SecLive_Room", and any other value gives "Live_Room".
 */
package com.jd.lib.live.view.activity;

import com.weltetia.jdsdk.mta.JDMtaUtils;

final class PagePvRunnable implements Runnable {

    final VideoLiveRoomActivity activity;

    PagePvRunnable(VideoLiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 上报pv
        JDMtaUtils.sendPagePv(activity, activity, activity.roomId, (activity.position == 2 ? "Sec"
                : "") + "Live_Room", "");
    }
}
