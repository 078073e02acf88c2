/*
 * Moves the owning skin view on to its next recommendation when the animation ends and also when
 * it is cancelled, so the sequence continues either way. Start and repeat are ignored.
 */
package com.jd.lib.mylive.view.widget;

import android.animation.Animator;

final class AnimEndResetListener implements Animator.AnimatorListener {

    final LiveSkinView owner;

    AnimEndResetListener(LiveSkinView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        owner.showNextRecommend();
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        owner.showNextRecommend();
    }
}
