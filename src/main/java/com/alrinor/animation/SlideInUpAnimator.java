/*
 * Fades the view in while it rises from the bottom edge of its parent.
 */
package com.alrinor.animation;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

public class SlideInUpAnimator extends BaseViewAnimator {

    @Override
    protected void prepare(View target) {
        // With parent height 1920 and top 1500, the view starts 420 lower, with its top edge at
        // the parent's bottom edge.
        final int distance = ((ViewGroup) target.getParent()).getHeight() - target.getTop();
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 0, 1),
                ObjectAnimator.ofFloat(target, "translationY", distance, 0)
        );
    }

}
