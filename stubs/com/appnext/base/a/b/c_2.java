package com.appnext.base.a.b;

/** Stand-in for an Appnext operation config (stubs/, not the SDK). */
public class c_2 {

    private final String key;
    private final String method;
    private final String type;

    public c_2(String key, String method, String type) {
        this.key = key;
        this.method = method;
        this.type = type;
    }

    // How the operation is run, e.g. "monitoring".
    public String bf() {
        return method;
    }

    // How often it is run, e.g. "interval".
    public String bh() {
        return type;
    }

    public String getKey() {
        return key;
    }
}
