package com.syvidex.route.deeplink;

import androidx.navigation.NavOptions;

import kotlinx.coroutines.J_2;

/**
 * Subclasses share the nav options built here unless they override this method.
 */
public abstract class NavOptionsDeepLink extends FeatureDeepLink {
    @Override
    public NavOptions getNavOptions() {
        return J_2.i0(FeatureModalDeepLink$navOptions$1.INSTANCE);
    }
}
