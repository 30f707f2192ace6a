package com.futuremind.recyclerviewfastscroll.j;

import android.graphics.drawable.InsetDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.futuremind.recyclerviewfastscroll.Utils;

public class b extends c_2 {

    // Bubble view
    private View d;
    // Handle view
    private View e;

    /**
     * Handle height/2 minus bubble height when e().isVertical() is true, widths otherwise. For example, a
     * 40 px handle and a 60 px bubble give -40.
     */
    @Override public int b() {
        float bubbleOffset;
        if (e().isVertical()) {
            bubbleOffset = e.getHeight() / 2.0F - d.getHeight();
        } else {
            bubbleOffset = e.getWidth() / 2.0F - d.getWidth();
        }
        return (int) bubbleOffset;
    }

    @Override protected d_2 j() {
        // Pivot ratios of 1.0 put the scale origin at the bubble's bottom-right corner, so the
        // show and hide animations grow from there.
        e_2.b<e_2> bubbleAnimatorBuilder = new e_2.c_2(d);
        bubbleAnimatorBuilder.b(1.0F);
        bubbleAnimatorBuilder.c(1.0F);
        return new a(bubbleAnimatorBuilder.a());
    }

    @Override protected d_2 m() {
        return null;
    }

    @Override public TextView k() {
        return (TextView) d;
    }

    @Override public View l(ViewGroup parent) {
        // k() casts this view, so the bubble layout's root must be a TextView, and l() must run
        // before k().
        d = LayoutInflater.from(c())
                .inflate(com.futuremind.recyclerviewfastscroll.R.layout.fastscroll__default_bubble, parent, false);
        return d;
    }

    @Override public View n(ViewGroup parent) {
        e = new View(c());

        int handleWidth;
        // The inset is applied across one axis only: vertical when e().isVertical() is false, horizontal
        // when it is true.
        boolean isHorizontal = !e().isVertical();
        int handleInsetVertical = isHorizontal ? c().getResources()
                .getDimensionPixelSize(com.futuremind.recyclerviewfastscroll.R.dimen.fastscroll__handle_inset) : 0;
        int handleInsetHorizontal = !isHorizontal ? c().getResources()
                .getDimensionPixelSize(com.futuremind.recyclerviewfastscroll.R.dimen.fastscroll__handle_inset)
                : 0;
        InsetDrawable insetDrawable = new InsetDrawable(
                ContextCompat.getDrawable(c(), com.futuremind.recyclerviewfastscroll.R.drawable.fastscroll__default_handle),
                handleInsetHorizontal, handleInsetVertical, handleInsetHorizontal, handleInsetVertical);
        Utils.setBackground(e, insetDrawable);

        // Width and height swap with e().isVertical(). When true, the size is clickable width by handle
        // height; when false, it is the reverse.
        if (e().isVertical()) {
            handleWidth = c().getResources()
                    .getDimensionPixelSize(com.futuremind.recyclerviewfastscroll.R.dimen.fastscroll__handle_clickable_width);
        }else{
            handleWidth = c().getResources()
                    .getDimensionPixelSize(com.futuremind.recyclerviewfastscroll.R.dimen.fastscroll__handle_height);
        }

        int handleHeight;
        if (e().isVertical()) {
            handleHeight = c().getResources()
                    .getDimensionPixelSize(com.futuremind.recyclerviewfastscroll.R.dimen.fastscroll__handle_height);
        }else{
            handleHeight = c().getResources()
                    .getDimensionPixelSize(com.futuremind.recyclerviewfastscroll.R.dimen.fastscroll__handle_clickable_width);
        }

        ViewGroup.LayoutParams handleLp = new ViewGroup.LayoutParams(handleWidth, handleHeight);
        e.setLayoutParams(handleLp);
        return e;
    }

}
