/*
 * Makes the skin's loading layout visible when run and does nothing if there is no layout;
 * HideSkinTask does the reverse.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

final class ShowSkinTask implements Runnable {
    final VodVideoSkin skin;

    ShowSkinTask(VodVideoSkin vodVideoSkin) {
        this.skin = vodVideoSkin;
    }

    @Override
    public final void run() {
        if (skin.loadingLayout != null) {
            skin.loadingLayout.setVisibility(View.VISIBLE);
        }
    }
}
