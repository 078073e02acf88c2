/*
 * Timer tick listener for a PlayerController. On each tick, if the controller has a skin, it posts
 * a ProgressTask to the controller's handler, so the skin update runs there.
 */
package com.jd.lib.mylive.view.widget;

import com.jd.lib.mylive.help.PeriodicTimer;

final class ProgressCallback implements PeriodicTimer.TickListener {
    final PlayerController owner;

    ProgressCallback(PlayerController owner) {
        this.owner = owner;
    }

    @Override
    public final void onTick() {
        if (owner.skin != null) {
            owner.handler.post(new ProgressTask(this));
        }
    }
}
