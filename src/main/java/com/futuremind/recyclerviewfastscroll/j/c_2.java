package com.futuremind.recyclerviewfastscroll.j;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.futuremind.recyclerviewfastscroll.FastScroller;

/**
 * Makes the bubble and handle views of a fast scroller and says how they behave. A provider is
 * handed the scroller it serves, whose context it builds its views in, before any view is asked for.
 */
public abstract class c_2 {

    private FastScroller a;

    public void a(FastScroller scroller) {
        this.a = scroller;
    }

    protected Context c() {
        return a.getContext();
    }

    protected FastScroller e() {
        return a;
    }

    // Offset of the bubble from the handle along the scroll axis.
    public abstract int b();

    // Behaviour of the bubble: shown while scrolling, hidden after.
    protected abstract d_2 j();

    // Behaviour of the handle, or null when it has none.
    protected abstract d_2 m();

    // The bubble's text view.
    public abstract TextView k();

    // Creates the bubble view.
    public abstract View l(ViewGroup parent);

    // Creates the handle view.
    public abstract View n(ViewGroup parent);
}
