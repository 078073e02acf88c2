package com.jd.lib.mylive.view.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Completion reaches the listener only as onReset; nothing else happens here.
 */
final class VodCompletionListener implements IMediaPlayer.OnCompletionListener {
    final IjkVideoPlayer videoView;

    VodCompletionListener(IjkVideoPlayer ijkVideoPlayer) {
        this.videoView = ijkVideoPlayer;
    }

    @Override
    public final void onCompletion(IMediaPlayer iMediaPlayer) {
        videoView.listener.onReset();
    }
}
