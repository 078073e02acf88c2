package com.jd.lib.mylive.help;

import android.view.View;

import com.jd.lib.live.view.activity.VideoLiveRoomActivity;
import com.jd.lib.mylive.model.event.MessageEvent;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

/**
 * A tap posts EVENTTYPE_GO_TO_ANCHOR on the default EventBus. It then logs a click whose id is
 * prefixed by modePrefix(playMode) and which carries roomTag.
 */
final class AnchorClickListener implements View.OnClickListener {
    final AnchorInfoUpdater owner;

    AnchorClickListener(AnchorInfoUpdater anchorInfoUpdater) {
        this.owner = anchorInfoUpdater;
    }

    @Override
    public final void onClick(View view) {
        EventBus.getDefault().post(new MessageEvent("EVENTTYPE_GO_TO_ANCHOR"));
        JDMtaUtils.onClick(this.owner.host.activity, LiveRoomSkin.modePrefix(this.owner.host.playMode) + "LiveVideo_Head", VideoLiveRoomActivity.class.getSimpleName(), this.owner.host.roomTag);
    }
}
