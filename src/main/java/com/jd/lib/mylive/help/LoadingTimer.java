/*
 * Polls PlayerHelper on each tick while a room is loading. Once the player is ready, it cancels
 * the host's loadingTimer and plays a live bundle (mode 1) or a vod bundle (mode 3) built from the
 * trimmed source URL. It then starts a TimeoutTimer. If the player is paused, or the countdown
 * finishes first, the busy error tip is shown instead.
 */
package com.jd.lib.mylive.help;

import com.weltetia.corelib.utils.Log;

final class LoadingTimer extends CountDown {
    final LiveRoomSkin host;
    final PlayerHelper player;
    final int mode;

    LoadingTimer(LiveRoomSkin liveRoomSkin, PlayerHelper playerHelper, int mode) {
        super(500L);
        this.host = liveRoomSkin;
        this.player = playerHelper;
        this.mode = mode;
    }

    @Override
    public final void onTick() {
        // Once the player is ready, playback starts and a TimeoutTimer is stored in timeoutTimer.
        if (this.player.ready()) {
            if (Log.D) {
                Log.d("MMM", "mPlayerHelp has inited!");
            }
            if (this.host.loadingTimer != null) {
                this.host.loadingTimer.cancel();
            }
            // Modes other than 1 and 3 start no playback, yet the timeout below is still started.
            if (this.mode == 1) {
                this.host.listener.playVideo(BundleFactory.createLiveBundle(this.host.sourceUrl.trim(), this.host.isVr));
            } else if (this.mode == 3) {
                this.host.listener.playVideo(BundleFactory.createVodBundle(this.host.sourceUrl.trim(), this.host.isVr, this.host.skuNum, this.host.roomTag, this.host.playMode));
            }
            this.host.timeoutTimer = new TimeoutTimer(this).start();
            if (Log.D) {
                Log.d("MMM", "start LoadingTimer");
            }
        } else if (this.player.paused()) {
            // A paused player is handled like a failed load: polling stops and the error tip
            // appears.
            if (this.host.loadingTimer != null) {
                this.host.loadingTimer.cancel();
            }
            this.host.showErrorTip("直播太火爆了，请稍后重试", "刷新看看");
        }
    }

    @Override
    public final void onFinish() {
        if (Log.D) {
            Log.d("MMM", "mLoadingTimer onFinish");
        }
        this.host.showErrorTip("直播太火爆了，请稍后重试", "刷新看看");
    }
}
