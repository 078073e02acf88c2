/*
 * Abstract countdown driven by an Android Handler. start fixes an end time 15000 ms from now and
 * sends message 1 to the handler, and cancel removes that message and sets a flag. Subclasses
 * supply onTick and onFinish.
 */
package com.jd.lib.mylive.help;

import android.os.Handler;
import android.os.SystemClock;

/**
 * 倒计时
 */
public abstract class CountDown {
    /** 计时器定时器间隔 */
    final long intervalMs;
    /** 结束时间 */
    long finishTime;
    /** 是否取消 */
    boolean cancelled = false;
    /** 计时器处理器 */
    private Handler handler = new CountdownHandler(this);
    /** 超时时间 */
    private final long timeoutMs;

    /**
     * 构造函数
     * @param interval 间隔
     */
    public CountDown(long interval) {
        this.timeoutMs = 15000L;
        this.intervalMs = interval;
    }

    /**
     * Cancel the countdown.
     */
    final public void cancel() {
        // Pending messages with code 1 are removed before the flag is set, so no queued message
        // outlives the cancel.
        this.handler.removeMessages(1);
        this.cancelled = true;
    }

    /**
     * 启动倒计时
     * @return 当前实例
     */
    synchronized final public CountDown start() {
        if (this.timeoutMs <= 0L) {
            this.onFinish();
        } else {
            // The end time uses elapsed realtime, so wall-clock changes do not shift it. For
            // example, elapsedRealtime 100000 gives finishTime 115000.
            this.finishTime =
                    SystemClock.elapsedRealtime() + this.timeoutMs;
            this.handler.sendMessage(
                    this.handler.obtainMessage(1));
            // The cancelled flag is cleared on every start, so a countdown that was cancelled
            // earlier can be started again.
            this.cancelled = false;
        }
        return this;
    }

    /**
     * 计时回调
     */
    public abstract void onTick();

    /**
     * 在计数器超时时调用
     */
    public abstract void onFinish();
}
