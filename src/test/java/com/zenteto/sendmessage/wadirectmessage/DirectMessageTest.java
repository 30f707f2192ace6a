/*
 * Tests the direct-message screen opened from the dashboard's cvLocation button. Send builds a
 * WhatsApp chat link from the picker's country code and the typed digits, and stores each sent
 * number in a JSON list under "list" in the "Number" preferences. An empty field shows a dialog,
 * and a missing WhatsApp shows a toast and saves nothing. Save Contact starts a contact insert,
 * and Clear empties the field. After a resume, the last-number card shows the newest send.
 */
package com.zenteto.sendmessage.wadirectmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hbb20.CountryCodePicker;
import com.zenteto.sendmessage.wadirectmessage.model.SavedNumber;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DirectMessageTest {

    /**
     * Registers a package named com.whatsapp with Robolectric's package manager so the screen
     * finds WhatsApp installed.
     */
    static void installWhatsApp(Activity activity) {
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(whatsApp);
    }

    /** The direct-message screen, opened from the dashboard's button. */
    static ActivityController<? extends Activity> directScreenController() throws Exception {
        Activity dashboard = AppRun.launch();
        // Returns the controller rather than the activity so a test can drive lifecycle steps such
        // as pause and resume.
        return AppRun.start(AppRun.click(dashboard, dashboard.findViewById(R.id.cvLocation)));
    }

    static Activity directScreen() throws Exception {
        return directScreenController().get();
    }

    static List<SavedNumber> saved(Activity activity) {
        // Null when nothing was ever saved; Gson returns null for a null string, which the
        // missing-WhatsApp test checks.
        String json = activity.getSharedPreferences("Number", Activity.MODE_PRIVATE).getString("list", null);
        return new Gson().fromJson(json, new TypeToken<ArrayList<SavedNumber>>() {}.getType());
    }

    static Intent send(Activity screen, String number) {
        ((EditText) screen.findViewById(R.id.inputField)).setText(number);
        // The Send button is found by its text, and the returned intent is null when nothing was
        // started.
        return AppRun.click(screen, AppRun.withText(screen.findViewById(android.R.id.content), "Send"));
    }

    @Test
    public void sendSavesNumberAndOpensChatInWhatsApp() throws Exception {
        Activity screen = directScreen();
        installWhatsApp(screen);
        // The code is read back from the picker so the expected link follows whatever country it
        // selected.
        String code = ((CountryCodePicker) screen.findViewById(R.id.cpp)).getSelectedCountryCode();
        // The phone parameter is the code followed directly by the digits; with code 1 it would be
        // 12025550143.
        AppRun.assertOpens(send(screen, "2025550143"), "https://api.whatsapp.com/send?phone=" + code + "2025550143", "com.whatsapp");
        send(screen, "2025550199");
        List<SavedNumber> numbers = saved(screen);
        assertEquals(2, numbers.size());
        // The number is stored with a leading plus and the phone without it, for example
        // "+12025550143" and "12025550143" for code 1.
        assertEquals("+" + code + "2025550143", numbers.get(0).getNumber());
        assertEquals(code + "2025550143", numbers.get(0).getPhone());
        // The date is stored as year-month-day and hours:minutes:seconds, for example "2020-01-31
        // 09:05:07".
        assertTrue(numbers.get(1).getDate().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void emptyFieldShowsDialogAndMissingWhatsAppShowsToast() throws Exception {
        Activity screen = directScreen();
        // An empty field starts nothing and shows a dialog with this message.
        assertNull(send(screen, ""));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Please Enter A Number", message.getText().toString());

        // WhatsApp was not installed in this test, so the send starts nothing.
        assertNull(send(screen, "2025550143"));
        assertEquals("Whatsapp is not installed on your device", ShadowToast.getTextOfLatestToast());
        // The failed sends stored no list, so saved() returns null.
        assertNull(saved(screen));
    }

    @Test
    public void saveContactAndClear() throws Exception {
        Activity screen = directScreen();
        View root = screen.findViewById(android.R.id.content);
        EditText field = screen.findViewById(R.id.inputField);
        field.setText("2025550143");
        Intent insert = AppRun.click(screen, AppRun.withText(root, "Save Contact"));
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(ContactsContract.RawContacts.CONTENT_TYPE, insert.getType());
        String code = ((CountryCodePicker) screen.findViewById(R.id.cpp)).getSelectedCountryCode();
        // The contact's phone is the plus sign, the picker's code and the typed digits.
        assertEquals("+" + code + "2025550143", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        // After a send has registered the field with the picker (which then spaces the digits
        // out), the digits still appear once.
        send(screen, "2025550143");
        insert = AppRun.click(screen, AppRun.withText(root, "Save Contact"));
        // Spaces are removed before comparing, because the picker may space the digits out.
        assertEquals("+" + code + "2025550143", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE).replace(" ", ""));

        AppRun.click(screen, AppRun.withText(root, "Clear"));
        assertEquals("", field.getText().toString());
        // After Clear, Save Contact starts nothing and shows a dialog instead.
        assertNull(AppRun.click(screen, AppRun.withText(root, "Save Contact")));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void lastNumberCardShowsNewestSendAndReopensIt() throws Exception {
        ActivityController<? extends Activity> controller = directScreenController();
        Activity screen = controller.get();
        View card = screen.findViewById(R.id.llNum);
        // With no saved number yet, the last-number card is hidden.
        assertEquals(View.GONE, card.getVisibility());
        installWhatsApp(screen);
        send(screen, "2025550143");
        send(screen, "2025550199");
        // The card is only refreshed when the screen resumes, so a pause and resume are needed
        // after sending.
        controller.pause().resume();
        assertEquals(View.VISIBLE, card.getVisibility());
        // New numbers are appended, so index 1 holds the second and newest send.
        SavedNumber newest = saved(screen).get(1);
        assertEquals(newest.getNumber(), ((TextView) screen.findViewById(R.id.tvNumber)).getText().toString());
        assertEquals(newest.getDate(), ((TextView) screen.findViewById(R.id.tvDate)).getText().toString());
        // Tapping the card's send view reopens the chat for the stored phone in WhatsApp.
        AppRun.assertOpens(AppRun.click(screen, screen.findViewById(R.id.tvSendNumber)),
                "https://api.whatsapp.com/send?phone=" + newest.getPhone(), "com.whatsapp");
    }
}
