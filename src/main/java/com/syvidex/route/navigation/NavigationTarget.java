package com.syvidex.route.navigation;

import com.syvidex.route.deeplink.FeatureDeepLink;

/**
 * The host that bridge handlers open screens through.
 */
public interface NavigationTarget {
    void openDeepLink(FeatureDeepLink featureDeepLink);
}
