package com.jd.lib.mylive.help;

/**
 * 时间源适配器，传入的是播放器的TCP速度
 */
final class TimeSourceAdapter implements SpeedReporter.ElapsedTimeSource {
    /** 播放器控制器 */
    final LivePlayerController controller;

    TimeSourceAdapter(LivePlayerController controller) {
        this.controller = controller;
    }

    @Override
    public final long getElapsedTime() {
        // The player's TCP speed; SpeedReportHandler divides it by 1000 into the report's video time.
        return controller.playerControl.getTcpSpeed();
    }
}
