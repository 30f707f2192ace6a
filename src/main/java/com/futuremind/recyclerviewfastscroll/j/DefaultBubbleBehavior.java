/*
 * Drives a view's visibility from handle events through one VisibilityAnimationManager: grabbing
 * the handle shows the view, releasing it starts the hide, and scroll start and finish change
 * nothing.
 */
package com.futuremind.recyclerviewfastscroll.j;

import com.futuremind.recyclerviewfastscroll.viewprovider.ViewBehavior;

public class DefaultBubbleBehavior implements ViewBehavior {

    /**
     * The only state this behavior holds; the caller passes it in already built.
     */
    private final VisibilityAnimationManager animationManager;

    public DefaultBubbleBehavior(VisibilityAnimationManager animator) {
        this.animationManager = animator;
    }

    // Starts the delayed hide animation.
    @Override public void onHandleReleased() {
        animationManager.hide();
    }

    // Shows the view again.
    @Override public void onHandleGrabbed() {
        animationManager.show();
    }

    @Override public void onScrollStarted() {}

    @Override public void onScrollFinished() {}

}
