/*
 * Connects playback UI events to the PlayerController. onReady works as a play/pause toggle: a
 * playing player is paused, a player in error is retried, and otherwise playback resumes. Pause
 * and resume each record a tracking event, but retry does not. onProgress turns a seek fraction
 * into an absolute position and pushes it to the player and to both skin progress setters.
 * onFinish hands off to PlayerController.finishPlayback.
 */
package com.jd.lib.mylive.view.widget;

import android.content.Context;

import com.jd.lib.live.view.activity.VideoLiveRoomActivity;
import com.jd.lib.mylive.help.PlaybackCallback;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class PlayerControlCallback implements PlaybackCallback {

    final PlayerController controller;
    final Context          context;

    PlayerControlCallback(PlayerController controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public final void onReady() {
        if (controller.player.isPlaying()) {
            // userPlaying holds the user's requested state. It is false after this pause and true
            // after a retry or a resume.
            controller.userPlaying = false;
            if (Log.D) {
                Log.e("MMM", "=====> player.pause() ");
            }
            controller.player.pausePlay();
            JDMtaUtils.onClick(this.context,
                    PlayerController.getTrackingPrefix(controller.skinView != null ? controller.skinView.getTrackingTag() : "")
                            + "LiveVideo_Pause",
                    VideoLiveRoomActivity.class.getSimpleName(),
                    controller.skinView != null ? controller.skinView.clearPendingLikes() : "");
        } else {
            if (controller.hasError()) {
                // In the error branch, pendingRetry is reset before the retry, and updateControls
                // refreshes the controls afterwards.
                controller.pendingRetry = false;
                controller.userPlaying = true;
                if (Log.D) {
                    Log.e("MMM", "=====> player.retry() ");
                }
                controller.retryPlayback();
                controller.updateControls();
            } else {
                controller.userPlaying = true;
                if (Log.D) {
                    Log.e("MMM", "=====> player.start() ");
                }
                controller.player.resumePlay();
                controller.updateControls();
                JDMtaUtils.onClick(this.context,
                        PlayerController.getTrackingPrefix(controller.skinView != null ? controller.skinView.getTrackingTag() : "")
                                + "LiveVideo_Play",
                        VideoLiveRoomActivity.class.getSimpleName(),
                        controller.skinView != null ? controller.skinView.clearPendingLikes() : "");
            }
        }
    }

    @Override
    public final void onFinish() {
        PlayerController.finishPlayback(controller);
    }

    @Override
    public final void onProgress(float fraction) {
        // Without a player nothing happens here, because the duration comes from it.
        if (controller.player != null) {
            // fraction is a share of the duration, and the result is floored to a whole position. For
            // example, a duration of 60000 with fraction = 0.25 gives 15000.
            long position = (long) Math.floor(controller.player.getDuration() * fraction);
            PlayerController.seekPlayer(controller, position);
            // lastPosition keeps the seek target, the same value that was just sent to the player.
            controller.lastPosition = position;
            controller.skinView.setProgress(position);
            controller.skinView.setProgress(position, controller.player.getDuration());
        }
    }
}
