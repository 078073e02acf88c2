/*
 * Bridges player status callbacks from LiveRoomSkin.PlayerEventCallback to whatever skin engine
 * VideoLiveRoomActivity holds in its static skinEngine field. It reads that field on every event
 * rather than keeping its own reference.
 */
package com.jd.lib.live.view.activity;

import com.jd.lib.mylive.help.LiveRoomSkin;

final class PlayerEventForwarder
        implements LiveRoomSkin.PlayerEventCallback {

    final PlayerSetupRunnable playerSetup;

    PlayerEventForwarder(PlayerSetupRunnable playerSetup) {
        this.playerSetup = playerSetup;
    }

    /**
     * Forwards the player status to the current skin. It is dropped when no skin exists, for
     * example after release.
     */
    @Override
    public final void onPlayerEvent(int event, int param) {
        if (null != VideoLiveRoomActivity.skinEngine) {
            VideoLiveRoomActivity.skinEngine.onPlayerEvent(event, param);
        }
    }

}
