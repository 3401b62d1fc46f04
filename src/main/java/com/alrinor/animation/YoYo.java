/*
 * Fluent wrapper that pairs a fresh animator from a technique with a duration, 1000 ms unless
 * duration is called, and starts it on a view in playOn.
 */
package com.alrinor.animation;

import android.view.View;

/**
 * Plays a technique on a view: YoYo.with(Techniques.X).duration(ms).playOn(view).
 */
public class YoYo {

    private BaseViewAnimator animator;
    private long duration = 1000;

    private YoYo(BaseViewAnimator animator) {
        this.animator = animator;
    }

    public static YoYo with(Techniques technique) {
        return new YoYo(technique.getAnimator());
    }

    public YoYo duration(long duration) {
        this.duration = duration;
        return this;
    }

    public void playOn(View target) {
        animator.animate(target, duration);
    }
}
