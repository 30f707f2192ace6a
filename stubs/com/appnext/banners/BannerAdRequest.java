package com.appnext.banners;

/** Stand-in for Appnext's banner request (stubs/, not the SDK): carries nothing here. */
public class BannerAdRequest {
}
