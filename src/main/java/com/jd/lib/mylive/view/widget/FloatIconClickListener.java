/*
 * On a float icon click, logs an event and opens the float entity's jump target, but only while
 * the owner reports the float icon as shown.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

import com.jd.lib.live.view.activity.VideoLiveRoomActivity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class FloatIconClickListener implements View.OnClickListener {
    final LiveSkinView owner;

    FloatIconClickListener(LiveSkinView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.floatShown) {
            // The event name is the prefix for the live type followed by the fixed suffix; the tag
            // is the room tag.
            JDMtaUtils.onClick(owner.context, LiveSkinView.secPrefix(owner.liveType) + "LiveVideo_FloatIcon", VideoLiveRoomActivity.class.getSimpleName(), owner.roomTag);
            JumpUtil.execJump(owner.context, owner.floatEntity.jump, 0);
        }
    }
}
