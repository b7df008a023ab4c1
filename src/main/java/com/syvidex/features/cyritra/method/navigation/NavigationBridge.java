package com.syvidex.features.cyritra.method.navigation;

/**
 * Declares navigation operations an implementer supplies, from stepping back or home to opening
 * pages and reloading.
 */
public interface NavigationBridge {
    void finish();

    void goBack();

    void goHome();

    void navigateUp();

    void openLink(String str);

    void openWebPage(String str, String str2);

    void reload();
}
