/*
 * Shows saved phone numbers in a RecyclerView, with each row displaying a number and its date
 * text. Tapping a row first asks the package manager whether a hard-coded messaging package is
 * installed. If it is, a send link built from the row's phone is opened inside that package; if
 * not, a short toast reports it. Rows are inflated from row_number, and NumberViewHolder looks up
 * their views once so binding only sets text and the click listener.
 */
package com.zenteto.sendmessage.wadirectmessage.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenteto.sendmessage.wadirectmessage.R;
import com.zenteto.sendmessage.wadirectmessage.model.SavedNumber;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.NumberViewHolder> {

    private Context context;
    /**
     * May be null; getItemCount() then reports 0, so no row is ever bound.
     */
    private ArrayList<SavedNumber> items;

    public HistoryAdapter(Context context, ArrayList<SavedNumber> items) {
        this.items = items;
        this.context = context;
    }


    /**
     * Returns false only when the package manager reports the package as unknown.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed = true;
        try {
            // Only whether this lookup throws matters; the returned package info is discarded.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }


    @Override
    public NumberViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_number, null);

        return new NumberViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NumberViewHolder viewHolder, final int position) {
        final SavedNumber item = items.get(position);
        // The displayed number and the phone used in the link are separate SavedNumber fields.
        viewHolder.number.setText(item.getNumber());
        viewHolder.date.setText(item.getDate());

        viewHolder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAppInstalled("com.whatsapp")) {
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    // The phone is appended exactly as given: a phone of 15551234567 becomes the
                    // phone query value unchanged, with nothing stripped or encoded.
                    String url = "https://api.whatsapp.com/send?phone=" + item.getPhone();
                    sendIntent.setData(Uri.parse(url));
                    // Pinning the intent to that package leaves it as the only possible handler,
                    // which is why the installation check above runs first.
                    sendIntent.setPackage("com.whatsapp");
                    context.startActivity(sendIntent);
                } else {
                    Toast.makeText(context, "Whatsapp is not installed on your device", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    public class NumberViewHolder extends RecyclerView.ViewHolder {
        protected TextView number;
        protected TextView date;
        private CardView card;

        public NumberViewHolder(View v) {
            super(v);
            number = v.findViewById(R.id.tvNumber);
            date = v.findViewById(R.id.tvDate);
            card = v.findViewById(R.id.cvMain);
        }
    }
}
