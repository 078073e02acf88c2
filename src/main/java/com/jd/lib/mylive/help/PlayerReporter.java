/*
 * Collects one session's timing, stutter and error data in a process-wide singleton and sends it
 * as JSON through ExceptionReporter.reportLive under one of three ids: 905 for errors, 906 for
 * session stats and 954 for SDK load timings. Callers fill fields through the setters as events
 * happen. They call recordStuck after setting a stutter's start and end, pick a report method, and
 * call reset before the next session. Each report method builds a fresh ReporterEntity, so fields
 * one method leaves unset are null rather than carried over from a previous report.
 */
package com.jd.lib.mylive.help;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.lib.mylive.model.entity.ReporterEntity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;

import java.util.ArrayList;

/**
 * 播放器打点类单例
 */
public class PlayerReporter {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile PlayerReporter instance;
    private String roomNumber;
    private String startTime;
    private String endTime;
    private String enterTime;
    private int errorCount = 0;
    /**
     * The same list object is assigned, not copied, into the entity in reportPlayStats, and reset
     * clears this list.
     */
    private ArrayList<ReporterEntity.StuckEntity> stuckTimes = new ArrayList<>();
    private String stuckStart;
    private String stuckEnd;
    private String errorInfo;
    private ReporterEntity reporterEntity;
    private String playType;
    private String status;
    private String sdkFinishTime;
    private String prePlayTime;

    private PlayerReporter() {

    }

    /**
     * 获取单例
     *
     * @return 播放器打点实例
     */
    public static PlayerReporter getInstance() {
        if (instance == null) {
            synchronized (PlayerReporter.class) {
                if (instance == null) {
                    instance = new PlayerReporter();
                }
            }
        }
        return instance;
    }

    public final void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public final void setEnterTime(String enterTime) {
        this.enterTime = enterTime;
    }

    public final void setStartTime(String startTime) {
        // Keeps the first start time of a session. Later calls are ignored until reset puts back
        // an empty string.
        if (TextUtils.isEmpty(this.startTime)) {
            this.startTime = startTime;
        }
    }

    public final void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public final void setPlayType(String playType) {
        this.playType = playType;
    }

    public final String getEndTime() {
        return endTime;
    }

    public final void setSdkFinishTime(String sdkFinishTime) {
        this.sdkFinishTime = sdkFinishTime;
    }

