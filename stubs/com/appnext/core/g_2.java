package com.appnext.core;

import android.util.Log;

/** Stand-in for Appnext's error log (stubs/, not the SDK). */
public class g_2 {

    // Logs the error.
    public static void c(Throwable throwable) {
        Log.e("Appnext", "error", throwable);
    }
}
