/*
 * Cardboard trigger listener that VrHelper.attach sets on each newly attached GvrView, keeping a
 * reference to that helper.
 */
package com.jd.lib.live.view.activity;

final class CardboardTriggerAction implements Runnable {

    final VrHelper helper;

    CardboardTriggerAction(VrHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
    }
}
