/*
 * Fades the view in while it drops from above the top of its parent into its laid-out place.
 */
package com.alrinor.animation;

import android.animation.ObjectAnimator;
import android.view.View;

public class SlideInDownAnimator extends BaseViewAnimator {

    @Override
    public void prepare(View target) {
        // top + height moves the view's bottom edge to y = 0; for example, top 100 and height 50
        // give -150, so it starts just out of view above the parent.
        int distance = (target.getTop() + target.getHeight());
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 0, 1),
                ObjectAnimator.ofFloat(target, "translationY", -distance, 0)
        );
    }

}
