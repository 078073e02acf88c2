/*
 * Extends the SDK VOD view with a VodVideoSkin overlay and a LoopTimer, interval 1000, that feeds
 * playback progress into it. notifyPlayerEvent drives the skin from player events. Event 208 shows
 * loading and seeks back to lastPosition. Status 500006 starts the timer or pauses, depending on
 * autoPlay. Event 209 records lastPosition, and event 202 resets it and stops the timer. A stopped
 * timer is discarded, so the next start builds a new one. onResume plays only on wifi unless
 * allowMobileData is set.
 */
package com.jd.lib.live.view.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;

import com.jd.lib.live.help.LoopTimer;
import com.jd.lib.live.help.SurfaceViewProvider;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.jdsdk.widget.ToastUtils;
import com.lecloud.sdk.api.md.entity.vod.VideoHolder;
import com.lecloud.sdk.player.IMediaDataPlayer;
import com.lecloud.sdk.surfaceview.impl.BaseSurfaceView;
import com.lecloud.sdk.videoview.vod.VodVideoView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 *  VodView with Skin
 *
 */
public class VodSkinVideoView extends VodVideoView implements SurfaceViewProvider {
    VodVideoSkin skin;
    private LoopTimer progressTimer;
    private long timerInterval = 1000;

    public final VodVideoSkin getSkin() {
        return skin;
    }

    public VodSkinVideoView(Context context) {
        super(context);
        skin = new VodVideoSkin(context);
        skin.setVisibility(GONE);
        // The listener gets this view and the context, the latter for MTA click logging.
        skin.setControlListener(new VodControlListener(this,context));
        createTimer(timerInterval);
    }
    BaseSurfaceView surfaceView;

    @Override
    protected void prepareVideoSurface() {
        // The surface callback is replaced by holderCallback before the view is installed, so
        // surface create and destroy reach VodSurfaceCallback.
        surfaceView = new BaseSurfaceView(context);
        surfaceCallback = holderCallback;
        setVideoView(surfaceView);
    }

    @Override
    public final BaseSurfaceView getBaseSurfaceView(){
    	return this.surfaceView;
    }
    
    private LoopTimer createTimer(long interval) {
        if (progressTimer == null) {
            progressTimer = new LoopTimer(new ProgressTimerListener(this), interval);
        }
        return progressTimer;
    }

    private void stopTimer2() {
        if (Log.D) {
            Log.d("MMM", "=====> stopTimer() ");
        }
        if (progressTimer != null) {
            progressTimer.stop();
            // Nulling the field lets the 500006 branch see that the timer was stopped and build a
            // new one.
            progressTimer = null;
        }
    }

    /**
     * Set by VodControlListener.onSeekStart and cleared when a 209 event or a 500006 status
     * arrives, so ProgressUpdateTask leaves the bar alone during a drag.
     */
    boolean skipProgressUpdate = false;
    /**
     * Cleared when the play button pauses and set again on play or replay; read when status 500006
     * arrives.
     */
    boolean autoPlay = true;

    private LinkedHashMap<String, String> videoTypes;

    @Override
    protected void onInterceptVodMediaDataSuccess(int code,
                                                  Bundle bundle) {
        super.onInterceptVodMediaDataSuccess(code, bundle);
        // When more than one rate is offered, the second key of the rate map in insertion order is
        // chosen; e.g. with keys a, b, c the source is set to b, and with a single rate the
        // default is kept.
        VideoHolder media = bundle.getParcelable("data");
        videoTypes = media.getVtypes();
        if (videoTypes != null && videoTypes.size() > 1)
            ((IMediaDataPlayer) player).setDataSourceByRate(new ArrayList<String>(videoTypes
                    .keySet()).get(1));
    }

    @Override
    protected void onInterceptMediaDataError(int code, Bundle bundle) {
        super.onInterceptMediaDataError(code, bundle);
        int statusCode=bundle.getInt("status_code");
        if (Log.D){
            Log.e("MMM","onInterceptMediaDataError:"+statusCode);
        }
        // On a media data error the skin shows not-playing and keeps the last known progress, and
        // the timer stops.
        skin.hideLoading();
        if (skin!=null) {
            skin.setPlaying(false);
        }
        if(skin!=null && player!=null) {
            skin.setDuration(player.getDuration());
            skin.setCurrentPosition(player.getCurrentPosition());
            skin.setProgress(player.getCurrentPosition(),player.getDuration());
        }
        stopTimer2();
    }

