package com.futuremind.recyclerviewfastscroll.j;

import com.futuremind.recyclerviewfastscroll.viewprovider.ViewBehavior;

/**
 * Forwards hide and show to the view animator. The other two callbacks do nothing.
 */
public class a implements ViewBehavior {

    private final e_2 a;

    public a(e_2 animator) {
        this.a = animator;
    }

    // Starts the delayed hide animation.
    @Override public void onHandleReleased() {
        a.a();
    }

    // Shows the view again.
    @Override public void onHandleGrabbed() {
        a.b();
    }

    @Override public void onScrollStarted() {}

    @Override public void onScrollFinished() {}

}
