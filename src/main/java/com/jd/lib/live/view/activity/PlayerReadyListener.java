/*
 * Skin callback that takes the player Bundle and posts a PlayerSetupRunnable through the activity,
 * so the player is created outside the callback.
 */
package com.jd.lib.live.view.activity;

import android.os.Bundle;

import com.jd.lib.mylive.help.LiveRoomSkin;

final class PlayerReadyListener
        implements LiveRoomSkin.BundleCallback {

    final VideoLiveRoomActivity activity;

    PlayerReadyListener(VideoLiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void playVideo(Bundle bundle) {
        activity.post(new PlayerSetupRunnable(this, bundle));
    }
}
