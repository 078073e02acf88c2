/*
 * Hides the skin's loading layout with GONE when run, so it takes no space; it does nothing if the
 * layout is null.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

final class HideSkinTask implements Runnable {
    final VodVideoSkin skin;

    HideSkinTask(VodVideoSkin vodVideoSkin) {
        this.skin = vodVideoSkin;
    }

    @Override
    public final void run() {
        if (skin.loadingLayout != null) {
            skin.loadingLayout.setVisibility(View.GONE);
        }
    }
}
