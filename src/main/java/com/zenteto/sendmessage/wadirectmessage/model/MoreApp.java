package com.zenteto.sendmessage.wadirectmessage.model;

import java.io.Serializable;

/**
 * One entry in the app list. A null or empty url makes its card ignore taps.
 */
public class MoreApp implements Serializable {

    @e.b.b.v.c_2("name")
    @e.b.b.v.a
    private String name;

    @e.b.b.v.c_2("logo")
    @e.b.b.v.a
    private String logo;

    @e.b.b.v.c_2("url")
    @e.b.b.v.a
    private String url;


    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
