package com.asksira.loopingviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for LoopingViewPager (stubs/, not the library): a ViewPager that, with an infinite
 * adapter {@link a}, starts on the first entry and jumps from either wrap-around page to the entry
 * it shows.
 */
public class LoopingViewPager extends ViewPager {

    public LoopingViewPager(Context context) {
        this(context, null);
    }

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                PagerAdapter adapter = getAdapter();
                if (state != SCROLL_STATE_IDLE || !(adapter instanceof a) || !((a<?>) adapter).b) return;
                int last = adapter.getCount() - 1;
                if (getCurrentItem() == 0) setCurrentItem(last - 1, false);
                else if (getCurrentItem() == last) setCurrentItem(1, false);
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof a && ((a<?>) adapter).b && adapter.getCount() > 1) setCurrentItem(1, false);
    }
}
