package com.appnext.banners;

/** Stand-in for Appnext's banner sizes (stubs/, not the SDK). */
public enum BannerSize {
    BANNER
}
