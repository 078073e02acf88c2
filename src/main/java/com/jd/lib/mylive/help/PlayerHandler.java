/*
 * Handles message 1 by hiding the title layout and revealing the bottom mask, so that a tap on the
 * mask can bring the title back. It acts only for vrType 2, when both views exist and the title is
 * currently visible. Other messages do nothing beyond the base handler.
 */
package com.jd.lib.mylive.help;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class PlayerHandler extends Handler {
    final LiveRoomSkin host;

    PlayerHandler(LiveRoomSkin liveRoomSkin) {
        this.host = liveRoomSkin;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1 && this.host.bottomMask != null && this.host.titleLayout != null && this.host.titleLayout.getVisibility() == View.VISIBLE && this.host.vrType == 2) {
            this.host.titleLayout.setVisibility(View.GONE);
            this.host.bottomMask.setVisibility(View.VISIBLE);
        }
    }
}
