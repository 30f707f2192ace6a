/*
 * Fills image pages from a list of BannerAd items. z() inflates an empty page from row_silder, and
 * v() binds a page to a position: Glide loads the item's banner address into the page's ImageView,
 * and a tap opens the item's URL with a view intent.
 */
package com.zenteto.sendmessage.wadirectmessage.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenteto.sendmessage.wadirectmessage.R;
import com.zenteto.sendmessage.wadirectmessage.model.BannerAd;

import java.util.ArrayList;

public class BannerAdapter extends com.asksira.loopingviewpager.a<BannerAd> {

    /**
     * Used by z() to inflate pages and by the tap listener to start the intent; the same context
     * is also passed to the superclass constructor.
     */
    Context context;

    public BannerAdapter(Context context, ArrayList<BannerAd> dataList, boolean isInfinite) {
        super(context, dataList, isInfinite);
        this.context = context;
    }

    @Override
    protected void v(View view, final int position) {
        ImageView ivBannner = view.findViewById(R.id.ivBannner);
        // Glide.with(view) ties the image load to the lifecycle of whatever hosts the page view.
        Glide.with(view).load(c.get(position).getBanner()).into(ivBannner);


        // The listener keeps the bound position and reads that item's URL again at tap time.
        ivBannner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = c.get(position).getUrl();
                // A null or empty URL makes the tap do nothing. Any other value is parsed and
                // handed to whichever activity handles a view intent; if none does, nothing opens.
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
    protected View z() {
        return LayoutInflater.from(context).inflate(R.layout.row_silder, null);
    }

}
