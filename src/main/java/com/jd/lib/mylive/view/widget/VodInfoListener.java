package com.jd.lib.mylive.view.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class VodInfoListener implements IMediaPlayer.OnInfoListener {
    final IjkVideoPlayer videoView;

    VodInfoListener(IjkVideoPlayer ijkVideoPlayer) {
        this.videoView = ijkVideoPlayer;
    }

    @Override
    public final boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        // The player reacts to the info code first; the listener's answer becomes the return
        // value.
        IjkVideoPlayer.onPlayerInfo(videoView, what);
        return videoView.listener.handleEvent(what);
    }
}
