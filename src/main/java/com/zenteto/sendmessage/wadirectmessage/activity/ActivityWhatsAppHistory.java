/*
 * Shows the history of numbers saved by ActivityWhatsAppScreen. onCreate reads the JSON list
 * stored under key "list" in the "Number" preferences and decodes it with Gson into SavedNumber
 * objects. It reverses the list so the newest entry comes first and hands it to HistoryAdapter;
 * when nothing is stored, an empty-state layout is shown instead. The other buttons go through the
 * AdManager singleton: one opens the number screen after an interstitial, two open external sites,
 * and a banner is loaded into its container.
 */
package com.zenteto.sendmessage.wadirectmessage.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenteto.sendmessage.wadirectmessage.R;
import com.zenteto.sendmessage.wadirectmessage.ads.AdManager;
import com.zenteto.sendmessage.wadirectmessage.adapter.HistoryAdapter;
import com.zenteto.sendmessage.wadirectmessage.model.SavedNumber;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

public class ActivityWhatsAppHistory extends AppCompatActivity {


    HistoryAdapter historyAdapter;
    RecyclerView historyList;
    LinearLayout emptyLayout;

    /**
     * Fills the rl_adview container through the shared AdManager; the container must already be
     * inflated, which is why this runs after setContentView.
     */
    private void showBannerAd() {
        LinearLayout adContainer = findViewById(R.id.rl_adview);
        AdManager.getInstance().loadBanner(this, adContainer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatapp_history);
        historyList = findViewById(R.id.rvHistory);
        emptyLayout = findViewById(R.id.llEm);


        historyList.setLayoutManager(new LinearLayoutManager(this));

        SharedPreferences sp = getSharedPreferences("Number", MODE_PRIVATE);
        String json = sp.getString("list", null);
        Type type = new TypeToken<ArrayList<SavedNumber>>() {
        }.getType();
        // Gson returns null for a null json string, which is what getString yields before anything
        // has been saved; that null selects the empty-state branch below.
        ArrayList<SavedNumber> numberList = new Gson().fromJson(json, type);



        if(numberList!=null){

            historyList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // Entries are appended in send order, so reversing puts the most recent first; for
            // example, stored [A, B, C] displays as C, B, A.
            Collections.reverse(numberList);
            historyAdapter = new HistoryAdapter(this, numberList);
            historyList.setAdapter(historyAdapter);
        }else {
            historyList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Navigation waits for the interstitial callback, so the screen opens only after
                // onComplete runs.
                AdManager.getInstance().showInterstitialThen(ActivityWhatsAppHistory.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        startActivity(new Intent(ActivityWhatsAppHistory.this, ActivityWhatsAppScreen.class));
                        // Finishing drops the history screen from the back stack, so back from the
                        // number screen skips over it.
                        finish();
                    }
                });

            }
        });
        showBannerAd();
        ImageView winQuizBtn = findViewById(R.id.ivWin);

        Glide.with(ActivityWhatsAppHistory.this).asGif().load(R.mipmap.ic_win).into(winQuizBtn);
        findViewById(R.id.ivWin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance().openQurekaSite(ActivityWhatsAppHistory.this);
            }
        });

        findViewById(R.id.ivPlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance().openGamezopSite(ActivityWhatsAppHistory.this);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
