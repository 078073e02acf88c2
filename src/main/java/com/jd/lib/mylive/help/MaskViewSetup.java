/*
 * Creates a full-size, initially hidden mask view for the host's activity and stores it in
 * bottomMask. Taps on the mask bring the title back. Taps on the root layout do so only for vrType
 * 2. PlayerHandler later shows this mask when it hides the title.
 */
package com.jd.lib.mylive.help;

import android.view.View;
import android.widget.RelativeLayout;

final class MaskViewSetup implements Runnable {
    final LiveRoomSkin host;

    MaskViewSetup(LiveRoomSkin liveRoomSkin) {
        this.host = liveRoomSkin;
    }

    @Override
    public final void run() {
        this.host.bottomMask = new View(this.host.activity);
        this.host.bottomMask.setOnClickListener(new MaskClickListener(this));
        this.host.bottomMask.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // If rootLayout is null, the mask is still created and stored but never added, and no root
        // listener is set.
        if (this.host.rootLayout != null) {
            this.host.rootLayout.addView(this.host.bottomMask, layoutParams);
            this.host.rootLayout.setOnClickListener(new ModeClickListener(this));
        }
    }
}
