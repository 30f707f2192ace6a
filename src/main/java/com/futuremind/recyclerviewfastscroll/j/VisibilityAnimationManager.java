/*
 * Plays show and hide animator sets, loaded from animator resources, on one view and keeps the
 * view's visibility in step with them. hide() starts the hide set after its start delay and makes
 * the view INVISIBLE when that set ends, unless it was cancelled. show() cancels any pending or
 * running hide and, if the view is INVISIBLE, makes it VISIBLE and plays the show set. Both
 * recompute the scale/rotation pivot from stored ratios before starting. The builders collect the
 * resources, the delay (1000 ms by default) and the pivot ratios (0.5, the centre, by default) and
 * pass them to the protected constructor.
 */
package com.futuremind.recyclerviewfastscroll.j;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

public class VisibilityAnimationManager {

    /**
     * Target of both animator sets and the only view whose visibility this class changes.
     */
    protected final View view;
    // Pivot ratios relative to the measured size
    private float pivotXRelative;
    /**
     * With a ratio of 0.5 and a measured height of 40 px, updatePivot() puts pivotY at 20 px.
     */
    private float pivotYRelative;

    // Delayed hide animation
    protected AnimatorSet hideAnimator;
    // Show animation
    protected AnimatorSet showAnimator;

    /**
     * Both resources must inflate to an AnimatorSet root, or the casts below throw
     * ClassCastException.
     */
    protected VisibilityAnimationManager(final View view, int showAnim, int hideAnim,
            float pivotXRatio, float pivotYRatio, int hideDelay) {
        this.view = view;
        this.pivotXRelative = pivotXRatio;
        this.pivotYRelative = pivotYRatio;

        hideAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(view.getContext(), hideAnim);
        // The delay is in milliseconds, so the default 1000 starts the hide one second after
        // hide() is called.
        hideAnimator.setStartDelay(hideDelay);
        hideAnimator.setTarget(view);

        showAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(view.getContext(), showAnim);
        showAnimator.setTarget(view);

        hideAnimator.addListener(new AnimatorListenerAdapter() {
            // Android calls onAnimationEnd after onAnimationCancel as well, so this flag is what
            // stops a cancelled hide from still making the view INVISIBLE.
            boolean wasCanceled;

            @Override public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                wasCanceled = true;
            }

            @Override public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (!wasCanceled) view.setVisibility(View.INVISIBLE);
                // Cleared after every end so the next uncancelled run hides the view again.
                wasCanceled = false;
            }
        });

        // The measured size is zero before layout, so hide() and show() recompute the pivot before
        // each run.
        updatePivot();
    }

    // Starts the delayed hide animation.
    public void hide() {
        // The view may have been laid out or resized since the last run, so the pivot is taken
        // from its current measured size.
        updatePivot();
        hideAnimator.start();
    }

    // Cancels a pending hide and shows the view again if it was hidden.
    public void show() {
        // Cancelling while a hide is pending or running leads to onAnimationEnd with wasCanceled
        // set, so the view keeps its current visibility.
        hideAnimator.cancel();
        // A view that is still VISIBLE, because the hide never finished, gets no show animation;
        // only a completed hide leads to a replay.
        if (view.getVisibility() == View.INVISIBLE) {
            view.setVisibility(View.VISIBLE);
            updatePivot();
            showAnimator.start();
        }
    }

    // Updates the pivot point from the ratios and the measured size.
    protected void updatePivot() {
        // Before the first layout the measured size is 0, so the pivot is 0 whatever the ratio.
        view.setPivotX(pivotXRelative * view.getMeasuredWidth());
        view.setPivotY(pivotYRelative * view.getMeasuredHeight());
    }

    public abstract static class AbsBuilder<T extends VisibilityAnimationManager> {

        /**
         * Default animator resources; subclasses of AbsBuilder can overwrite these protected
         * fields before build().
         */
        protected int showAnimatorResource = com.futuremind.recyclerviewfastscroll.R.animator.fastscroll__default_show;
        protected int hideAnimatorResource = com.futuremind.recyclerviewfastscroll.R.animator.fastscroll__default_hide;
        /**
         * Milliseconds passed to the hide set's setStartDelay.
         */
        protected int hideDelay = 1000;
        protected float pivotX = 0.5F;
        protected float pivotY = 0.5F;

        protected final View view;

        public AbsBuilder(View view) {
            this.view = view;
        }

        // Sets the pivot X ratio.
        public AbsBuilder<T> withPivotX(float pivotXRatio) {
            // Returns the builder so calls can be chained, for example
            // withPivotX(1F).withPivotY(0F).build().
            pivotX = pivotXRatio;
            return this;
        }

        // Sets the pivot Y ratio.
        public AbsBuilder<T> withPivotY(float pivotYRatio) {
            pivotY = pivotYRatio;
            return this;
        }

        /**
         * Each subclass decides which manager type T it constructs from the collected fields.
         */
        public abstract T build();
    }

    public static class Builder extends AbsBuilder<VisibilityAnimationManager> {

        public Builder(View view) {
            super(view);
        }

        @Override public VisibilityAnimationManager build() {
            // Uses the field values at the time of the call, so later builder changes do not
            // affect a manager that was already built.
            return new VisibilityAnimationManager(view, showAnimatorResource, hideAnimatorResource, pivotX,
                    pivotY, hideDelay);
        }
    }

}
