/*
 * Seek bar whose progress is the position as thousandths of the duration. setDuration must be
 * given a non-zero value before setPosition can move the bar. SeekBarChangeListener calls
 * startTracking and stopTracking when the user drags. The end of a drag reports the chosen
 * fraction to the PlaybackCallback.
 */
package com.jd.lib.mylive.help;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class BasePlayerSeekBar extends SeekBar {
    protected boolean tracking = false;
    protected PlaybackCallback listener;
    long position;
    long duration;
    private int progress;

    public final void setListener(PlaybackCallback playbackCallback) {
        this.listener = playbackCallback;
    }

    public BasePlayerSeekBar(Context context) {
        super(context);
        init();
    }

    public BasePlayerSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public BasePlayerSeekBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init();
    }

    private void init() {
        // With a max of 1000, one progress step is a thousandth of the duration.
        setMax(1000);
        setOnSeekBarChangeListener(new SeekBarChangeListener(this));
    }

    public final void startTracking() {
        // A start event that arrives while a drag is already being tracked is ignored, so onFinish
        // fires once per drag.
        if (!this.tracking) {
            this.tracking = true;
            this.progress = getProgress();
            if (this.listener != null) {
                this.listener.onFinish();
            }
        }
    }

    public final void stopTracking() {
        this.tracking = false;
        if (this.listener != null) {
            // The float cast avoids integer division and gives a fraction from 0 to 1. For
            // example, progress 250 gives 0.25.
            this.listener.onProgress((float) getProgress() / getMax());
        }
    }

    @Override
    public synchronized void setProgress(int i) {
        super.setProgress(i);
    }

    public final void setPosition(long position) {
        this.position = position;
        // A zero duration would divide by zero, so the bar is reset to 0 instead.
        if (this.duration != 0) {
            // getMax() * position is computed in long before the float division. E.g. 30,000 of 120,000
            // gives 1000 * 30000 / 120000 = 250.
            this.progress = (int) Math.floor((float) (getMax() * position) / this.duration);
            setProgress(this.progress);
            return;
        }
        setProgress(0);
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }
}
