/*
 * Passes the VR video view's player callbacks on to the GvrVideoPlayer that owns it, reading and
 * writing that player's package-level fields directly. When the view reports ready, it builds
 * live-stream options and starts playing videoPath, so setDataSource has to run before then.
 * Buffering start arms a 15 s timeout message on the player's handler, and buffering end removes
 * it. Errors and info codes go on to the player's PlayerEventListener, except one error detail,
 * which turns off media-codec decoding and restarts playback instead.
 */
package com.jd.lib.mylive.view.widget;

import com.jd.vrplayer.IVideoPlayerControl;
import com.jd.vrplayer.IVideoPlayerListener;
import com.weltetia.corelib.utils.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class GvrPlayerListener implements IVideoPlayerListener {
    final GvrVideoPlayer player;

    GvrPlayerListener(GvrVideoPlayer gvrPlayerControl) {
        this.player = gvrPlayerControl;
    }

    @Override
    public final void onReadied() {
        if (Log.D) {
            Log.d("MMM", "onReadied");
        }
        // The options are stored on the player because the onError fallback reuses them to switch
        // media codec off.
        this.player.options = new IVideoPlayerControl.PlayerOptions();
        player.options.setLive(true);
        player.options.setMaxLiveDelay(5000);
        player.options.setUsingPacketBuffering(true);
        player.options.setWaterMarkMillisecond(500);
        player.options.setWaterMarkBytes(51200);
        player.playerControl.startPlay(player.options, player.videoPath);
        player.applyPlayerOptions();
        player.gvrView.recenterHeadTracker();
        player.gvrView.switchFormat(2, 1);
        player.gvrView.setStereoModeEnabled(false);
    }

    @Override
    public final boolean onInfo(int infoCode, int extra) {
        if (Log.D) {
            Log.d("MMM", "info " + infoCode + " " + extra);
        }
        if (infoCode == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            // The handler is created on the first buffering start, so until then startPlayback has
            // no handler to arm its own timeout on.
            if (player.timeoutHandler == null) {
                player.timeoutHandler = new GvrTimeoutHandler(player);
            }
            // Message 1 is the only one GvrTimeoutHandler acts on, and cancelTimeout removes only
            // that one.
            player.timeoutHandler.sendEmptyMessageDelayed(1, 15000L);
            if (Log.D) {
                Log.d("MMM", "send MSG_OVER_TIME");
            }
        } else if (infoCode == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            player.cancelTimeout();
        }
        // Info codes reach the listener even when they armed or cleared the timeout here.
        return player.listener.handleEvent(infoCode);
    }

    @Override
    public final boolean onError(int position, int errorDetail) {
        if (Log.D) {
            Log.d("MMM", "onError " + position + " " + errorDetail);
        }
        boolean error = false;
        // The fallback runs at most once, because mediaCodecEnabled is only set true in the
        // player's constructor; a second -1009 goes to the listener. Handling it here makes
        // onError return true.
        if (player.mediaCodecEnabled && errorDetail == -1009 && player.options != null && player.videoPath != null) {
            player.mediaCodecEnabled = false;
            player.options.setUsingMediaCodec(player.mediaCodecEnabled);
            player.playerControl.setOptions(player.options);
            player.playerControl.startPlay();
            error = true;
        } else {
            error = player.listener.handleError(position);
        }
        return error;
    }

    @Override
    public final void onPrepared() {
        if (Log.D) {
            Log.d("MMM", "onPrepared");
        }
        // Passes null as the player, unlike IjkPreparedListener, so the listener's onPlayerReady
        // must accept a null argument.
        player.listener.onPlayerReady(null);
    }

    @Override
    public final void onCompletion() {
        if (Log.D) {
            Log.d("MMM", "onCompletion");
        }
        player.listener.onReset();
    }
}
