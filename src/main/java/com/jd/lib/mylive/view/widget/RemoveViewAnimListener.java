package com.jd.lib.mylive.view.widget;

import android.animation.Animator;
import android.view.View;

/**
 * Exit animation listener for the recommend card. On end it hides the card, detaches it from
 * floatContainer, then shakes the product button, which moves on to the next card.
 */
final class RemoveViewAnimListener implements Animator.AnimatorListener {

    final LiveSkinView owner;

    RemoveViewAnimListener(LiveSkinView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.owner.recommendItemView.setVisibility(View.GONE);
        this.owner.floatContainer.removeView(owner.recommendItemView);
        owner.shakeProductButton();
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // A cancelled exit moves on to the next recommend without removing the card.
        this.owner.showNextRecommend();
    }
}
