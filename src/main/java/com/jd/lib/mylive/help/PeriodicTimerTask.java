/*
 * TimerTask that forwards each run to the owning PeriodicTimer's listener, reading the listener
 * field at every tick.
 */
package com.jd.lib.mylive.help;

import java.util.TimerTask;

 final class PeriodicTimerTask extends TimerTask {
    
   final PeriodicTimer host;

    PeriodicTimerTask(PeriodicTimer periodicTimer) {
        host = periodicTimer;
    }

    @Override
    public final void run() {
        host.listener.onTick();
    }
}
