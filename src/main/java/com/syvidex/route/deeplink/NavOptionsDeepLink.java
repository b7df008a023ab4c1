/*
 * Deep link base that builds its NavOptions with navOptions and a ModalNavOptionsLambda block,
 * fresh on every call.
 */
package com.syvidex.route.deeplink;

import androidx.navigation.NavOptions;

import androidx.navigation.NavOptionsBuilderKt;

public abstract class NavOptionsDeepLink extends FeatureDeepLink {
    @Override
    public NavOptions getNavOptions() {
        return NavOptionsBuilderKt.navOptions(new ModalNavOptionsLambda());
    }
}
