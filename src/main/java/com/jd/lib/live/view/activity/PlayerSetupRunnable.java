/*
 * Builds the room's player from the skin's Bundle and stores it in the activity's static
 * playEngine. It then places the player's video view and optional controls in the video container,
 * and sets up VrHelper when the view is a GvrVideoView.
 */
package com.jd.lib.live.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jd.lib.mylive.help.LivePlayerController;
import com.jd.vrplayer.GvrVideoView;
import com.weltetia.corelib.utils.Log;

final class PlayerSetupRunnable implements Runnable {

    final PlayerReadyListener listener;

    final Bundle bundle;

    PlayerSetupRunnable(PlayerReadyListener listener, Bundle bundle) {
        this.listener = listener;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        if (Log.D) {
            Log.d("MMM", "new PlayerManager()");
        }
        // Overwrites the static reference; in this code, players are released only by onNewIntent
        // and onDestroy.
        VideoLiveRoomActivity.playEngine = new LivePlayerController(listener.activity, bundle, new PlayerEventForwarder(this));
        View view = VideoLiveRoomActivity.playEngine.getView();
        VideoLiveRoomActivity.addVideoView(listener.activity, view);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The controls are added after the video, which sits at index 0, so they draw on top of
        // it, aligned to the bottom.
        if (VideoLiveRoomActivity.playEngine.getControlsView() != null) {
            listener.activity.videoContainer.addView(VideoLiveRoomActivity.playEngine.getControlsView(), params);
        }
        // setupFullscreen runs before attach because VrHelper.resume and notifyWindowFocus use the
        // fullscreen mode as soon as attach marks the helper ready.
        if (view != null && view instanceof GvrVideoView) {
            listener.activity.vrHelper.setupFullscreen(listener.activity);
            listener.activity.vrHelper.attach(listener.activity, (GvrVideoView) view);
        }
    }
}
