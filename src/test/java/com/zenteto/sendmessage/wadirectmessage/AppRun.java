package com.zenteto.sendmessage.wadirectmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenteto.sendmessage.wadirectmessage.activity.Activitylaunch;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Runs the app as its host does: from the launcher intent, then screen by screen. */
public final class AppRun {

    /** Starts the app from the manifest's launcher intent and lets the splash's 3000 ms pass. */
    public static Activitylaunch launch() throws Exception {
        // The server is started before any activity is built, because the dashboard fetches when
        // it starts.
        StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        long created = SystemClock.uptimeMillis();
        Activity splash = Robolectric.buildActivity(main, launcher).setup().get();
        assertTrue(withText(splash.findViewById(android.R.id.content), "Direct Message").isShown());
        // Idling to 1 ms short of 3000 ms after creation, then 1 ms more, shows that the splash
        // closes at exactly 3000 ms, not earlier.
        ShadowLooper.idleMainLooper(created + 2999 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertFalse(splash.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        // The activity the splash started is built and returned as the dashboard.
        return (Activitylaunch) open(shadowOf(splash).getNextStartedActivity());
    }

    /** Waits, bounded, for the dashboard's fetch to end: its progress dialog is dismissed. */
    public static void awaitFetch() throws Exception {
        Dialog progress = ShadowDialog.getLatestDialog();
        // At most 200 rounds of 25 ms, about 5 s. Real time passes between idles because the fetch
        // may finish off the main thread.
        for (int i = 0; i < 200 && progress.isShowing(); i++) {
            idle();
            Thread.sleep(25);
        }
        assertFalse("progress dialog still showing", progress.isShowing());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds and shows the activity that an intent started. */
    public static Activity open(Intent intent) throws Exception {
        return start(intent).get();
    }

    public static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup();
    }

    /** Clicks a view, lets the main looper run and returns what the activity started. */
    public static Intent click(Activity activity, View view) {
        // Cleared first, so a null result means this click started nothing.
        shadowOf(activity).clearNextStartedActivities();
        assertTrue(view.performClick());
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    public static void assertOpens(Intent intent, String url, String packageName) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
        assertEquals(packageName, intent.getPackage());
    }

    /** The view under root that shows the given text. */
    public static View withText(View root, String text) {
        // contentEquals compares against any CharSequence, including styled text, not just a
        // String.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Null when no view in the tree shows the text.
        return null;
    }
}
