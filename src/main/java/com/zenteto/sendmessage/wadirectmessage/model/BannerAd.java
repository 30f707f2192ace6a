/*
 * Holds one banner entry read by Gson: the JSON keys banner and url fill the image address and the
 * link target, which are exposed only through getters.
 */
package com.zenteto.sendmessage.wadirectmessage.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BannerAd implements Serializable {

    @SerializedName("banner")
    @Expose
    private String banner;

    @SerializedName("url")
    @Expose
    private String url;

    public String getBanner() {
        return banner;
    }

    public String getUrl() {
        return url;
    }
}
