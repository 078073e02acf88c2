/*
 * Manages a GvrView's lifecycle for the room. attach moves the trigger listener to the new view
 * and asks the platform for VR mode; after that, resume, pause, release, key and focus calls take
 * effect, since each checks isReady first. setupFullscreen must run before attach, because resume
 * and notifyWindowFocus use fullscreenMode without checking it.
 */
package com.jd.lib.live.view.activity;

import android.app.Activity;
import android.view.KeyEvent;

import com.google.vr.cardboard.AndroidNCompat;
import com.google.vr.cardboard.FullscreenMode;
import com.google.vr.sdk.base.GvrView;
import com.google.vrtoolkit.cardboard.ScreenOnFlagHelper;

/**
 * A helper to deal with VR logic.
 */
public final class VrHelper {

    private GvrView gvrView;

    /**
     * False until the first attach, so for non-VR players every lifecycle, key and focus call does
     * nothing.
     */
    private boolean isReady = false;
    private boolean vrModeEnabled;

    private FullscreenMode fullscreenMode;
    private ScreenOnFlagHelper screenOnFlagHelper;

    /**
     * Attaches to the GvrView and the Activity, call setupFullscreen first.
     *
     * @see #setupFullscreen(Activity)
     */
    public final void attach(Activity activity, GvrView gvrView) {
        if (this.gvrView != gvrView) {
            // We need to unregister the old gvrView
            if (this.gvrView != null) {
                this.gvrView.setOnCardboardTriggerListener(null);
            }

            this.gvrView = gvrView;

            vrModeEnabled = AndroidNCompat.setVrModeEnabled(activity, gvrView != null, 1);

            // True only when a view is attached and the platform accepted VR mode; it decides
            // whether volume keys are consumed.
            vrModeEnabled = gvrView != null && vrModeEnabled;
            if (gvrView != null) {
                gvrView.setOnCardboardTriggerListener(new CardboardTriggerAction(this));
            }
        }

        // A new ScreenOnFlagHelper is created on every attach, even when the same view is passed
        // again.
        screenOnFlagHelper = new ScreenOnFlagHelper(activity);
        isReady = true;
    }

    protected final void setupFullscreen(Activity activity) {
        fullscreenMode = new FullscreenMode(activity.getWindow());
    }

    protected final void resume() {
        if (isReady) {
            if (gvrView != null) {
                gvrView.onResume();
            }
            fullscreenMode.goFullscreen();
            screenOnFlagHelper.start();
        }
    }

    protected final void pause() {
        if (isReady) {
            if (gvrView != null) {
                gvrView.onPause();
            }
            screenOnFlagHelper.stop();
        }
    }

    protected final void release() {
        if (isReady) {
            // Clears the trigger listener before shutdown and drops the view, so later lifecycle
            // calls skip it.
            if (gvrView != null) {
                gvrView.setOnCardboardTriggerListener(null);
                gvrView.shutdown();
                gvrView = null;
            }
        }
    }

    public final boolean handleKeyDown(int keyCode) {
        return isReady && isVolumeKey(keyCode);
    }

    public final boolean handleKeyUp(int keyCode) {
        return isReady && isVolumeKey(keyCode);
    }

    public final void notifyWindowFocus(boolean hasFocus) {
        if (isReady) {
            fullscreenMode.onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * Returns true only for the volume up and down keys in VR mode, so the activity consumes them
     * instead of changing the volume.
     */
    private boolean isVolumeKey(int keyCode) {
        return vrModeEnabled && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP);
    }
}
