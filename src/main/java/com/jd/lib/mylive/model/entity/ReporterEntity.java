/*
 * Serializable playback report that carries room, timing, stall, play type, SDK type and error
 * fields, all timings kept as strings.
 */
package com.jd.lib.mylive.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ReporterEntity implements Serializable {
    public String status;
    public String roomNumber;

    public String prePlayTime;
    public String waitTime;
    public String renderTime;
    public String startTime;
    public String endTime;

    public String SDKLoadTime;
    public String enterTime;

    public ArrayList<StuckEntity> stuckTime;

    public String playType;
    /**
     * Defaults to the same SDK label as ReporterSpeedEntity unless a caller overwrites it.
     */
    public String sdkType = "jdtv";

    public String errNum;
    public String errorInfo;

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing ReporterEntity.
     */
    public class StuckEntity{
        public String Start;
        public String End;
    }
}
