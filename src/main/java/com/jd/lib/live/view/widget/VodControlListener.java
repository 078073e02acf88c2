/*
 * Turns taps on the VOD skin's controls into player calls. Depending on player state, the play
 * button pauses, replays from the start, or resumes. It also sets autoPlay, which VodSkinVideoView
 * reads when status 500006 arrives. A seek sets skipProgressUpdate when the drag starts so timer
 * ticks don't overwrite the dragged position. It then seeks, restarts playback if needed and
 * writes the new position into the skin at once.
 */
package com.jd.lib.live.view.widget;

import android.content.Context;

import com.jd.lib.live.help.SkinControlListener;
import com.jd.lib.live.view.activity.VideoLiveRoomActivity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class VodControlListener implements SkinControlListener{
    final VodSkinVideoView videoView;
    final Context context;
    VodControlListener(VodSkinVideoView videoView, Context context){
        this.videoView=videoView;
        this.context=context;
    }
    @Override
    public final void onPlayClick() {
        // Pausing clears autoPlay, so a later 500006 status pauses the player again instead of
        // starting the progress timer.
        if (videoView.player.isPlaying()) {
            videoView.autoPlay=false;
            if (Log.D) {
                Log.e("MMM", "=====> player.pause() ");
            }
            videoView.player.pause();

            // Event ids get a Sec prefix when the skin's page type is 2.
            JDMtaUtils.onClick(context, (videoView.skin.getPageType()==2?"Sec":"") +
                            "LiveVideo_Pause",
                    VideoLiveRoomActivity.class.getSimpleName(),
                    videoView.skin!=null? videoView.skin.getMtaParam() :"");

        } else if (videoView.isPlayEnded()) {
            // When isPlayEnded holds, playback is rewound to 0 and retried rather than started.
            videoView.autoPlay=true;
            videoView.player.seekTo(0);
            if (Log.D){
                Log.e("MMM","=====> player.retry() ");
            }
            videoView.player.retry();
        } else {
            videoView.autoPlay=true;
            if (Log.D) {
                Log.e("MMM", "=====> player.start() ");
            }
            videoView.player.start();

            JDMtaUtils.onClick(context, (videoView.skin.getPageType()==2?"Sec":"") +
                            "LiveVideo_Play",
                    VideoLiveRoomActivity.class.getSimpleName(),
                  videoView.skin!=null? videoView.skin.getMtaParam() :"");
        }
    }

    @Override
    public final void onSeekStart() {
        videoView.skipProgressUpdate = true;
    }

    @Override
    public final void onSeek(float fraction) {
        // The fraction of the duration is floored; e.g. 0.25 of a 200000 duration seeks to 50000.
        long position = (long)Math.floor(videoView.player.getDuration() * fraction);
        if (videoView.player != null) {
            videoView.player.seekTo(position);
            if (videoView.isPlayEnded()) {
                if (Log.D){
                    Log.e("MMM","=====> player.retry() ");
                }
                videoView.player.retry();
            } else if (!videoView.player.isPlaying()) {
                if (Log.D){
                    Log.e("MMM","=====> player.start() ");
                }
                videoView.player.start();
            }
            // The skin gets the target position directly, without waiting for the next timer tick.
            videoView.skin.setCurrentPosition(position);
            videoView.skin.setProgress(position, videoView.player.getDuration());
        }

    }
}
