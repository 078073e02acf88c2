/*
 * Lets showFloatEntityView be posted and run later against the owning LiveSkinView.
 */
package com.jd.lib.mylive.view.widget;

/**
 * Deferred call that shows the float icon.
 */
final class ShowFloatIconTask implements Runnable {

    final LiveSkinView owner;

    ShowFloatIconTask(LiveSkinView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.showFloatEntityView();
    }
}
