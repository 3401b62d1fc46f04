/*
 * Fades the target from fully transparent to opaque by animating alpha from 0 to 1 through the
 * base class's animator set.
 */
package com.alrinor.animation;

import android.animation.ObjectAnimator;
import android.view.View;

public class FadeInAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View target) {
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "alpha", 0, 1));
    }
}