    public final void setPrePlayTime(String prePlayTime) {
        this.prePlayTime = prePlayTime;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    /**
     * Only the six listed codes change errorInfo. Any other code leaves the previous text in
     * place, or null if none was ever set.
     */
    public final void setErrorCode(int code) {
        switch (code) {
            case 600005:
                errorInfo = "StatusCode.MEDIADATA_INTERNAL_ERROR";
                break;
            case 600003:
                errorInfo = "StatusCode.MEDIADATA_SERVER_ERROR";
                break;
            case 600004:
                errorInfo = "StatusCode.MEDIADATA_NETWORK_ERROR";
                break;
            case 205:
                errorInfo = "PlayerEvent.PLAY_ERROR";
                break;
            case 200:
                errorInfo = "PlayerEvent.PLAY_INIT";
                break;
            case 208:
                errorInfo = "PlayerEvent.PLAY_PREPARED";
                break;
            default: {
                break;
            }
        }
    }

    /**
     * 记录stuck
     */
    public final void recordStuck() {
        // The list holds at most 100 stutter records, but errorCount counts every call. For
        // example, the 150th call leaves 100 entries and errNum "150".
        if (stuckTimes.size() < 100) {
            // StuckEntity is an inner class, so each record needs an enclosing ReporterEntity
            // instance.
            ReporterEntity.StuckEntity stuckEntity = new ReporterEntity().new StuckEntity();
            stuckEntity.Start = stuckStart;
            stuckEntity.End = stuckEnd;
            stuckTimes.add(stuckEntity);
        }
        errorCount++;
    }


    public final void setStuckStart(String stuckStart) {
        this.stuckStart = stuckStart;
    }

    public final void setStuckEnd(String stuckEnd) {
        this.stuckEnd = stuckEnd;
    }

    public final void reportPlayError() {
        reporterEntity = new ReporterEntity();
        reporterEntity.roomNumber = roomNumber;
        reporterEntity.errorInfo = errorInfo;
        reporterEntity.playType = playType;
        if (Log.D)
            Log.d("MMM", "mReporterEntity : " + JDJSON.toJSONString(reporterEntity));
        ExceptionReporter.reportLive("905", JDJSON.toJSONString(reporterEntity), "");
    }


    public final void reportPlayStats() {
        reporterEntity = new ReporterEntity();
        reporterEntity.startTime = startTime;
        reporterEntity.enterTime = enterTime;
        reporterEntity.endTime = endTime;
        reporterEntity.errNum = errorCount + "";
        reporterEntity.roomNumber = roomNumber;
        reporterEntity.stuckTime = stuckTimes;
        reporterEntity.playType = playType;
        if (Log.D)
            Log.d("MMM", "mReporterEntity : " + JDJSON.toJSONString(reporterEntity));
        ExceptionReporter.reportLive("906", JDJSON.toJSONString(reporterEntity), "");
    }


    public final void reportSdkLoad() {
        reporterEntity = new ReporterEntity();

        // Without an enter time nothing is sent, because every duration below is measured from it.
        if (TextUtils.isEmpty(enterTime)) {
            if (Log.D) {
                Log.d("MMM", "mEnterTime is empty");
            }
            return;
        }
        reporterEntity.enterTime = enterTime;
        reporterEntity.status = status;

        try {
            int sdkLoadTime;
            int prePlayTimeT;
            if (TextUtils.isEmpty(sdkFinishTime)) {
                if (Log.D) {
                    Log.d("MMM", "mSDKFinishTime is empty");
                }
                return;
            } else {
                // Times are parsed as seconds and turned into milliseconds before subtracting. For
                // example, enterTime "10.25" and sdkFinishTime "11.5" give SDKLoadTime 1250.
                sdkLoadTime = (int) (Double.parseDouble(sdkFinishTime) * 1000 - Double.parseDouble(enterTime) * 1000);
                reporterEntity.SDKLoadTime = String.valueOf(sdkLoadTime);
                if (Log.D) {
                    Log.d("MMM", "mSDKFinishTime : " + sdkFinishTime + " mEnterTime : " + enterTime + "SDKLoadTime : " + sdkLoadTime);
                }
            }
            if (!TextUtils.isEmpty(prePlayTime)) {
                prePlayTimeT = (int) (Double.parseDouble(prePlayTime) * 1000 - Double.parseDouble(enterTime) * 1000);
                reporterEntity.prePlayTime = String.valueOf(prePlayTimeT);
                if (Log.D) {
                    Log.d("MMM", "mPrePlayTime : " + prePlayTime + " mEnterTime : " + enterTime + "prePlayTime : " + prePlayTimeT);
                }
                // waitTime is the gap from SDK finish to pre-play. For example, a prePlayTimeT of
                // 1600 and a sdkLoadTime of 1250 give 350.
                int waitTime = prePlayTimeT - sdkLoadTime;
                reporterEntity.waitTime = String.valueOf(waitTime);
            } else {
                // This only satisfies definite assignment; with no pre-play time the render block
                // below is skipped.
                prePlayTimeT = 0;
            }

            if (!(TextUtils.isEmpty(sdkFinishTime)) && !(TextUtils.isEmpty(prePlayTime)) && !(TextUtils.isEmpty(startTime))) {
                int renderTime;
                // Render time runs from the later of pre-play and SDK finish. With prePlayTimeT
                // 1600 and sdkLoadTime 1250 it starts at prePlayTime; if the two are equal or
                // pre-play is earlier, it starts at sdkFinishTime.
                if (prePlayTimeT > sdkLoadTime) {
                    //有渲染时间
                    renderTime = (int) (Double.parseDouble(startTime) * 1000 - Double.parseDouble(prePlayTime) * 1000);
                } else {
                    renderTime = (int) (Double.parseDouble(startTime) * 1000 - Double.parseDouble(sdkFinishTime) * 1000);
                }
                reporterEntity.renderTime = String.valueOf(renderTime);
            }
        } catch (NumberFormatException e) {
            // Any unparsable time string drops the whole report, including the durations already
            // computed.
            e.printStackTrace();
            return;
        }

        if (Log.D)
            Log.d("MMM", "mReporterEntity : " + JDJSON.toJSONString(reporterEntity));
        // Unlike the 905 and 906 reports, this one passes "1" as the third argument.
        ExceptionReporter.reportLive("954", JDJSON.toJSONString(reporterEntity), "1");
    }

    public final void reset() {
        stuckTimes.clear();
        errorCount = 0;
        // These are reset to empty strings, not null, so setStartTime accepts the next session's
        // first value and reportSdkLoad sees a missing enter time; errorInfo and playType are not
        // cleared here.
        startTime = "";
        enterTime = "";
        endTime = "";
        roomNumber = "";
        status = "";
        sdkFinishTime = "";
        prePlayTime = "";
    }
}
