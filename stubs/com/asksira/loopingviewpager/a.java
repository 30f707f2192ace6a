package com.asksira.loopingviewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Stand-in for LoopingViewPager's adapter (stubs/, not the library). With isInfinite and two or
 * more entries it has a page before the first entry showing the last, and one after the last
 * showing the first, so the pages wrap around.
 */
public abstract class a<T> extends PagerAdapter {

    protected Context a;
    protected boolean b;
    protected ArrayList<T> c;

    public a(Context context, ArrayList<T> list, boolean isInfinite) {
        this.a = context;
        this.c = list;
        this.b = isInfinite;
    }

    // Makes a page's view.
    protected abstract View z();

    // Binds a page's view to a list position.
    protected abstract void v(View view, int listPosition);

    private boolean wraps() {
        return b && c != null && c.size() > 1;
    }

    @Override
    public int getCount() {
        int size = c == null ? 0 : c.size();
        return wraps() ? size + 2 : size;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = z();
        v(view, wraps() ? (position + c.size() - 1) % c.size() : position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
