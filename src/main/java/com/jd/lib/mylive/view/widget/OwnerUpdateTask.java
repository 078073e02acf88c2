package com.jd.lib.mylive.view.widget;

/**
 * Runnable that only asks the owning widget to refresh its prize view.
 */
final class OwnerUpdateTask implements Runnable {
    final LiveSkinView owner;

    OwnerUpdateTask(LiveSkinView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.refreshPrizeView();
    }
}
