/*
 * Serializable speed report holding room, video, play and SDK types plus a list of samples whose
 * fields are all strings.
 */
package com.jd.lib.mylive.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ReporterSpeedEntity implements Serializable {
    public static class SpeedEntity {
        public String ts;
        public String ms;
        public String as;
    }

    public String roomNumber;
    public String videoType;
    public String playType;
    public String sdkType = "jdtv";

    public ArrayList<SpeedEntity> performInfo;
}
