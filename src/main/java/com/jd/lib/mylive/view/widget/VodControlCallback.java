/*
 * Handles the skin's play button and progress drags for IjkVodPlayer. onReady toggles by state: a
 * playing view is paused, a completed one is reloaded from its path, and any other view is started
 * along with the progress timer. Pause and play taps are reported to JDMtaUtils with a page name
 * taken from the skin. onFinish marks a drag in progress so ticks leave the bar alone, and
 * onProgress seeks to the dragged point.
 */
package com.jd.lib.mylive.view.widget;

import android.content.Context;

import com.jd.lib.live.view.activity.VideoLiveRoomActivity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.jd.lib.mylive.help.PlaybackCallback;

final class VodControlCallback implements PlaybackCallback {
    final IjkVodPlayer player;
    final Context context;

    VodControlCallback(IjkVodPlayer videoPlayer, Context context) {
        this.player = videoPlayer;
        this.context = context;
    }

    @Override
    public final void onReady() {
        if (player.videoView.isPlaying()) {
            player.userWantsPlay = false;
            if (Log.D) {
                Log.e("MMM", "=====> player.pause() ");
            }
            player.videoView.pause();
            // The event name gets a "Sec" prefix when the skin's live type is 2, giving
            // "SecLiveVideo_Pause".
            JDMtaUtils.onClick(context, (player.skin.getLiveType() == 2 ? "Sec" : "") + "LiveVideo_Pause", VideoLiveRoomActivity.class.getSimpleName(), player.skin != null ? player.skin.getMtaPage() : "");
        } else if (player.isCompleted()) {
            player.completed = false;
            player.userWantsPlay = true;
            if (Log.D) {
                Log.e("MMM", "=====> player.retry() ");
            }
            // The timer is not started here; render start later sends event 206 with status
            // 500006, which starts it because userWantsPlay is now true.
            player.restartPlayback();
        } else {
            player.userWantsPlay = true;
            if (Log.D) {
                Log.e("MMM", "=====> player.start() ");
            }
            player.videoView.start();
            player.startTimer();
            JDMtaUtils.onClick(context, (player.skin.getLiveType() == 2 ? "Sec" : "") + "LiveVideo_Play", VideoLiveRoomActivity.class.getSimpleName(), player.skin != null ? player.skin.getMtaPage() : "");
        }
    }

    @Override
    public final void onFinish() {
        // Cleared again by seek completion or startTimer.
        player.userSeeking = true;
    }

    @Override
    public final void onProgress(float fraction) {
        // fraction is a share of duration; e.g. 0.5 of 120000 gives 60000, used as the resume point,
        // the seek target and the bar value.
        long position = (long) Math.floor(fraction * player.videoView.getDuration());
        if (player.videoView != null) {
            player.lastPosition = (int) position;
            player.seekToPosition((int) position);
            player.skin.setProgress(position);
            player.skin.updateProgress(position, player.videoView.getDuration());
        }
    }
}
