/*
 * Adapter that routes every ijkplayer info callback first into the static
 * IjkVideoPlayer.onPlayerInfo for the owning player, then to that player's listener, discarding
 * extra.
 */
package com.jd.lib.mylive.view.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class LiveInfoListener implements IMediaPlayer.OnInfoListener {
    final IjkVideoPlayer player;

    LiveInfoListener(IjkVideoPlayer ijkVideoPlayer) {
        this.player = ijkVideoPlayer;
    }

    @Override
    public final boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        // The player reacts to the info code first; the listener's answer becomes the return
        // value.
        IjkVideoPlayer.onPlayerInfo(player, what);
        return player.listener.handleEvent(what);
    }
}
