/*
 * Moves the recommend card along a path. Each frame takes the animated distance, asks PathMeasure
 * for the point at that distance, and applies it as the card's translation.
 */
package com.jd.lib.mylive.view.widget;

import android.animation.ValueAnimator;
import android.graphics.PathMeasure;

final class PathAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final LiveSkinView owner;
    final PathMeasure  measure;
    final float[]      points;

    PathAnimUpdateListener(LiveSkinView owner, PathMeasure pathMeasure, float[] fArr) {
        this.owner = owner;
        this.measure = pathMeasure;
        this.points = fArr;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator
                .getAnimatedValue()).floatValue();
        // getPosTan clamps the distance to the path length and writes x into points[0] and y into
        // points[1]. The tangent is not needed, so null is passed.
        measure.getPosTan(floatValue, this.points, null);
        owner.recommendItemView.setTranslationX(this.points[0]);
        owner.recommendItemView.setTranslationY(this.points[1]);
    }
}
