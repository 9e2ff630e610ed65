/*
 * Supplies empty onAnimationStart and onAnimationRepeat, so a subclass implements onAnimationEnd
 * alone.
 */
package com.alveno.salesman.base;

import android.view.animation.Animation;

/**
 * An AnimationListener for callers that only need onAnimationEnd.
 */
public abstract class AnimationEndAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
