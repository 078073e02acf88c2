/*
 * Shows playback time as "current / total" text. It converts milliseconds into minutes and
 * seconds, adding hours when there are any.
 */
package com.jd.lib.mylive.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Formatter;
import java.util.Locale;

/**
 * 视频时间文本框
 */
public class TextTimerView extends TextView {
    private StringBuilder timeBuilder;

    private Formatter formatter;

    private long duration;

    public TextTimerView(Context context) {
        super(context);
    }

    public TextTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The builder and Formatter are created on first use and then reused. Clearing the builder
     * before formatting keeps earlier output out of the result. For example, 3725000 ms is 3725 s,
     * which gives 1:02:05, while 65000 ms gives 01:05.
     */
    private String formatTime(long time) {
        if (timeBuilder == null) {
            timeBuilder = new StringBuilder();
            formatter = new Formatter(timeBuilder, Locale.getDefault());
        }

        long time_all = time / 1000;
        long sec = time_all % 60;
        long min = (time_all / 60) % 60;
        long hour = time_all / 3600;
        timeBuilder.setLength(0);
        return hour > 0 ? formatter.format("%d:%02d:%02d", hour, min, sec).toString() : formatter.format("%02d:%02d", min, sec).toString();
    }

    /**
     * @param time     当前时间
     * @param duration 总时间
     */
    public final void updateTime(long time, long duration) {
        // A zero duration keeps the last non-zero total, so once a total has been seen, the right
        // side does not drop back to 00:00.
        if (duration != 0) {
            this.duration = duration;
        }
        setText(String.format("%s / %s", formatTime(time), formatTime(this.duration)));
    }
}
