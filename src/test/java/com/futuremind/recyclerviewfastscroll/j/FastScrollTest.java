/*
 * Checks DefaultScrollerViewProvider against a FastScroller of each orientation. The handle's
 * layout size swaps its clickable width and its length between vertical and horizontal, its
 * background is an InsetDrawable, and the bubble view doubles as the bubble text view. The bubble
 * offset is derived from the handle and bubble sizes, and the bubble behaviour shows the bubble on
 * grab and hides it after a release unless it is grabbed again.
 */
package com.futuremind.recyclerviewfastscroll.j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.InsetDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.futuremind.recyclerviewfastscroll.R;
import com.futuremind.recyclerviewfastscroll.viewprovider.ViewBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FastScrollTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ViewGroup parent = new FrameLayout(context);

    /** A provider handed a scroller of the given orientation, as the scroller's owner does. */
    static DefaultScrollerViewProvider provider(Context context, int orientation) {
        // Also used by FastScrollExample; the orientation is set on the scroller before the
        // provider receives it, because the provider sizes its views from it.
        FastScroller scroller = new FastScroller(context);
        scroller.setOrientation(orientation);
        DefaultScrollerViewProvider provider = new DefaultScrollerViewProvider();
        provider.setFastScroller(scroller);
        return provider;
    }

    /**
     * Converts a dimension resource to whole pixels, the same unit the layout params hold.
     */
    private int px(int dimen) {
        return context.getResources().getDimensionPixelSize(dimen);
    }

    @Test
    public void handleSizeAndBubbleOffsetFollowOrientation() {
        int clickable = px(R.dimen.fastscroll__handle_clickable_width);
        int length = px(R.dimen.fastscroll__handle_height);
        for (int orientation : new int[] {LinearLayout.VERTICAL, LinearLayout.HORIZONTAL}) {
            boolean vertical = orientation == LinearLayout.VERTICAL;
            DefaultScrollerViewProvider provider = provider(context, orientation);
            View bubble = provider.provideBubbleView(parent);
            View handle = provider.provideHandleView(parent);
            assertSame(bubble, provider.provideBubbleTextView());
            assertTrue(handle.getBackground() instanceof InsetDrawable);
            ViewGroup.LayoutParams size = handle.getLayoutParams();
            // Vertical: width is the clickable width and height is the handle length; horizontal
            // swaps the two.
            assertEquals(vertical ? clickable : length, size.width);
            assertEquals(vertical ? length : clickable, size.height);

            handle.layout(0, 0, size.width, size.height);
            // The bubble gets a fixed 64 x 40 px so the expected offset is easy to derive.
            bubble.layout(0, 0, 64, 40);
            // Vertical offset is half the handle height minus the bubble height; a 100 px tall
            // handle would give 50 - 40 = 10. Horizontal uses half the handle width minus the
            // bubble width of 64.
            assertEquals(vertical ? size.height / 2 - 40 : size.width / 2 - 64, provider.getBubbleOffset());
        }
    }

    @Test
    public void bubbleHidesOnceHandleIsReleasedUnlessGrabbedAgain() {
        DefaultScrollerViewProvider provider = provider(context, LinearLayout.VERTICAL);
        View bubble = provider.provideBubbleView(parent);
        ViewBehavior behaviour = provider.provideBubbleBehavior();
        behaviour.onHandleGrabbed();
        assertEquals(View.VISIBLE, bubble.getVisibility());
        behaviour.onHandleReleased();
        // Two seconds cover the hide's start delay and its animation, after which the bubble is
        // INVISIBLE.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, bubble.getVisibility());

        // After a completed hide, a new grab makes the bubble VISIBLE again at once.
        behaviour.onHandleGrabbed();
        assertEquals(View.VISIBLE, bubble.getVisibility());
        // A grab within the hide's delay cancels it.
        behaviour.onHandleReleased();
        behaviour.onHandleGrabbed();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The cancelled hide still reaches its end callback but does not set INVISIBLE, so the
        // bubble stays VISIBLE after the full two seconds.
        assertEquals(View.VISIBLE, bubble.getVisibility());
    }
}
