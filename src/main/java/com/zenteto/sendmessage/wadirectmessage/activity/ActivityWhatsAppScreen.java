/*
 * Lets the user message a number without saving it as a contact. The user types a number beside a
 * country-code picker, and contactOnWhatsApp combines the two. It appends a timestamped
 * SavedNumber to the JSON list in the "Number" preferences and opens the send URL restricted to
 * the WhatsApp package. SaveContact instead opens the system contact-insert screen with the
 * prefixed number. onResume rereads the stored list each time the screen returns, so the card
 * always shows the latest number, and tapping its send text reopens a chat with that number.
 */
package com.zenteto.sendmessage.wadirectmessage.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.zenteto.sendmessage.wadirectmessage.R;
import com.zenteto.sendmessage.wadirectmessage.model.SavedNumber;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hbb20.CountryCodePicker;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ActivityWhatsAppScreen extends AppCompatActivity {


    TextView numberText;
    TextView dateText;
    TextView sendNumberText;
    CardView numberCard;

    /**
     * Checks installation by asking PackageManager for the package info; a NameNotFoundException
     * means the app is absent and yields false.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }

    /**
     * Both number actions show this when the input is empty; the dialog is cancelable, so back or
     * an outside tap dismisses it.
     */
    public void showEmptyNumberDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle("Error");
        builder.setMessage("Please Enter A Number");

        Dialog dialog = builder.create();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    //    edit text for number input
    private EditText numberInput = null;

    //    saving given number as Contact
    public void SaveContact(View view) {
        // Only emptiness is checked; any other text, spaces included, goes to the contact screen
        // unchanged.
        if (((EditText) findViewById(R.id.inputField)).getText().toString().isEmpty()) {
            showEmptyNumberDialog();
        } else {
            Intent i = new Intent(Intent.ACTION_INSERT);
            i.setType(ContactsContract.RawContacts.CONTENT_TYPE); // Create new contact
            numberInput = findViewById(R.id.inputField);
            CountryCodePicker ccp = findViewById(R.id.cpp);
            // The contact number is the picker's country code with plus followed by the raw input
            // text.
            i.putExtra(ContactsContract.Intents.Insert.PHONE, ccp.getSelectedCountryCodeWithPlus() + numberInput.getText()); // Sets the phone number
            startActivity(i);
        }

    }

    public void clearNumber(View view) {
        ((EditText) findViewById(R.id.inputField)).setText("");
    }


    public void contactOnWhatsApp(View view) {
        EditText numberField = findViewById(R.id.inputField); /* edittext for phone number */

        String toNumber = numberField.getText().toString();

        if (toNumber.isEmpty()) {
            showEmptyNumberDialog();
        } else {

            CountryCodePicker ccp = findViewById(R.id.cpp);
            // Registering the field lets the picker join its selected country code with the
            // field's text; getFullNumber returns that without a plus, which is the form the send
            // URL takes.
            ccp.registerCarrierNumberEditText(numberField);
            String currentFullNumber = ccp.getFullNumber();

            if (isAppInstalled("com.whatsapp")) {
                SharedPreferences sp = getSharedPreferences("Number", MODE_PRIVATE);
                SharedPreferences.Editor ed = sp.edit();
                // The whole list is read, extended and written back on every send; before the
                // first save Gson yields null, hence the fresh empty list.
                String json = getSharedPreferences("Number", MODE_PRIVATE).getString("list", null);
                Type type = new TypeToken<ArrayList<SavedNumber>>() {
                }.getType();
                ArrayList<SavedNumber> numbers = new Gson().fromJson(json, type);
                if (numbers == null) {
                    numbers = new ArrayList<>();
                }
                Calendar calendar = Calendar.getInstance();
                System.out.println("Current time => " + calendar.getTime());
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String formattedDate = df.format(calendar.getTime());
                // Stores the plus-prefixed form, a yyyy-MM-dd HH:mm:ss timestamp and the plain
                // digits; for example, code 91 with input 9876543210 gives +919876543210 and
                // 919876543210.
                numbers.add(new SavedNumber(ccp.getFullNumberWithPlus(), formattedDate, currentFullNumber));
                ed.putString("list", new Gson().toJson(numbers));
                // commit writes synchronously before the chat opens, so onResume and the history
                // screen read the new entry.
                ed.commit();
                Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + currentFullNumber));
                // Restricting the intent to this package stops a browser or chooser from handling
                // the URL, which is why installation is checked first.
                sendIntent.setPackage("com.whatsapp");
                startActivity(sendIntent);

            } else // if caller don't have Whatsapp app then show this toast
                Toast.makeText(this, "Whatsapp is not installed on your device", Toast.LENGTH_SHORT).show();

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatappdirect);

        numberText = findViewById(R.id.tvNumber);
        numberCard = findViewById(R.id.llNum);
        dateText = findViewById(R.id.tvDate);
        sendNumberText = findViewById(R.id.tvSendNumber);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread on every resume so the card reflects sends made since the screen was last
        // visible.
        String json = getSharedPreferences("Number", MODE_PRIVATE).getString("list", null);
        Type type = new TypeToken<ArrayList<SavedNumber>>() {
        }.getType();
        ArrayList<SavedNumber> numberList = new Gson().fromJson(json, type);
        if(numberList!=null){
            numberCard.setVisibility(View.VISIBLE);
            // The last element is the latest send, because contactOnWhatsApp appends to the end.
            SavedNumber savedNumber = numberList.get(numberList.size()-1);
            if(savedNumber!=null){
                numberText.setText(savedNumber.getNumber());
                dateText.setText(savedNumber.getDate());

                // The listener is replaced on each resume and captures the current latest entry,
                // so a resend targets the number on display.
                sendNumberText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isAppInstalled("com.whatsapp")) {
                            Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + savedNumber.getPhone()));
                            sendIntent.setPackage("com.whatsapp");
                            startActivity(sendIntent);

                        } else // if caller don't have Whatsapp app then show this toast
                            Toast.makeText(ActivityWhatsAppScreen.this, "Whatsapp is not installed on your device", Toast.LENGTH_SHORT).show();

                    }
                });

            }
        }else {
            numberCard.setVisibility(View.GONE);
        }

    }

}
