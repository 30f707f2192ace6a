package com.zenteto.sendmessage.wadirectmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zenteto.sendmessage.wadirectmessage.activity.Activitylaunch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /** Starts the app from the manifest's launcher intent and lets the splash's 3000 ms pass. */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(main, launcher).setup().get();
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Activitylaunch.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(Activitylaunch.class, next).setup().get();
    }

    /** Waits, bounded, for the dashboard's fetch to end: its progress dialog is dismissed. */
    static void awaitFetch() throws Exception {
        Dialog progress = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 200 && progress.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("progress dialog still showing", !progress.isShowing());
    }

    @Test
    public void launchOpensDashboardAndFillsItFromServer() throws Exception {
        StandInServer.serve(StandInServer.sample());
        Activity dashboard = launch();
        awaitFetch();
        assertEquals(3, Activitylaunch.moreApps.size());
    }
}