    @Override
    protected void notifyPlayerEvent(int eventCode, Bundle bundle) {
        if (Log.D) {
            Log.e("MMM", "notifyPlayerEvent:" + bundle);
        }
        super.notifyPlayerEvent(eventCode, bundle);
        switch (eventCode) {
            // Shows loading and reveals the skin. A position saved by a 209 event is restored by
            // seeking there and drawing it on the skin.
            case 208:
                if (Log.D) {
                    Log.d("MMM", "PlayerEvent.PLAY_PREPARED ===> lastPosition : " + lastPosition);
                }
                skin.showLoading();
                skin.setVisibility(VISIBLE);
                if (lastPosition > 0) {
                    if (Log.D) {
                        Log.d("MMM", "PLAY_PREPARED ===> player.seekTo(lastPosition) ");
                    }
                    player.seekTo(lastPosition);
                    skin.setDuration(player.getDuration());
                    skin.setCurrentPosition(lastPosition);
                    skin.setProgress(lastPosition, player.getDuration());
                }

                break;
            case 205:
                skin.hideLoading();
                break;
            // The bundle's status code selects loading on, loading off, or the start-or-pause
            // decision; other codes are ignored.
            case 206:
                switch(bundle.getInt("status_code")){
                    case 500004:
                        skin.showLoading();
                        break;
                    case 500005:
                        skin.hideLoading();
                        break;
                    case 500006:
                        skin.hideLoading();
                        if (!autoPlay) {
                            if (Log.D) {
                                Log.e("MMM", "player.pause()");
                            }
                            player.pause();
                        }else{
                            if (Log.D) {
                                Log.d("MMM", "=====> startTimer() ");
                            }
                            // The timer may have been discarded by stopTimer2, so it is rebuilt
                            // before starting.
                            if(progressTimer==null){
                                createTimer(timerInterval);
                            }
                            skipProgressUpdate = false;
                            if (progressTimer != null) {
                                progressTimer.start();
                            }
                        }
                        break;
                }
                break;
            // Shows the final progress, then zeroes lastPosition so a later 208 event does not
            // seek back, and stops the timer.
            case 202:
                if (skin != null) {
                    skin.setPlaying(false);
                }
                if(skin!=null&&player!=null) {
                    skin.setDuration(player.getDuration());
                    skin.setCurrentPosition(player.getCurrentPosition());
                    skin.setProgress(player.getCurrentPosition(), player.getDuration());
                }
                lastPosition = 0;
                stopTimer2();
                break;
            case 209:
                // The current position is saved for the next 208 event, and progress updates
                // resume.
                lastPosition = player.getCurrentPosition();
                if (Log.D) {
                    Log.e("MMM", "===============================> setLastPostion : " + lastPosition);
                }
                skipProgressUpdate = false;
                break;
        }

    }

    private boolean allowMobileData;

    @Override
    public void onDestroy() {
        stopTimer2();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The skin shows not-playing and the timer stops before the SDK pause runs.
        skin.setPlaying(false);
        stopTimer2();
        super.onPause();
    }

    @Override
    public void onResume() {
        // If allowMobileData is false and the network type is not wifi, super.onResume is skipped
        // and only a toast warning about mobile data use appears.
        if (allowMobileData || "wifi".equals(NetUtils.getNetworkType())) {
            super.onResume();
        } else {
            ToastUtils.shortToast(getContext(), "当前处于移动网络下，将会消耗移动网络流量");
        }
    }

    protected SurfaceHolder.Callback holderCallback = new VodSurfaceCallback(this);

    private long lastPosition;

    public final boolean isPlayEnded() {
        // Returns false when there is no player; otherwise true only when the status is 5.
        return player != null ? player.getStatus() == 5 : false;
    }

    protected final void hideSkin() {
        if (skin != null) {
            skin.setVisibility(View.GONE);
        }
    }

    protected final void showSkin() {
        if (skin != null) {
            skin.setVisibility(View.VISIBLE);
        }
    }
}
