package com.jd.lib.mylive.help;

import android.view.View;

final class ModeClickListener implements View.OnClickListener {
    final MaskViewSetup owner;

    ModeClickListener(MaskViewSetup maskViewSetup) {
        this.owner = maskViewSetup;
    }

    @Override
    public final void onClick(View view) {
        // Root taps bring the title back only when vrType is 2; other types ignore them.
        if (this.owner.host.vrType == 2) {
            LiveRoomSkin.showTitleLayout(this.owner.host);
        }
    }
}
