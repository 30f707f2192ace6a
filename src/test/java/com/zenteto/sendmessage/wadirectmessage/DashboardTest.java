/*
 * Launches the app through AppRun after serving an edited copy of the sample JSON, waits for the
 * "Loading..." progress dialog to close, then checks what the dashboard built. This covers the app
 * list adapter, the wrap-around banner pager, the optional and forced update prompts, the exit
 * screen flow, and where the cards and buttons send the user. The parsed data lives in the static
 * lists Activitylaunch.moreApps and Activitylaunch.bannerAds, which later fetches and the exit
 * screen read.
 */
package com.zenteto.sendmessage.wadirectmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenteto.sendmessage.wadirectmessage.activity.ActivityExit;
import com.zenteto.sendmessage.wadirectmessage.activity.ActivityWhatsAppHistory;
import com.zenteto.sendmessage.wadirectmessage.activity.ActivityWhatsAppScreen;
import com.zenteto.sendmessage.wadirectmessage.activity.Activitylaunch;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Key of this app's entry inside the served JSON.
     */
    private static final String PACKAGE = "com.zenteto.sendmessage.wadirectmessage";

    /** The sample data file with the app's entry changed: pairs of key and value, null to drop. */
    private static Activitylaunch fetchWith(Object... changes) throws Exception {
        JSONObject data = new JSONObject(StandInServer.sample());
        JSONObject entry = data.getJSONObject(PACKAGE);
        // Changes come in key/value pairs; an odd count throws ArrayIndexOutOfBoundsException at
        // changes[i + 1].
        for (int i = 0; i < changes.length; i += 2) {
            // A null value removes the key, so fetchWith("moreApp", null) serves the entry without
            // its app list.
            if (changes[i + 1] == null) entry.remove((String) changes[i]);
            else entry.put((String) changes[i], changes[i + 1]);
        }
        StandInServer.serve(data.toString());
        Activitylaunch dashboard = AppRun.launch();
        // The progress dialog's message confirms the fetch is under way before waiting for it to
        // end.
        assertEquals("Loading...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        AppRun.awaitFetch();
        return dashboard;
    }

    /**
     * Returns null when the dashboard never set an adapter, that is, when no data arrived.
     */
    private static RecyclerView.Adapter<?> appList(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.rvMoreapp)).getAdapter();
    }

    @Test
    public void fetchFillsAppListAndBannersOnceEach() throws Exception {
        Activitylaunch dashboard = fetchWith();
        // The sample data holds three apps.
        assertEquals(3, appList(dashboard).getItemCount());
        assertEquals("Photo Frames", Activitylaunch.moreApps.get(0).getName());
        // Two banners that wrap around: a page before the first and one after the last.
        assertEquals(4, ((ViewPager) dashboard.findViewById(R.id.viewpager)).getAdapter().getCount());
        // Index 1 is the second banner, so the list keeps the server's order.
        assertEquals("https://shareapp.example/banner/2.png", Activitylaunch.bannerAds.get(1).getBanner());
        // The sample data triggers no update prompt, so the latest dialog is not an AlertDialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // A second fetch leaves the sizes at 3 and 2, so the lists are replaced rather than
        // appended to.
        dashboard.fetchMoreApps();
        AppRun.awaitFetch();
        assertEquals(3, Activitylaunch.moreApps.size());
        assertEquals(2, Activitylaunch.bannerAds.size());
    }

    @Test
    public void missingKeyOrServerErrorLeavesListsUnfilled() throws Exception {
        Activitylaunch dashboard = fetchWith("moreApp", null);
        assertTrue(Activitylaunch.moreApps.isEmpty());
        assertNull(appList(dashboard));
        // Without the app list, the banner pager gets no adapter either.
        assertNull(((ViewPager) dashboard.findViewById(R.id.viewpager)).getAdapter());

        // An empty object has no entry for the package at all, and the list again stays without an
        // adapter.
        StandInServer.serve("{}");
        dashboard = AppRun.launch();
        AppRun.awaitFetch();
        assertNull(appList(dashboard));
    }

    @Test
    public void optionalUpdateOffersTryLaterAndOkOpensStore() throws Exception {
        // Status "1" marks an optional update; redirect_url names the package the store link
        // points to.
        Activitylaunch dashboard = fetchWith("update_status", "1", "version_code", "2", "redirect_url", "example.next");
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The optional prompt can be cancelled and shows its negative button.
        assertTrue(shadowOf((Dialog) prompt).isCancelable());
        assertEquals(View.VISIBLE, prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        Intent store = AppRun.click(dashboard, prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        // OK opens the market URI for the redirect package with no fixed app package, and the
        // dashboard finishes.
        AppRun.assertOpens(store, "market://details?id=example.next", null);
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndCurrentVersionGetsNoPrompt() throws Exception {
        fetchWith("update_status", "2", "version_code", "5");
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // Status "2" makes the prompt impossible to cancel and hides the negative button.
        assertFalse(shadowOf((Dialog) prompt).isCancelable());
        assertEquals(View.GONE, prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        // With version code 1 no prompt appears, while 2 and 5 above both produce one.
        fetchWith("update_status", "2", "version_code", "1");
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void backAsksOnExitScreenWhichClosesOrKeepsDashboard() throws Exception {
        Activitylaunch dashboard = fetchWith();
        // Declines first and then accepts, both on the same dashboard.
        for (boolean yes : new boolean[] {false, true}) {
            dashboard.onBackPressed();
            ShadowActivity.IntentForResult started = shadowOf(dashboard).getNextStartedActivityForResult();
            // Back does not close the dashboard directly; it starts the exit screen for a result
            // with request code 1001.
            assertEquals(1001, started.requestCode);
            Intent exitIntent = started.intent;
            Activity exit = AppRun.open(exitIntent);
            assertEquals(ActivityExit.class, exit.getClass());
            // The exit screen lists the same three apps from the static list.
            assertEquals(3, appList(exit).getItemCount());
            exit.findViewById(yes ? R.id.tvYes : R.id.tvNo).performClick();
            assertTrue(exit.isFinishing());
            // Robolectric does not route activity results automatically, so the exit screen's
            // result code is handed back by hand.
            shadowOf(dashboard).receiveResult(exitIntent, shadowOf(exit).getResultCode(), null);
            // The dashboard finishes only when the exit screen was closed with yes.
            assertEquals(yes, dashboard.isFinishing());
        }
    }

    @Test
    public void appAndBannerCardsOpenTheirUrlUnlessEmpty() throws Exception {
        Activitylaunch dashboard = fetchWith();
        RecyclerView list = dashboard.findViewById(R.id.rvMoreapp);
        RecyclerView.Adapter adapter = list.getAdapter();
        // One view holder of view type 0 is rebound to different positions to test each card's
        // link.
        RecyclerView.ViewHolder card = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(card, 1);
        AppRun.assertOpens(AppRun.click(dashboard, card.itemView),
                "https://play.google.com/store/apps/details?id=example.status", null);
        adapter.bindViewHolder(card, 2);
        // The app at position 2 has an empty url, so its card starts nothing.
        assertNull(AppRun.click(dashboard, card.itemView));

        ViewPager pager = dashboard.findViewById(R.id.viewpager);
        PagerAdapter banners = pager.getAdapter();
        // Page 1 shows the first banner, page 2 the second, whose url is empty.
        View first = (View) banners.instantiateItem(pager, 1);
        AppRun.assertOpens(AppRun.click(dashboard, first.findViewById(R.id.ivBannner)),
                "https://play.google.com/store/apps/details?id=example.frames", null);
        View second = (View) banners.instantiateItem(pager, 2);
        assertNull(AppRun.click(dashboard, second.findViewById(R.id.ivBannner)));

        // A link that no installed app handles opens nothing, and the dashboard keeps running.
        shadowOf(dashboard.getApplication()).checkActivities(true);
        // Rebinds the card to the app at position 1, whose url opened fine before activity
        // checking was turned on.
        adapter.bindViewHolder(card, 1);
        assertNull(AppRun.click(dashboard, card.itemView));
        assertNull(AppRun.click(dashboard, first.findViewById(R.id.ivBannner)));
    }

    @Test
    public void buttonsOpenTheirScreensAndSitesAfterInterstitialStep() throws Exception {
        Activitylaunch dashboard = fetchWith();
        assertEquals(ActivityWhatsAppScreen.class.getName(),
                AppRun.click(dashboard, dashboard.findViewById(R.id.cvLocation)).getComponent().getClassName());
        assertEquals(ActivityWhatsAppHistory.class.getName(),
                AppRun.click(dashboard, dashboard.findViewById(R.id.cvHistory)).getComponent().getClassName());
        // The game and quiz sites are sent to the Chrome package; the developer page below has no
        // fixed package.
        AppRun.assertOpens(AppRun.click(dashboard, dashboard.findViewById(R.id.cvStart)),
                "https://www.gamezop.com/?id=YOUR_GAMEZOP_ID", "com.android.chrome");
        AppRun.assertOpens(AppRun.click(dashboard, dashboard.findViewById(R.id.cvQuiz)),
                "https://play44.qureka.com/", "com.android.chrome");
        AppRun.assertOpens(AppRun.click(dashboard, dashboard.findViewById(R.id.cvMore)),
                "https://play.google.com/store/apps/developer?id=Ringtone+Wallpaper", null);

        // Without Chrome the game and quiz sites open nothing, and the dashboard keeps running.
        shadowOf(dashboard.getApplication()).checkActivities(true);
        assertNull(AppRun.click(dashboard, dashboard.findViewById(R.id.cvStart)));
        assertNull(AppRun.click(dashboard, dashboard.findViewById(R.id.cvQuiz)));
    }
}
