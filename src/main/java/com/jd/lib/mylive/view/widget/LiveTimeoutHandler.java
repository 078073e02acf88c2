/*
 * Handles the timeout message for an IjkVideoPlayer, turning a slow connection at timeout into an
 * IO error for that player's listener.
 */
package com.jd.lib.mylive.view.widget;

import android.os.Handler;
import android.os.Message;

import com.weltetia.corelib.utils.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class LiveTimeoutHandler extends Handler {
    final IjkVideoPlayer player;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates this
     * handler.
     */
    LiveTimeoutHandler(IjkVideoPlayer ijkVideoPlayer) {
        this.player = ijkVideoPlayer;
    }

    @Override
    public final void handleMessage(Message message) {
        // Message 1 is the timeout. A TCP speed under 1000 reports error -1004; it
        // is ignored once videoView is null.
        if (message != null && message.what == 1 && player.videoView != null) {
            if (player.getTcpSpeed() < 1000) {
                player.listener.handleError(IMediaPlayer.MEDIA_ERROR_IO);
            }
            // The debug line is logged on every timeout, whether or not an error was raised.
            if (Log.D) {
                Log.d("MMM", "execute MSG_OVER_TIME");
            }
        }
    }
}
