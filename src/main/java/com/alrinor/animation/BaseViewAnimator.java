/*
 * Base for one-view animations: a subclass's prepare puts its animators into the per-instance
 * AnimatorSet, then animate gives the whole set one duration and starts it.
 */
package com.alrinor.animation;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * An animator for one view: prepare fills the animator agent, animate runs it.
 */
public abstract class BaseViewAnimator {

    private AnimatorSet mAnimatorSet = new AnimatorSet();

    protected abstract void prepare(View target);

    public AnimatorSet getAnimatorAgent() {
        return mAnimatorSet;
    }

    public void animate(View target, long duration) {
        prepare(target);
        mAnimatorSet.setDuration(duration);
        mAnimatorSet.start();
    }
}
