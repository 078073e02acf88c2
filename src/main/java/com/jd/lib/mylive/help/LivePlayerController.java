/*
 * Wraps one VideoPlayerControl chosen in the constructor and maps the room's lifecycle onto it.
 * pause resets the player, resume reopens it, resumeLive starts playback, and release stops
 * SpeedReporter before freeing the player. handlePlayStatus passes player events on to the
 * PlayerEventCallback given at construction.
 */
package com.jd.lib.mylive.help;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.jd.lib.mylive.view.widget.GvrVideoPlayer;
import com.jd.lib.mylive.view.widget.IjkVideoPlayer;
import com.jd.lib.mylive.view.widget.IjkVodPlayer;
import com.jd.lib.mylive.view.widget.VideoPlayerControl;

/**
 * 播放器控制器. Builds the player the BundleFactory bundle asks for: VR → GvrVideoPlayer, playMode
 * 10000 → IjkVodPlayer with its VodVideoSkin, otherwise IjkVideoPlayer. Each player starts itself
 * once its view is attached.
 */
public final class LivePlayerController {
    VideoPlayerControl playerControl;
    /** 播放状态回调 */
    final LiveRoomSkin.PlayerEventCallback listener;
    final TimeSourceAdapter timeSourceAdapter = new TimeSourceAdapter(this);
    int videoWidth;
    int videoHeight;

    public LivePlayerController(Activity activity, Bundle bundle, LiveRoomSkin.PlayerEventCallback listener) {
        this.listener = listener;
        // isVr is tested first, so a VR room with playMode 10000 still gets GvrVideoPlayer.
        if (bundle.getBoolean("isVr")) {
            playerControl = new GvrVideoPlayer(activity);
        } else if (bundle.getInt("playMode") == 10000) {
            playerControl = new IjkVodPlayer(activity);
        } else {
            playerControl = new IjkVideoPlayer(activity);
        }
        // A player may have no skin; the goods count, mta page and live type are set only when one
        // exists.
        if (playerControl.getSkin() != null) {
            playerControl.getSkin().setGoodsCount(bundle.getInt("productNum"))
                    .setMtaPage(bundle.getString("jdmtaStr")).setLiveType(bundle.getInt("position"));
        }
        // The listener is attached before setDataSource, so any event raised once the source is
        // set can reach it.
        playerControl.setPlaybackListener(new LivePlayerEventListener(this));
        playerControl.setDataSource(bundle.getString("path"));
    }

    final void handlePlayStatus(int event, int param) {
        // A null callback drops events silently.
        if (listener != null) {
            listener.onPlayerEvent(event, param);
        }
    }

    public View getView() {
        return playerControl.getPlayerView();
    }

    public View getControlsView() {
        return playerControl.getSkin();
    }

    public VideoPlayerControl getPlayerControl() {
        return playerControl;
    }

    public int getWidth() {
        return videoWidth;
    }

    public int getHeight() {
        return videoHeight;
    }

    public void pause() {
        playerControl.reset();
    }

    public void resume() {
        playerControl.reopen();
    }

    public void resumeLive() {
        playerControl.startPlayback();
    }

    public void release() {
        SpeedReporter.getInstance().stop();
        playerControl.release();
    }
}
