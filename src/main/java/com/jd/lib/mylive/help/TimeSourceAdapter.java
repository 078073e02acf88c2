package com.jd.lib.mylive.help;

/**
 * 时间源适配器，用于传入播放器当前时间
 */
final class TimeSourceAdapter implements SpeedReporter.ElapsedTimeSource {
    /** 播放器控制器 */
    final LivePlayerController controller;

    TimeSourceAdapter(LivePlayerController controller) {
        this.controller = controller;
    }

    @Override
    public final long getElapsedTime() {
        // Position in ms; SpeedReporter divides it by 1000 to log whole seconds of video time.
        return controller.playerControl.getTcpSpeed();
    }
}
