package com.jd.lib.mylive.help;

import android.view.View;

import com.weltetia.corelib.utils.Log;

final class MaskClickListener implements View.OnClickListener {
    final MaskViewSetup owner;

    MaskClickListener(MaskViewSetup maskViewSetup) {
        this.owner = maskViewSetup;
    }

    @Override
    public final void onClick(View view) {
        // Any tap on the mask brings the title back; the log line appears only when Log.D is on.
        if (Log.D) {
            Log.d("MMM", "====> mVrGlassMaskView onClick");
        }
        LiveRoomSkin.showTitleLayout(this.owner.host);
    }
}
