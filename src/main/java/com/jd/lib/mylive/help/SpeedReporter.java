/*
 * Samples the receive speed from trafficMonitor every 2 s and sends the batch every 20.4 s, as a
 * process-wide singleton used by the player listener. start captures a traffic baseline and
 * schedules the two Handler messages that SpeedReportHandler keeps re-posting. stop cancels them
 * and flushes what was sampled. Each sample's time field comes from the ElapsedTimeSource given to
 * start.
 */
package com.jd.lib.mylive.help;

import android.os.Handler;

import com.jd.framework.json.JDJSON;
import com.jd.lib.mylive.model.entity.ReporterSpeedEntity;
import com.jd.lib.mylive.traffic.TrafficMonitor;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;

import java.util.ArrayList;

/**
 * 网速采集
 * <p>
 * 每2s采样一次, 每20.4s上报一次
 */
public class SpeedReporter {
    private static volatile SpeedReporter instance;
    /** 心跳间隔 ms */
    private final int reportIntervalMs = 20400;
    /** 心跳ID */
    private final int reportMessageId = 2;
    /** 间隔 ms */
    private final int intervalMs = 2000;
    /** 采样ID */
    private final int sampleMessageId = 1;
    /** 时间源 */
    ElapsedTimeSource timeSource;
    /** 流量监测 */
    TrafficMonitor trafficMonitor = new TrafficMonitor();
    /** 是否开始 */
    private boolean started = false;
    /** 网速数组 */
    public ArrayList<ReporterSpeedEntity.SpeedEntity> speedList = new ArrayList<>();
    /** 直播网速实体 */
    private ReporterSpeedEntity speedEntity = new ReporterSpeedEntity();
    /** 主线程Handler */
    Handler handler = new SpeedReportHandler(this);

    /**
     * 时间的获取接口
     */
    public interface ElapsedTimeSource {
        long getElapsedTime();
    }

    private SpeedReporter() {
    }

    /**
     * 获取单例
     *
     * @return 网速采集实例
     */
    public static SpeedReporter getInstance() {
        if (instance == null) {
            synchronized (SpeedReporter.class) {
                if (instance == null) {
                    instance = new SpeedReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 设置房间号
     *
     * @param roomNumber
     */
    public final void setRoomNumber(String roomNumber) {
        this.speedEntity.roomNumber = roomNumber;
    }

    /**
     * 播放类型
     *
     * @param playType
     */
    public final void setPlayType(String playType) {
        this.speedEntity.playType = playType;
    }

    /**
     * 设置视频类型
     *
     * @param videoType
     */
    public final void setVideoType(boolean videoType) {
        this.speedEntity.videoType = videoType ? "2" : "1";
    }

    /**
     * 开始计时
     */
    public final void start(ElapsedTimeSource src) {
        // A second start while running is ignored and keeps the first time source and baseline.
        // The removeMessages calls clear any leftover timers before the first jobs are posted.
        if (!started) {
            started = true;
            this.timeSource = src;
            this.trafficMonitor.captureBaseline();
            // 移除心跳
            handler.removeMessages(sampleMessageId);
            handler.removeMessages(reportMessageId);
            // 开始心跳
            handler.sendEmptyMessageDelayed(sampleMessageId, intervalMs);
            handler.sendEmptyMessageDelayed(reportMessageId, reportIntervalMs);
        }
    }

    /**
     * 停止计时
     */
    public final void stop() {
        // 设置状态
        started = false;
        // 心跳打点
        handler.removeMessages(sampleMessageId);
        handler.removeMessages(reportMessageId);

        // This sends sampled data even when the reporter was not running; with an empty list
        // reportSpeed only logs.
        reportSpeed();
    }

    /**
     * 释放网速采样
     */
    public final void release() {
        if (!speedList.isEmpty()) {
            reportSpeed();
        }
        // reportSpeed empties the list above, so the report inside stop finds nothing and returns.
        stop();
        handler = null;
        // Clearing instance makes the next getInstance build a fresh reporter with its own Handler
        // and an empty list.
        instance = null;
    }

    /**
     * 网速上报
     */
    final void reportSpeed() {
        // 网速上报
        if (speedList.isEmpty()) {
            if (Log.D) Log.d("MMM", "reportSpeed : speedList isEmpty");
            return;
        }

        // 网速打点
        speedEntity.performInfo = speedList;

        if (Log.D)
            Log.d("MMM", "reportSpeed : " + JDJSON.toJSONString(speedEntity));
        // The room number, play type and video type set earlier stay on speedEntity and go out
        // with every batch.
        ExceptionReporter.reportLive("1200", JDJSON.toJSONString(speedEntity), "1");
        // performInfo refers to this same list, so clearing it after sending reuses one list
        // object for every batch.
        speedList.clear();
    }
}
