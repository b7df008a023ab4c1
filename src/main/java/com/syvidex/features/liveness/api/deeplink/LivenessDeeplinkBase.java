/*
 * Base for liveness deep links. getNavOptions is final, so every subclass navigates with options
 * that navOptions builds anew on each call from the shared liveness builder block.
 */
package com.syvidex.features.liveness.api.deeplink;

import androidx.navigation.NavOptions;

import com.syvidex.route.deeplink.FeatureDeepLink;

import androidx.navigation.NavOptionsBuilderKt;

public abstract class LivenessDeeplinkBase extends FeatureDeepLink {

    @Override
    public final NavOptions getNavOptions() {
        return NavOptionsBuilderKt.navOptions(LivenessDeeplinkNavOptionsKt.getLivenessDeeplinkNavOptions());
    }
}
