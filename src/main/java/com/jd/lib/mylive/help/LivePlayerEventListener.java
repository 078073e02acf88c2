/*
 * Turns player callbacks into calls on LivePlayerController.handlePlayStatus and drives the shared
 * SpeedReporter singleton. Readiness and rendering start begin speed sampling. Reset and errors
 * stop it, and stopping also sends any samples already collected. When the player is ready, the
 * listener also copies the video dimensions onto the controller.
 */
package com.jd.lib.mylive.help;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import com.jd.lib.mylive.view.widget.VideoPlayerControl;

/**
 * 播放器事件监听
 */
final class LivePlayerEventListener implements VideoPlayerControl.PlayerEventListener {
    /** 播放器控制器 */
    final LivePlayerController controller;

    LivePlayerEventListener(LivePlayerController controller) {
        this.controller = controller;
    }

    @Override
    public final void onEnd() {
        controller.handlePlayStatus(200, 0);
    }

    @Override
    public final void onPlayerReady(IMediaPlayer mp) {
        controller.handlePlayStatus(208, 500006);
        // mp may be null; the controller then keeps whatever width and height it held before.
        if (mp != null) {
            controller.videoWidth = mp.getVideoWidth();
            controller.videoHeight = mp.getVideoHeight();
        }
        // start does nothing while the reporter is already running, so both this call and the
        // rendering-start case below can fire without scheduling duplicate timers.
        SpeedReporter.getInstance().start(controller.timeSourceAdapter);
    }

    @Override
    public final void onReset() {
        controller.handlePlayStatus(202, 0);
        SpeedReporter.getInstance().stop();
    }

    @Override
    public final boolean handleError(int code) {
        // Codes other than the IO and unknown errors keep errorCode 0.
        int errorCode = 0;
        switch (code) {
            case IMediaPlayer.MEDIA_ERROR_IO:
                errorCode = 500008;
                break;
            case IMediaPlayer.MEDIA_ERROR_UNKNOWN:
                errorCode = 500003;
                break;
        }
        controller.handlePlayStatus(205, errorCode);
        SpeedReporter.getInstance().stop();
        return true;
    }

    @Override
    public final boolean handleEvent(int event) {
        switch (event) {
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                controller.handlePlayStatus(206, 500006);
                SpeedReporter.getInstance().start(controller.timeSourceAdapter);
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                controller.handlePlayStatus(206, 500004);
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                controller.handlePlayStatus(206, 500005);
                break;
        }
        // Returns false for every event, including the three handled ones.
        return false;
    }
}
