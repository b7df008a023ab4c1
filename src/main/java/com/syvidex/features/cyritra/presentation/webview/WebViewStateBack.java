/*
 * Stateless WebView state with a single shared instance.
 */
package com.syvidex.features.cyritra.presentation.webview;

public final class WebViewStateBack extends WebViewState {

    /**
     * The private constructor makes this the only instance, but equals still accepts any
     * WebViewStateBack and the hash code is a fixed constant.
     */
    public static final WebViewStateBack INSTANCE = new WebViewStateBack();

    private WebViewStateBack() {
        super();
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return obj instanceof WebViewStateBack;
        }
        return true;
    }

    public int hashCode() {
        return 1278170424;
    }

    public String toString() {
        return "WebViewStateBack";
    }
}
