/*
 * Lists MoreApp entries in a RecyclerView, with each row showing the app's name and a logo that
 * Glide loads from the item's logo address. Tapping a row opens that item's URL through a view
 * intent. Rows are inflated from row_more_app, and MoreAppViewHolder looks up their views once, so
 * binding only sets the text, the image and the listener.
 */
package com.zenteto.sendmessage.wadirectmessage.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenteto.sendmessage.wadirectmessage.R;
import com.zenteto.sendmessage.wadirectmessage.model.MoreApp;

import java.util.ArrayList;

public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.MoreAppViewHolder> {

    private Context context;
    /**
     * May be null; getItemCount() then reports 0, so no row is ever bound.
     */
    private ArrayList<MoreApp> items;

    public MoreAppAdapter(Context context, ArrayList<MoreApp> items) {
        this.items = items;
        this.context = context;
    }


    @Override
    public MoreAppViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_more_app, null);

        return new MoreAppViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MoreAppViewHolder viewHolder, final int position) {
        final MoreApp item = items.get(position);
        viewHolder.name.setText(item.getName());
        // A marquee ellipsize only scrolls a TextView that is selected, so long names can scroll
        // if the row layout asks for a marquee.
        viewHolder.name.setSelected(true);

        // The image request is tied to the adapter's context, not to the row view.
        Glide.with(context)
                .load(item.getLogo())
                .into(viewHolder.logo);


        // A new listener is set on every bind, replacing the one left from the row's previous
        // item.
        viewHolder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is looked up again by the bound position when tapped. Null or empty
                // values, or a link that no app handles, open nothing.
                String url = items.get(position).getUrl();
                if (url != null && !url.equalsIgnoreCase("")) {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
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

    /**
     * Finds the name, logo and card views once for each inflated row.
     */
    public class MoreAppViewHolder extends RecyclerView.ViewHolder {
        protected ImageView logo;
        protected TextView name;
        private CardView card;

        public MoreAppViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.tvName);
            logo = v.findViewById(R.id.ivSingerName);
            card = v.findViewById(R.id.cvMain);

        }
    }
}
