/*
 * Measures device-wide download speed from TrafficStats totals. captureBaseline must run first;
 * without it, the first call measures against zero totals and time 0. Each getRxSpeed call returns
 * bytes per second since the previous sample and makes the current reading the new baseline.
 */
package com.jd.lib.mylive.traffic;

import android.net.TrafficStats;

public final class TrafficMonitor {
    private long rxBytes;
    private long txBytes;
    private long lastSampleTime;

    public final void captureBaseline() {
        rxBytes = TrafficStats.getTotalRxBytes();
        txBytes = TrafficStats.getTotalTxBytes();
        lastSampleTime = System.currentTimeMillis();
    }

    public final long getRxSpeed() {
        try {
            long newTime = System.currentTimeMillis();
            long newRxTotal = TrafficStats.getTotalRxBytes();
            long delta = newRxTotal - rxBytes;
            long elapsed = newTime - lastSampleTime;
            // Two samples in the same millisecond would divide by zero, so one millisecond is used
            // instead.
            if (elapsed == 0) elapsed = 1L;
            rxBytes = newRxTotal;
            lastSampleTime = newTime;
            // For example, 50,000 bytes over 250 ms gives 50,000 × 1000 / 250 = 200,000 bytes per
            // second, with the remainder truncated.
            long userSpeed = (delta * 1000L) / elapsed;
            return userSpeed;
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }
}
