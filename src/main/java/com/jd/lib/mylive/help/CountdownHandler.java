package com.jd.lib.mylive.help;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

final class CountdownHandler extends Handler {

	final CountDown countdown;

	CountdownHandler(CountDown countDown) {
		super();
		this.countdown = countDown;
	}

	@Override
	public void handleMessage(Message message) {

		// Holds the countdown's lock while reading finishTime and intervalMs and while
		// rescheduling.
		synchronized (countdown) {
			final long millisLeft = countdown.finishTime - SystemClock.elapsedRealtime();

			if (millisLeft <= 0) {
				countdown.onFinish();
			} else if (millisLeft < countdown.intervalMs) {
				// no tick, just delay until done
				sendMessageDelayed(obtainMessage(1), millisLeft);
			} else {
				// Example: interval 1000 and an onTick taking 2500 give a delay of -1500, which
				// becomes 500 after two additions, so missed ticks are skipped.
				final long lastTickStart = SystemClock.elapsedRealtime();
				countdown.onTick();

				// take into account user's onTick taking time to execute
				long delay = lastTickStart + countdown.intervalMs - SystemClock.elapsedRealtime();

				// special case: user's onTick took more than interval to
				// complete, skip to next interval
				while (delay < 0) {
					delay += countdown.intervalMs;
				}

				// cancelled is checked only after a tick. The short final delay always
				// reschedules.
				if (!countdown.cancelled) {
					sendMessageDelayed(obtainMessage(1), delay);
				}
			}
		}
	}
}
