/*
 * Handles taps on the floating live window's close button by asking VideoLiveRoomActivity to close
 * the live window.
 */
package com.jd.lib.mylive.help;

import android.view.View;

import com.jd.lib.live.view.activity.VideoLiveRoomActivity;

final class CloseClickListener implements View.OnClickListener {
  final FloatingWindow window;
  CloseClickListener(FloatingWindow window) {
    this.window = window;
  }

  @Override
  public final void onClick(View v) {
		VideoLiveRoomActivity.closeLiveWindow();
  }
}
