/*
 * Reacts to the lottery image loading into xviewView. Success shows the view and sets
 * lotteryClickable. Failure hides the view and clears the flag. Start and cancel change neither
 * the view nor the flag.
 */
package com.jd.lib.mylive.view.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;
import com.weltetia.corelib.utils.Log;

final class LotteryImageListener implements JDImageLoadingListener {

    final LiveSkinView owner;

    LotteryImageListener(LiveSkinView owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, JDFailReason jDFailReason) {
        if (Log.D) {
            Log.e("MMM", "onLoadingFailed");
        }
        this.owner.xviewView.setVisibility(View.GONE);
        owner.lotteryClickable = false;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        if (Log.D) {
            Log.e("MMM", "onLoadingComplete");
        }
        this.owner.xviewView.setVisibility(View.VISIBLE);
        // LotteryClickListener checks this flag, so the entry only reacts to taps once its image
        // has loaded.
        owner.lotteryClickable = true;
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        if (Log.D) {
            Log.e("MMM", "onLoadingCancelled");
        }
    }
}
