/*
 * Runs after onResume's delay: it dismisses the floating window and puts the player's view back
 * into the room's container through addVideoView.
 */
package com.jd.lib.live.view.activity;

final class ReattachVideoRunnable implements Runnable {

    final VideoLiveRoomActivity activity;

    ReattachVideoRunnable(VideoLiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (null != VideoLiveRoomActivity.floatView) {
            VideoLiveRoomActivity.floatView.dismiss();
        }
        if (null != VideoLiveRoomActivity.playEngine) {
            // addVideoView skips the view if it still has a parent.
            VideoLiveRoomActivity.addVideoView(activity, VideoLiveRoomActivity.playEngine.getView());
        }
    }
}
