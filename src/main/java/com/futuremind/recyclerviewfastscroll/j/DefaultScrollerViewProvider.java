package com.futuremind.recyclerviewfastscroll.j;

import android.graphics.drawable.InsetDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.futuremind.recyclerviewfastscroll.Utils;
import com.futuremind.recyclerviewfastscroll.viewprovider.ScrollerViewProvider;
import com.futuremind.recyclerviewfastscroll.viewprovider.ViewBehavior;

/**
 * Builds a TextView bubble from a layout and a plain handle view with an inset background.
 * provideBubbleView and provideHandleView must run before getBubbleOffset and
 * provideBubbleBehavior, which read the stored views.
 */
public class DefaultScrollerViewProvider extends ScrollerViewProvider {

    // Bubble view
    private View bubble;
    // Handle view
    private View handle;

    /**
     * Handle height/2 minus bubble height when getScroller().isVertical() is true, widths
     * otherwise. For example, a 40 px handle and a 60 px bubble give -40.
     */
    @Override public int getBubbleOffset() {
        float bubbleOffset;
        if (getScroller().isVertical()) {
            bubbleOffset = handle.getHeight() / 2.0F - bubble.getHeight();
        } else {
            bubbleOffset = handle.getWidth() / 2.0F - bubble.getWidth();
        }
        // The cast truncates toward zero, so a 41 px handle and a 60 px bubble give -39.5,
        // returned as -39.
        return (int) bubbleOffset;
    }

    @Override protected ViewBehavior provideBubbleBehavior() {
        // Pivot ratios of 1.0 put the scale origin at the bubble's bottom-right corner, so the
        // show and hide animations grow from there.
        VisibilityAnimationManager.AbsBuilder<VisibilityAnimationManager> bubbleAnimatorBuilder =
                new VisibilityAnimationManager.Builder(bubble);
        bubbleAnimatorBuilder.withPivotX(1.0F);
        bubbleAnimatorBuilder.withPivotY(1.0F);
        return new DefaultBubbleBehavior(bubbleAnimatorBuilder.build());
    }

    @Override protected ViewBehavior provideHandleBehavior() {
        // The handle gets no behaviour object, so it has no show or hide animation of its own.
        return null;
    }

    @Override public TextView provideBubbleTextView() {
        return (TextView) bubble;
    }

    @Override public View provideBubbleView(ViewGroup parent) {
        // provideBubbleTextView() casts this view, so the bubble layout's root must be a
        // TextView, and this must run before provideBubbleTextView().
        bubble = LayoutInflater.from(getContext())
                .inflate(com.futuremind.recyclerviewfastscroll.R.layout.fastscroll__default_bubble, parent, false);
        return bubble;
    }

    @Override public View provideHandleView(ViewGroup parent) {
        // getScroller() must already be set, because its orientation is read below.
        handle = new View(getContext());

        int handleWidth;
        // The inset is applied across one axis only: vertical when getScroller().isVertical() is
        // false, horizontal when it is true.
        boolean isHorizontal = !getScroller().isVertical();
        int handleInsetVertical = isHorizontal ? getContext().getResources()
                .getDimensionPixelSize(com.futuremind.recyclerviewfastscroll.R.dimen.fastscroll__handle_inset) : 0;
        int handleInsetHorizontal = !isHorizontal ? getContext().getResources()
                .getDimensionPixelSize(com.futuremind.recyclerviewfastscroll.R.dimen.fastscroll__handle_inset)
                : 0;
        // InsetDrawable takes left, top, right, bottom, so each inset applies to both sides of its
        // axis.
        InsetDrawable insetDrawable = new InsetDrawable(
                ContextCompat.getDrawable(getContext(), com.futuremind.recyclerviewfastscroll.R.drawable.fastscroll__default_handle),
                handleInsetHorizontal, handleInsetVertical, handleInsetHorizontal, handleInsetVertical);
        Utils.setBackground(handle, insetDrawable);

        // Width and height swap with getScroller().isVertical(). When true, the size is clickable
        // width by handle height; when false, it is the reverse.
        if (getScroller().isVertical()) {
            handleWidth = getContext().getResources()
                    .getDimensionPixelSize(com.futuremind.recyclerviewfastscroll.R.dimen.fastscroll__handle_clickable_width);
        }else{
            handleWidth = getContext().getResources()
                    .getDimensionPixelSize(com.futuremind.recyclerviewfastscroll.R.dimen.fastscroll__handle_height);
        }

        int handleHeight;
        if (getScroller().isVertical()) {
            handleHeight = getContext().getResources()
                    .getDimensionPixelSize(com.futuremind.recyclerviewfastscroll.R.dimen.fastscroll__handle_height);
        }else{
            handleHeight = getContext().getResources()
                    .getDimensionPixelSize(com.futuremind.recyclerviewfastscroll.R.dimen.fastscroll__handle_clickable_width);
        }

        ViewGroup.LayoutParams handleLp = new ViewGroup.LayoutParams(handleWidth, handleHeight);
        handle.setLayoutParams(handleLp);
        return handle;
    }

}
