/*
 * Names each available animation and the animator class behind it; getAnimator builds a new
 * instance through the class's no-argument constructor on every call, rethrowing any reflection
 * failure unchecked.
 */
package com.alrinor.animation;

public enum Techniques {

    FadeIn(FadeInAnimator.class),
    SlideInDown(SlideInDownAnimator.class),
    SlideInLeft(SlideInLeftAnimator.class),
    SlideInRight(SlideInRightAnimator.class),
    SlideInUp(SlideInUpAnimator.class);

    private Class<? extends BaseViewAnimator> animatorClass;

    Techniques(Class<? extends BaseViewAnimator> animatorClass) {
        this.animatorClass = animatorClass;
    }

    public BaseViewAnimator getAnimator() {
        try {
            return animatorClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
