package com.appnext.base.b;

import com.appnext.base.a.b.c_2;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for Appnext's config reader (stubs/, not the SDK). */
public class e_2 {

    private static e_2 a;

    public static e_2 cz() {
        if (a == null) a = new e_2();
        return a;
    }

    // Reads a config such as {"key": "k", "method": "interval", "type": "interval"}; null when the
    // text is missing or is not such a config.
    public c_2 av(String json) {
        if (json == null) return null;
        try {
            JSONObject config = new JSONObject(json);
            return new c_2(config.getString("key"), config.optString("method", null),
                    config.optString("type", null));
        } catch (JSONException e) {
            return null;
        }
    }
}
