/*
 * Wraps a java.util.Timer that calls TickListener.onTick right away and then every period
 * milliseconds on the timer's background thread.
 */
package com.jd.lib.mylive.help;

import java.util.Timer;

public final class PeriodicTimer {
	
	private long period = 1000L;
	TickListener listener;
	private Timer timer;
	
	public PeriodicTimer(TickListener tickListener, long period) {
		listener = tickListener;
		this.period = period;
	}

	public final void start() {
		if (timer == null) {
			timer = new Timer();
		}
		
		// Each call schedules one more task, so calling start twice without stop gives two ticks
		// per period.
		timer.schedule(new PeriodicTimerTask(this), 0L, period);	
	}
	
	public final void stop() {
		if (timer != null) {
			timer.cancel();
			// A cancelled Timer cannot schedule again, so it is dropped here and the next start
			// builds a new one.
			timer = null;
		}
	}
	
	public static interface TickListener {
		public abstract void onTick();
	}	
}
