package com.appnext.core.callbacks;

/** Stand-in for Appnext's ad callback (stubs/, not the SDK). */
public interface OnAdClosed {
    void onAdClosed();
}
