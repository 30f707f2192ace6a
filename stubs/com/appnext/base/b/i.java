package com.appnext.base.b;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for Appnext's settings store (stubs/, not the SDK): values kept in SharedPreferences
 * "appnext_base".
 */
public class i {

    private static i a;
    private SharedPreferences b;

    public static i cG() {
        if (a == null) a = new i();
        return a;
    }

    public void init(Context context) {
        b = context.getSharedPreferences("appnext_base", Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        b.edit().putBoolean(key, value).commit();
    }

    public long getLong(String key, long defaultValue) {
        return b.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        b.edit().putLong(key, value).commit();
    }
}
