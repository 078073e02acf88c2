/*
 * Click handler for the floating video window; it restarts VideoLiveRoomActivity for the same room
 * id and position, with isFromFloatView set.
 */
package com.jd.lib.live.view.activity;

import android.content.Intent;
import android.view.View;

final class FloatClickListener
        implements View.OnClickListener {

    final VideoLiveRoomActivity activity;

    FloatClickListener(VideoLiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity.getThisActivity(), VideoLiveRoomActivity.class);
        intent.putExtra("id", activity.roomId);
        intent.putExtra("position", activity.position);
        // onNewIntent returns early on this flag, so the current player and skin are kept.
        intent.putExtra("isFromFloatView", true);
        activity.startActivity(intent);
    }
}
