package com.futuremind.recyclerviewfastscroll.j;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

public class e_2 {

    protected final View a_4;
    // Pivot ratios relative to the measured size
    private float d;
    private float e;

    // Delayed hide animation
    protected AnimatorSet b;
    // Show animation
    protected AnimatorSet c;

    /**
     * Both animations are loaded once and bound to the view. The hide set waits hideDelay
     * milliseconds before it runs.
     */
    protected e_2(final View view, int showAnim, int hideAnim, float pivotXRatio, float pivotYRatio,
            int hideDelay) {
        this.a_4 = view;
        this.d = pivotXRatio;
        this.e = pivotYRatio;

        b = (AnimatorSet) AnimatorInflater.loadAnimator(view.getContext(), hideAnim);
        b.setStartDelay(hideDelay);
        b.setTarget(view);

        c = (AnimatorSet) AnimatorInflater.loadAnimator(view.getContext(), showAnim);
        c.setTarget(view);

        b.addListener(new AnimatorListenerAdapter() {
            // Set on cancel so that the end callback following a cancel leaves the view visible.
            // It is reset afterwards so the next run hides normally.
            boolean a;

            @Override public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                a = true;
            }

            @Override public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (!a) view.setVisibility(View.INVISIBLE);
                a = false;
            }
        });

        // The measured size is zero before layout, so a() and b() recompute the pivot before each
        // run.
        c();
    }

    // Starts the delayed hide animation.
    public void a() {
        // The pivot is refreshed first because the view may have been measured since construction.
        c();
        b.start();
    }

    // Cancels a pending hide and shows the view again if it was hidden.
    public void b() {
        b.cancel();
        // Only a view that a finished hide left invisible is shown again. If the hide was
        // cancelled or never ran, no show animation plays.
        if (a_4.getVisibility() == View.INVISIBLE) {
            a_4.setVisibility(View.VISIBLE);
            c();
            c.start();
        }
    }

    // Updates the pivot point from the ratios and the measured size.
    protected void c() {
        // For example, ratio 0.5 on a view 120 px wide gives pivot X 60.
        a_4.setPivotX(d * a_4.getMeasuredWidth());
        a_4.setPivotY(e * a_4.getMeasuredHeight());
    }

    public abstract static class b<T extends e_2> {

        protected int b = com.futuremind.recyclerviewfastscroll.R.animator.fastscroll__default_show;
        protected int c = com.futuremind.recyclerviewfastscroll.R.animator.fastscroll__default_hide;
        /**
         * Defaults are a 1000 ms hide delay and a centred pivot at (0.5, 0.5).
         */
        protected int d = 1000;
        protected float e = 0.5F;
        protected float f = 0.5F;

        protected final View a_4;

        public b(View view) {
            this.a_4 = view;
        }

        // Sets the pivot X ratio.
        public b<T> b(float pivotXRatio) {
            e = pivotXRatio;
            return this;
        }

        // Sets the pivot Y ratio.
        public b<T> c(float pivotYRatio) {
            f = pivotYRatio;
            return this;
        }

        public abstract T a();
    }

    public static class c_2 extends b<e_2> {

        public c_2(View view) {
            super(view);
        }

        @Override public e_2 a() {
            return new e_2(a_4, b, c, e, f, d);
        }
    }

}
