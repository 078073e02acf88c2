/*
 * Forwards the start and end of a user drag on a BasePlayerSeekBar to its startTracking and
 * stopTracking. Progress changes during the drag are ignored, so the playback callback gets a
 * position only when the drag ends.
 */
package com.jd.lib.mylive.help;

import android.widget.SeekBar;

final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final BasePlayerSeekBar seekBar;

    SeekBarChangeListener(BasePlayerSeekBar basePlayerSeekBar) {
        this.seekBar = basePlayerSeekBar;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        this.seekBar.stopTracking();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        this.seekBar.startTracking();
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }
}
