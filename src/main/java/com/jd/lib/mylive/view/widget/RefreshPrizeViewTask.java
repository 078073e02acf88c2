/*
 * Lets refreshPrizeView be posted to a handler and run later against the owning LiveSkinView.
 */
package com.jd.lib.mylive.view.widget;

/**
 * Runnable that only asks the owning widget to refresh its prize view.
 */
final class RefreshPrizeViewTask implements Runnable {
    final LiveSkinView owner;

    RefreshPrizeViewTask(LiveSkinView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.refreshPrizeView();
    }
}
