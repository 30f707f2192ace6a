package com.appnext.base.a.a;

import android.content.Context;

/** Stand-in for an Appnext SDK set-up step (stubs/, not the SDK): it has nothing to set up here. */
public class a {

    public static void g(Context context) {
    }
}
