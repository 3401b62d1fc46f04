/*
 * Fades the view in while it slides from the left to its laid-out place.
 */
package com.alrinor.animation;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

public class SlideInLeftAnimator extends BaseViewAnimator {

    @Override
    protected void prepare(View target) {
        // With parent width 1080 and left 200, the distance is 880, so the view starts with its
        // left edge at -680 and is fully off screen when it is at most 680 wide.
        final int distance = ((ViewGroup) target.getParent()).getWidth() - target.getLeft();
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 0, 1),
                ObjectAnimator.ofFloat(target, "translationX", -distance, 0)
        );
    }

}
