package com.zenteto.sendmessage.wadirectmessage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's start (README), not part of the test run: starts the stand-in more-apps server with
 * its sample data, starts the app from its launcher activity under Robolectric, lets the 3000 ms
 * splash pass and prints the screen that shows and what it holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {

    /**
     * The qualifiers fix the screen at 411 by 891 dp, so the printed layout does not depend on
     * Robolectric's default size.
     */
    @Test
    public void start() throws Exception {
        StandInServer.serve(StandInServer.sample());
        Activity screen = AppRun.launch();
        AppRun.awaitFetch();
        // Runs the callbacks queued on the main looper, such as the fetch's results, before the
        // screen is printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Showing: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        // Views that are INVISIBLE or GONE are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Views with no id (View.NO_ID is -1) are printed without a name, since looking up a
        // resource name needs a real id.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String pages = view instanceof ViewPager && ((ViewPager) view).getAdapter() != null
                ? " (" + ((ViewPager) view).getAdapter().getCount() + " pages)" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + pages);
        // A ViewPager holds only the pages it has created so far, so its page count is printed and
        // its children are not walked.
        if (view instanceof ViewGroup && !(view instanceof ViewPager)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
