package com.jd.lib.live.overlay;

import android.animation.Animator;

import com.weltetia.corelib.utils.Log;

/**
 * Removes the faded view from the container and drops the owner's reference when the fade ends. A
 * cancelled fade leaves both in place.
 */
final class HideOldListener implements Animator.AnimatorListener {

    final CartTextAnimator owner;

    HideOldListener(CartTextAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (Log.D) Log.d("MMM", "hideOldTextView onAnimationEnd");
        if (owner.container != null) {
            owner.container.removeView(owner.oldTextView);
        }
        owner.oldTextView = null;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}
