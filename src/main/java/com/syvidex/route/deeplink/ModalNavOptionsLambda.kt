/*
 * Nav options block that hands ModalAnimLambda to anim as the navigation's animation settings.
 */
package com.syvidex.route.deeplink

import androidx.navigation.NavOptionsBuilder

internal class ModalNavOptionsLambda : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.anim(ModalAnimLambda())
    }
}
