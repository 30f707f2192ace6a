package com.appnext.base.b;

import android.content.Context;

/** Stand-in for an Appnext SDK set-up step (stubs/, not the SDK): it has nothing to set up here. */
public class d_2 {

    public static void init(Context context) {
    }
}
