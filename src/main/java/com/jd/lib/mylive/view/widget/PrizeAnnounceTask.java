/*
 * Refreshes the owner's prize view, then adds a fixed announcement to the chat as message type 3.
 */
package com.jd.lib.mylive.view.widget;

final class PrizeAnnounceTask implements Runnable {
    final LiveSkinView owner;

    PrizeAnnounceTask(LiveSkinView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.refreshPrizeView();
        owner.addChatMessage(3, "主播发奖啦，一大波奖品来袭！", "", false);
    }
}
