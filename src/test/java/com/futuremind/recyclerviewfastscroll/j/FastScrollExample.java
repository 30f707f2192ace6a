/*
 * Prints the handle and bubble sizes, the bubble offset, and the bubble's visibility after a grab
 * and again two seconds after the release. It asserts nothing; FastScrollTest checks the same
 * values.
 */
package com.futuremind.recyclerviewfastscroll.j;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.futuremind.recyclerviewfastscroll.viewprovider.ViewBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Example (README), not part of the test run: hands a vertical scroller to the default view
 * provider, lays out its bubble and handle, shows the bubble and lets it hide.
 */
@RunWith(RobolectricTestRunner.class)
public class FastScrollExample {

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        ViewGroup parent = new FrameLayout(context);
        DefaultScrollerViewProvider provider = FastScrollTest.provider(context, LinearLayout.VERTICAL);
        View bubble = provider.provideBubbleView(parent);
        View handle = provider.provideHandleView(parent);
        for (View view : new View[] {bubble, handle}) {
            // Without a measure pass the views have no size, so each is laid out at its
            // layout-param width and height to give getWidth(), getHeight() and the bubble offset
            // real values.
            view.layout(0, 0, view.getLayoutParams().width, view.getLayoutParams().height);
        }
        System.out.println("handle " + handle.getWidth() + "x" + handle.getHeight() + " px, bubble "
                + bubble.getWidth() + "x" + bubble.getHeight() + " px, bubble offset " + provider.getBubbleOffset() + " px");

        ViewBehavior behaviour = provider.provideBubbleBehavior();
        // A grab makes the bubble VISIBLE, so the first visibility line prints true.
        behaviour.onHandleGrabbed();
        System.out.println("handle grabbed: bubble visible = " + (bubble.getVisibility() == View.VISIBLE));
        behaviour.onHandleReleased();
        // Two seconds cover the hide's start delay and its animation, so the last line prints
        // false, matching FastScrollTest's assert of INVISIBLE.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        System.out.println("2 s after the handle was released: bubble visible = " + (bubble.getVisibility() == View.VISIBLE));
    }
}
