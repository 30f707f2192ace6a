/*
 * Dashboard opened from the splash screen. On creation it posts the package name to a remote
 * endpoint, and the JSON reply drives three things. Those are an optional update prompt, the
 * static moreApps list shown here and reused by ActivityExit, and the static bannerAds shown in a
 * looping pager. Most tiles show an interstitial through AdManager and act only in its completion
 * callback. Back opens ActivityExit for a result with request code 1001, and onActivityResult
 * closes the dashboard only when that screen returns RESULT_OK.
 */
package com.zenteto.sendmessage.wadirectmessage.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.zenteto.sendmessage.wadirectmessage.R;
import com.zenteto.sendmessage.wadirectmessage.ads.AdManager;
import com.zenteto.sendmessage.wadirectmessage.adapter.BannerAdapter;
import com.zenteto.sendmessage.wadirectmessage.adapter.MoreAppAdapter;
import com.zenteto.sendmessage.wadirectmessage.model.BannerAd;
import com.zenteto.sendmessage.wadirectmessage.model.MoreApp;
import com.google.gson.Gson;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activitylaunch extends AppCompatActivity {
    RecyclerView moreAppList;
    /**
     * Static so ActivityExit can read the same list without a reference to this activity; it is
     * cleared and refilled on each successful object reply.
     */
    public static ArrayList<MoreApp> moreApps = new ArrayList<>();
    public static ArrayList<BannerAd> bannerAds = new ArrayList<>();
    BannerAdapter bannerAdapter;
    LoopingViewPager bannerPager;
    /**
     * Set from the server's hard_update flag in the success handler.
     */
    boolean hardUpdate;

    /**
     * Shows a progress dialog that cannot be cancelled while the request runs; each overridden
     * success and failure callback dismisses it, so no handled outcome leaves the screen blocked.
     */
    public void fetchMoreApps() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        // The timeout is in milliseconds, so the dialog can stay up for as long as 50 seconds on a
        // stalled connection.
        asyncHttpClient.setTimeout(50000);

        RequestParams requestParams = new RequestParams();

        requestParams.put("package",getPackageName());
        asyncHttpClient.post("https://shareapp.example/getMoreApps", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                super.onFailure(statusCode, headers, response, throwable);
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Dismissed before parsing, so a malformed body still unblocks the screen; a
                // JSONException from any missing key stops parsing at that point, and the adapters
                // below are then not attached.
                progressDialog.dismiss();
                try {
                    // Clearing first keeps a repeated fetch from duplicating entries in the shared
                    // static lists.
                    moreApps.clear();
                    bannerAds.clear();
                    JSONObject dataObject = response.getJSONObject("data");
                    String updateStatus = dataObject.getString("update_status");
                    dataObject.getString("api_url");
                    String redirectUrl = dataObject.getString("redirect_url");
                    String currentVersionCode = dataObject.getString("version_code");
                    hardUpdate = dataObject.getBoolean("hard_update");
                    // Status "1" asks for an optional update and "2" for a forced one; any other
                    // value skips the prompt, and the prompt also appears only when the server's
                    // version_code string differs from "1".
                    if (updateStatus.equalsIgnoreCase("1") || updateStatus.equalsIgnoreCase("2")) {
                        if(!currentVersionCode.equalsIgnoreCase("1")) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(Activitylaunch.this);
                            alertDialog.setTitle("Update App");
                            alertDialog.setMessage("Please Update App and Enjoy New Functionality");
                            // For status 2, back and outside taps cannot dismiss the dialog and
                            // the Try Later button is left off, so OK is the only way out.
                            if (updateStatus.equalsIgnoreCase("2"))
                                alertDialog.setCancelable(false);
                            else
                                alertDialog.setCancelable(true);
                            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    try {
                                        // redirect_url is used as a store package id; the market
                                        // scheme opens the store app, and when nothing handles it
                                        // the web store URL is tried instead. The dashboard
                                        // finishes in either case.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + redirectUrl)));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + redirectUrl)));
                                    }
                                    finish();
                                }
                            });
                            if (!updateStatus.equalsIgnoreCase("2"))
                                alertDialog.setNegativeButton("Try Later", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                    }
                                });
                            alertDialog.show();
                        }
                    }
                    // Each element is re-serialized and mapped by Gson onto the model class; a
                    // missing moreApp or bannerAds array throws and skips the adapter setup.
                    JSONArray moreAppArray = dataObject.getJSONArray("moreApp");
                    for (int i = 0; i < moreAppArray.length(); i++) {
                        JSONObject jsonObject = moreAppArray.getJSONObject(i);
                        MoreApp moreApp = new Gson().fromJson(jsonObject.toString(),MoreApp.class);
                        moreApps.add(moreApp);
                    }
                    JSONArray bannerAdArray = dataObject.getJSONArray("bannerAds");
                    for (int i = 0; i < bannerAdArray.length(); i++) {
                        JSONObject jsonObject = bannerAdArray.getJSONObject(i);
                        BannerAd bannerAd = new Gson().fromJson(jsonObject.toString(), BannerAd.class);
                        bannerAds.add(bannerAd);
                    }

                    MoreAppAdapter moreAppAdapter = new MoreAppAdapter(Activitylaunch.this, moreApps);
                    moreAppList.setAdapter(moreAppAdapter);
                    // 50 px of side padding with clipping off lets neighbouring banner pages show
                    // at the edges of the current one.
                    bannerPager.setClipToPadding(false);
                    bannerPager.setPadding(50, 0, 50, 0);
                    bannerAdapter = new BannerAdapter(Activitylaunch.this, bannerAds, true);
                    bannerPager.setAdapter(bannerAdapter);


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 1001) {
                if (resultCode == RESULT_OK) {
                    finish();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        startActivityForResult(new Intent(this, ActivityExit.class), 1001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        moreAppList = findViewById(R.id.rvMoreapp);
        bannerPager = findViewById(R.id.viewpager);

        // A one-column grid behaves as a vertical list; the adapter is attached later, from the
        // fetch callback.
        moreAppList.setLayoutManager(new GridLayoutManager(this, 1));

        // The fetch is asynchronous, so the listeners below are wired while the request is still
        // in flight.
        fetchMoreApps();
        findViewById(R.id.cvLocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each ad-gated tile starts its destination only inside onComplete, so navigation
                // waits until AdManager reports that the interstitial step is done.
                AdManager.getInstance().showInterstitialThen(Activitylaunch.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        startActivity(new Intent(Activitylaunch.this, ActivityWhatsAppScreen.class));
                    }
                });
            }
        });

        findViewById(R.id.cvStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AdManager.getInstance().showInterstitialThen(Activitylaunch.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        AdManager.getInstance().openGamezopSite(Activitylaunch.this);
                    }
                });

            }
        });

        findViewById(R.id.cvHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance().showInterstitialThen(Activitylaunch.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        startActivity(new Intent(Activitylaunch.this, ActivityWhatsAppHistory.class));

                    }
                });
            }
        });

        findViewById(R.id.cvQuiz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AdManager.getInstance().showInterstitialThen(Activitylaunch.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        AdManager.getInstance().openQurekaSite(Activitylaunch.this);
                    }
                });

            }
        });

        findViewById(R.id.cvMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store's developer page directly, with no interstitial.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Ringtone+Wallpaper")));
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
