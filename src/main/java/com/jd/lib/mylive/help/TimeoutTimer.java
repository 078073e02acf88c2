/*
 * Countdown that LoadingTimer starts after playback begins, built with the value 15000. Its ticks
 * do nothing, and when it finishes it shows the host's busy error tip.
 */
package com.jd.lib.mylive.help;

final class TimeoutTimer extends CountDown {
    final LoadingTimer parent;

    TimeoutTimer(LoadingTimer loadingTimer) {
        super(15000L);
        this.parent = loadingTimer;
    }

    @Override
    public final void onTick() {
    }

    @Override
    public final void onFinish() {
        this.parent.host.showErrorTip("直播太火爆了，请稍后重试", "刷新看看");
    }
}
