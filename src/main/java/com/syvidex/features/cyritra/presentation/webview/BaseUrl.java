/*
 * WebView state carrying one flag, fixed at construction and read through getFlagEnabled.
 */
package com.syvidex.features.cyritra.presentation.webview;

public class BaseUrl extends WebViewState {
    public final boolean flagEnabled;

    public BaseUrl(boolean isFlagEnabled) {
        super();
        this.flagEnabled = isFlagEnabled;
    }

    public final boolean getFlagEnabled() {
        return this.flagEnabled;
    }
}
