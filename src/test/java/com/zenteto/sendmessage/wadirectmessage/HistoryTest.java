/*
 * Robolectric tests of the history screen, which is opened from the dashboard's cvHistory card.
 * The first test saves two numbers through the send screen, then checks the list order, the chat
 * link a row opens, and the toast shown once the chat package is removed. The second test starts
 * with no saved numbers and checks the empty view, the banner, the polled GIF image, the two links
 * opened in a browser package, and both ways of leaving the screen.
 */
package com.zenteto.sendmessage.wadirectmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.zenteto.sendmessage.wadirectmessage.activity.ActivityWhatsAppScreen;
import com.zenteto.sendmessage.wadirectmessage.model.SavedNumber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Each call clicks the dashboard card and opens a new history screen, so the screen reads
     * whatever was saved before the call.
     */
    private static Activity history(Activity dashboard) throws Exception {
        return AppRun.open(AppRun.click(dashboard, dashboard.findViewById(R.id.cvHistory)));
    }

    @Test
    public void listsSavedNumbersNewestFirstAndRowOpensChat() throws Exception {
        Activity dashboard = AppRun.launch();
        Activity screen = AppRun.open(AppRun.click(dashboard, dashboard.findViewById(R.id.cvLocation)));
        DirectMessageTest.installWhatsApp(screen);
        // The two sends come before history is opened, so the adapter is built from both saved
        // entries.
        DirectMessageTest.send(screen, "2025550143");
        DirectMessageTest.send(screen, "2025550199");
        Activity history = history(dashboard);
        RecyclerView list = history.findViewById(R.id.rvHistory);
        assertEquals(View.GONE, history.findViewById(R.id.llEm).getVisibility());
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        // The test creates and binds row 0 (view type 0) by hand instead of laying out the
        // RecyclerView.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        // Index 1 is the second number saved, 2025550199. Row 0 must show it, which is what newest
        // first means here.
        SavedNumber newest = DirectMessageTest.saved(history).get(1);
        assertEquals(newest.getNumber(), ((TextView) row.itemView.findViewById(R.id.tvNumber)).getText().toString());
        // The row shows getNumber(), but the link it opens is built from getPhone().
        AppRun.assertOpens(AppRun.click(history, row.itemView),
                "https://api.whatsapp.com/send?phone=" + newest.getPhone(), "com.whatsapp");

        // Once the package is removed from the shadow package manager, the same row click starts
        // nothing and shows a toast instead.
        shadowOf(history.getPackageManager()).deletePackage("com.whatsapp");
        assertNull(AppRun.click(history, row.itemView));
        assertEquals("Whatsapp is not installed on your device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyHistoryWithBannerQuizGameBackAndNewMessage() throws Exception {
        // A fresh launch with nothing sent, so the history is empty.
        Activity history = history(AppRun.launch());
        assertEquals(View.VISIBLE, history.findViewById(R.id.llEm).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.rvHistory).getVisibility());

        LinearLayout banner = history.findViewById(R.id.rl_adview);
        // Idles the main looper so work the banner posted runs before the check.
        AppRun.idle();
        assertNotNull(banner.findViewById(R.id.callmyapp));

        ImageView win = history.findViewById(R.id.ivWin);
        // Glide loads the GIF off the main thread, so idling alone may not finish it. The loop
        // polls at most 200 times with a 25 ms sleep, about 5 s, before the assertion.
        for (int i = 0; i < 200 && !(win.getDrawable() instanceof GifDrawable); i++) {
            AppRun.idle();
            Thread.sleep(25);
        }
        assertTrue(win.getDrawable() instanceof GifDrawable);
        AppRun.assertOpens(AppRun.click(history, win), "https://play44.qureka.com/", "com.android.chrome");
        AppRun.assertOpens(AppRun.click(history, history.findViewById(R.id.ivPlay)),
                "https://www.gamezop.com/?id=YOUR_GAMEZOP_ID", "com.android.chrome");

        AppRun.click(history, history.findViewById(R.id.ivBack));
        // The back button finishes the screen.
        assertTrue(history.isFinishing());
        // A new history screen is opened because the previous one is finishing.
        history = history(AppRun.launch());
        // The button must start ActivityWhatsAppScreen, and it finishes history too.
        assertEquals(ActivityWhatsAppScreen.class.getName(),
                AppRun.click(history, history.findViewById(R.id.button)).getComponent().getClassName());
        assertTrue(history.isFinishing());
    }
}
