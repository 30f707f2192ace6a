package com.zenteto.sendmessage.wadirectmessage.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Holds one listed app read by Gson from the JSON keys name, logo and url. The fields have no
 * setters, so the getters are the only way to read them.
 */
public class MoreApp implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("logo")
    @Expose
    private String logo;

    @SerializedName("url")
    @Expose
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
