/*
 * Follows the recommend card's entry animation. Start sets recommendShown and logs the
 * translation. End starts a new RecommendTimer and logs again. Cancel skips straight to the next
 * recommendation without starting any timer.
 */
package com.jd.lib.mylive.view.widget;

import android.animation.Animator;

import com.weltetia.corelib.utils.Log;

final class TranslationAnimListener implements Animator.AnimatorListener {

    final LiveSkinView owner;

    TranslationAnimListener(LiveSkinView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // recommendShown is set as soon as the card starts moving, not when it lands.
        owner.recommendShown = true;
        if (Log.D) {
            Log.d("MMMMM", "start translation : " + owner
                    .recommendItemView.getTranslationX() + " " + owner
                    .recommendItemView.getTranslationY());
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Log.e("MMM", "onAnimationEnd");
        // A fresh RecommendTimer is created and started each time the card settles.
        this.owner.recommendTimer = this.owner.new RecommendTimer();
        this.owner.recommendTimer.start();
        if (Log.D) {
            Log.d("MMMMM", "end translation : " + owner
                    .recommendItemView.getTranslationX() + " " + owner
                    .recommendItemView.getTranslationY());
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // A cancelled entry never creates a RecommendTimer, so the card's timed display is skipped
        // entirely.
        this.owner.showNextRecommend();
    }
}
