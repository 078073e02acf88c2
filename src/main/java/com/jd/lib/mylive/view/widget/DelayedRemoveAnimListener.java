/*
 * Follows the recommend card's removal animation and logs the card's translation at start and at
 * end. On end it detaches the card and shakes the product button. On cancel it skips the detach
 * and goes straight to the next recommendation.
 */
package com.jd.lib.mylive.view.widget;

import android.animation.Animator;
import android.view.View;

import com.weltetia.corelib.utils.Log;

final class DelayedRemoveAnimListener implements Animator.AnimatorListener {

    final LiveSkinView owner;

    DelayedRemoveAnimListener(LiveSkinView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        if (Log.D) {
            Log.d("MMMMM", "start2 translation : " + owner.recommendItemView.getTranslationX() +
                    " " + owner
                    .recommendItemView.getTranslationY());
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (Log.D) {
            Log.d("MMMMM", "end2 translation : " + owner.recommendItemView.getTranslationX() +
                    " " + owner
                    .recommendItemView.getTranslationY());
        }
        // The order matters: the card is hidden, then detached from floatContainer, and only then
        // the product button shakes.
        this.owner.recommendItemView.setVisibility(View.GONE);
        this.owner.floatContainer.removeView(owner.recommendItemView);
        owner.shakeProductButton();
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // A cancelled removal leaves the card attached and visible from this listener's side. Only
        // showNextRecommend runs.
        this.owner.showNextRecommend();
    }
}
