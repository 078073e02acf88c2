package com.jd.lib.live.overlay;

import android.animation.Animator;

import com.weltetia.corelib.utils.Log;

/**
 * Drops the owner's reference to the faded view when the fade ends. A cancelled fade leaves the
 * reference in place.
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
        // The view itself stays in the container; only the reference is cleared.
        owner.oldTextView = null;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}
