/*
 * Exit confirmation screen opened for a result. It lists the static moreApps collection that
 * Activitylaunch fills from its server reply, then reports the user's yes or no back to the caller
 * through the activity result and closes itself.
 */
package com.zenteto.sendmessage.wadirectmessage.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenteto.sendmessage.wadirectmessage.R;
import com.zenteto.sendmessage.wadirectmessage.adapter.MoreAppAdapter;

public class ActivityExit extends AppCompatActivity {
    RecyclerView moreAppList;
    MoreAppAdapter moreAppAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);

        moreAppList = findViewById(R.id.rvMoreapp);
        moreAppList.setLayoutManager(new GridLayoutManager(this, 1));
        // Reuses the shared static list instead of fetching again, so the grid stays empty if the
        // launch screen's request never succeeded.
        moreAppAdapter = new MoreAppAdapter(this, Activitylaunch.moreApps);
        moreAppList.setAdapter(moreAppAdapter);

        findViewById(R.id.tvYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Activitylaunch finishes itself on RESULT_OK; RESULT_CANCELED leaves it open.
                setResult(RESULT_OK);
                finish();
            }
        });

        findViewById(R.id.tvNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

    }
}
