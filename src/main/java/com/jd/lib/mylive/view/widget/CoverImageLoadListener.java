package com.jd.lib.mylive.view.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;
import com.weltetia.corelib.utils.Log;

/**
 * Shows the detail float view only when its image loads. floatShown mirrors that visibility, and
 * FloatIconClickListener checks it before acting on clicks.
 */
final class CoverImageLoadListener implements JDImageLoadingListener {
    final LiveSkinView owner;

    CoverImageLoadListener(LiveSkinView owner) {
        this.owner = owner;
    }

    public final void onLoadingStarted(String imageUri, View view) {
    }

    public final void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        if (Log.D) {
            Log.e("MMM", "onLoadingFailed");
        }
        owner.detailFloatView.setVisibility(View.GONE);
        owner.floatShown = false;
    }

    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (Log.D) {
            Log.e("MMM", "onLoadingComplete");
        }
        owner.detailFloatView.setVisibility(View.VISIBLE);
        owner.floatShown = true;
    }

    /**
     * Cancellation leaves both the float view's visibility and floatShown unchanged.
     */
    public final void onLoadingCancelled(String imageUri, View view) {
        if (Log.D) {
            Log.e("MMM", "onLoadingCancelled");
        }
    }
}
