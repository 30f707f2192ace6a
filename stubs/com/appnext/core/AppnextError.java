package com.appnext.core;

/** Stand-in for Appnext's ad error (stubs/, not the SDK). */
public class AppnextError {

    private final String errorMessage;

    public AppnextError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
