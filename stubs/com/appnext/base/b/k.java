package com.appnext.base.b;

import android.content.Context;
import android.provider.Settings;

/** Stand-in for Appnext's device checks (stubs/, not the SDK). */
public class k {

    // Whether the device limits ad tracking: the secure setting "limit_ad_tracking" is 1.
    public static boolean p(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "limit_ad_tracking", 0) == 1;
    }
}
