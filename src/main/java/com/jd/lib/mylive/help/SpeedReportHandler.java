/*
 * Runs SpeedReporter's two repeating jobs on its Handler. Message 1 appends one speed sample to
 * speedList and re-posts itself after 2000 ms. Message 2 sends the collected list and re-posts
 * itself after 20400 ms. Each job continues only by re-posting itself, so removing the pending
 * messages, as start and stop do, halts it.
 */
package com.jd.lib.mylive.help;

import android.os.Handler;
import android.os.Message;

import com.jd.lib.mylive.model.entity.ReporterSpeedEntity;

/**
 * 网速上报 Handler
 */
final class SpeedReportHandler extends Handler {
    /** 网速上报 */
    final SpeedReporter speedReporter;

    SpeedReportHandler(SpeedReporter speedReporter) {
        this.speedReporter = speedReporter;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg != null) {
            try {
                switch (msg.what) {
                    // what values 1 and 2 match sampleMessageId and reportMessageId in SpeedReporter.
                    case 1:
                        ReporterSpeedEntity.SpeedEntity entity = new ReporterSpeedEntity.SpeedEntity();
                        entity.ts = System.currentTimeMillis() / 1000 + "";                 //时间戳 s
                        // Example: a value of 65400 logs as "65"; integer division drops the
                        // fraction.
                        entity.as = "" + speedReporter.timeSource.getElapsedTime() / 1000;  //视频时间 s
                        entity.ms = (speedReporter.trafficMonitor.getRxSpeed()) / 1000 + "";  //网速
                        speedReporter.speedList.add(entity);
                        speedReporter.handler.sendEmptyMessageDelayed(1, 2000);
                        break;
                    // 网速打点
                    case 2:
                        speedReporter.reportSpeed();
                        speedReporter.handler.sendEmptyMessageDelayed(2, 20400);
                        break;
                }
            } catch (Exception e) {
                // An exception thrown in a job, including one from the time source or traffic
                // monitor, is printed. That job is then not re-posted, so it stops until start
                // schedules it again.
                e.printStackTrace();
                super.handleMessage(msg);
            }
        }
    }
}
