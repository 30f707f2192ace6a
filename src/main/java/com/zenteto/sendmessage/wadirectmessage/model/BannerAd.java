package com.zenteto.sendmessage.wadirectmessage.model;

import java.io.Serializable;

/**
 * Holds a banner image and its click-through URL. A null or empty url disables the click.
 */
public class BannerAd implements Serializable {

    @e.b.b.v.c_2("banner")
    @e.b.b.v.a
    private String banner;

    @e.b.b.v.c_2("url")
    @e.b.b.v.a
    private String url;

    public String getBanner() {
        return banner;
    }

    public String getUrl() {
        return url;
    }
}
