/*
 * Handles the delayed buffering timeout for GvrVideoPlayer. When message 1 arrives without
 * cancelTimeout having removed it first, the handler checks the current TCP speed and may report
 * an IO error to the player's listener; it ignores other messages.
 */
package com.jd.lib.mylive.view.widget;

import android.os.Handler;
import android.os.Message;

import com.weltetia.corelib.utils.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class GvrTimeoutHandler extends Handler {
    final GvrVideoPlayer player;

    GvrTimeoutHandler(GvrVideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message != null && message.what == 1) {
            // A TCP speed under 1000 when the timeout fires reports error -1004.
            if (player.getTcpSpeed() < 1000) {
                player.listener.handleError(IMediaPlayer.MEDIA_ERROR_IO);
            }
            if (Log.D) {
                Log.d("MMM", "execute MSG_OVER_TIME");
            }
        }

    }
}
