/*
 * Operations a WebView host exposes: loading and navigation, back and forward checks, script and
 * message passing, title updates, error reporting and opening external links.
 */
package com.syvidex.features.cyritra.presentation.webview;

public interface WebViewActions {

    void loadUrl(String url);

    void navigateTo(String route);

    void reload2();

    void goBack2();

    boolean canGoBack();

    void stopLoading();

    void postMessage(String message);

    void evaluateScript(String script);

    boolean canGoForward();

    boolean isLoading();

    void setTitle(String title);

    void onReceivedError(int error, String errorCode, String failedUrl);

    void openExternalLink(String url);
}
