/*
 * Applies the layout mode captured at construction to both the comment entry and the comment list,
 * so the two always change together.
 */
package com.jd.lib.mylive.view.widget;

final class PositionRunnable implements Runnable {

    final LiveSkinView owner;
    final int          position;

    PositionRunnable(LiveSkinView owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void run() {
        owner.updateCommentLayout(position);
        owner.updateRecyclerLayout(position);
    }
}
