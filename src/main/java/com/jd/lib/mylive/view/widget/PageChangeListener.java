/*
 * Reacts to the selected skin page. Selecting page 0, the empty page, sets suppressLikes and
 * records a slide-right event. Selecting page 1, the controls page, clears suppressLikes, cancels
 * everything pending on mainHandler and records a slide-left event.
 */
package com.jd.lib.mylive.view.widget;

import android.support.v4.view.ViewPager;

import com.jd.lib.live.view.activity.VideoLiveRoomActivity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class PageChangeListener implements ViewPager.OnPageChangeListener {

    final LiveSkinView owner;

    PageChangeListener(LiveSkinView owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        if (position == 0) {
            owner.suppressLikes = true;
            JDMtaUtils.onClick(owner.context, LiveSkinView.secPrefix(owner.liveType) +
                            "LiveVideo_SlideRight",
                    VideoLiveRoomActivity.class.getSimpleName(), owner.roomTag);
            if (Log.D) {
                Log.d("MMM", "LiveVideo_SlideRight");
            }
        } else if (position == 1) {
            owner.suppressLikes = false;
            if (owner.mainHandler != null) {
                // A null token removes all of mainHandler's callbacks and messages, not just one
                // kind. Anything scheduled there is cancelled each time page 1 is selected.
                owner.mainHandler.removeCallbacksAndMessages(null);
            }
            JDMtaUtils.onClick(owner.context, LiveSkinView.secPrefix(owner.liveType)
                    + "LiveVideo_SlideLeft", VideoLiveRoomActivity.class.getSimpleName(), owner.roomTag);
            if (Log.D) {
                Log.d("MMM", "LiveVideo_SlideLeft");
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
