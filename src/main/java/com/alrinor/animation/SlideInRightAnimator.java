/*
 * Fades the view in while it slides in from the right edge of its parent.
 */
package com.alrinor.animation;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

public class SlideInRightAnimator extends BaseViewAnimator {

    @Override
    public void prepare(View target) {
        // With parent width 1080 and left 200, a translation of +880 puts the view's left edge at
        // 1080, the parent's right edge, so it starts just outside.
        final int distance = ((ViewGroup) target.getParent()).getWidth() - target.getLeft();
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 0, 1),
                ObjectAnimator.ofFloat(target, "translationX", distance, 0)
        );
    }

}
