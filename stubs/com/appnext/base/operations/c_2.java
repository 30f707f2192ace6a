package com.appnext.base.operations;

import android.os.Bundle;
import android.util.Log;

import com.appnext.base.b.i;

/**
 * Stand-in for Appnext's operation runner (stubs/, not the SDK): an operation here only logs that
 * it ran and stores its config's "<key>_lastupdate" time.
 */
public class c_2 {

    private static c_2 a;

    public static c_2 bG() {
        if (a == null) a = new c_2();
        return a;
    }

    public void a(String operation, com.appnext.base.a.b.c_2 config, Bundle extras) {
        Log.i("OperationService", "operation " + operation + " ran");
        i.cG().putLong(config.getKey() + "_lastupdate", System.currentTimeMillis());
    }
}
