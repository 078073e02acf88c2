/*
 * Turns the device-wide TrafficStats byte counters into bytes per second by comparing each reading
 * with the one saved by the previous call. reset must be called first. Before it, the saved counts
 * and times are 0, so the first rate would span all bytes counted since boot over the whole time
 * since the epoch.
 */
package com.jd.streamspeed;

import android.net.TrafficStats;

public final class TrafficMeter
{
    private long lastRxBytes;

    private long lastTxBytes;

    private long lastRxTime;

    private long lastTxTime;

    /**
     * Both times get the same instant, so the first rxSpeed and txSpeed calls measure from a
     * common start.
     */
    public final void reset()
    {
        lastRxBytes = TrafficStats.getTotalRxBytes();
        lastTxBytes = TrafficStats.getTotalTxBytes();
        lastRxTime = lastTxTime = System.currentTimeMillis();
    }

    /**
     * rxSpeed and txSpeed each keep their own last time, so calling one leaves the other's interval
     * as it is. For example, 250000 bytes over 2000 ms gives 125000. An interval of 0 is treated as 1 ms.
     */
    public final long rxSpeed()
    {
        long speed = 0;
        try
        {
            final long now = System.currentTimeMillis();
            final long rx = TrafficStats.getTotalRxBytes();
            final long delta = rx - lastRxBytes;
            long interval = now - lastRxTime;
            if (interval == 0)
            {
                interval = 1;
            }
            lastRxBytes = rx;
            lastRxTime = now;
            speed = 1000 * delta / interval;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return speed;
    }

    /**
     * Works like rxSpeed but uses the transmitted-bytes counter, with its own saved count and
     * time.
     */
    public final long txSpeed()
    {
        long speed = 0;
        try
        {
            final long now = System.currentTimeMillis();
            final long tx = TrafficStats.getTotalTxBytes();
            final long delta = tx - lastTxBytes;
            long interval = now - lastTxTime;
            if (interval == 0)
            {
                interval = 1;
            }
            lastTxBytes = tx;
            lastTxTime = now;
            speed = 1000 * delta / interval;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return speed;
    }

    public TrafficMeter()
    {
    }
}
