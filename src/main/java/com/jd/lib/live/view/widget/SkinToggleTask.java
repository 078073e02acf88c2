/*
 * Carries a display mode for the PanoVodView's skin: mode 101 shows the skin, mode 102 hides it,
 * and any other mode does nothing. PanoVodView.setDisplayMode posts it when the mode changes after
 * setup.
 */
package com.jd.lib.live.view.widget;

import com.weltetia.corelib.utils.Log;

final class SkinToggleTask implements Runnable{
    final PanoVodView videoView;
    final int mode;

    SkinToggleTask(PanoVodView videoView, int mode){
        this.videoView=videoView;
        this.mode=mode;
    }

    @Override
    public final void run() {
        if (mode == 101) {
            if (Log.D) {
                Log.d("MMM", "MMMMMMMMMMMMMMMM showVodVideoSkin");
            }
            videoView.showSkin();
        } else if (mode == 102) {
            if (Log.D) {
                Log.d("MMM", "MMMMMMMMMMMMMMMM hideVodVideoSkin");
            }
            videoView.hideSkin();
        }
    }
}
