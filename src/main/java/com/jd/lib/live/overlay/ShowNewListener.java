/*
 * Listener for the slide-in started by CartTextAnimator.showCartText. It only logs when the slide
 * ends and does nothing on start, cancel or repeat, so the new view simply stays where it landed.
 */
package com.jd.lib.live.overlay;

import android.animation.Animator;

import com.weltetia.corelib.utils.Log;

final class ShowNewListener implements Animator.AnimatorListener {

    final CartTextAnimator owner;

    ShowNewListener(CartTextAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (Log.D) Log.d("MMM", "showNewTextView onAnimationEnd");
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}
