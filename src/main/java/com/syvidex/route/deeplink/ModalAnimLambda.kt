/*
 * Animation block for nav options that sets only enter and popExit, leaving exit and popEnter
 * unset.
 */
package com.syvidex.route.deeplink

import androidx.navigation.AnimBuilder

internal class ModalAnimLambda : Function1<AnimBuilder, Unit> {
    override fun invoke(builder: AnimBuilder) {
        builder.apply {
            enter = 2130772019
            popExit = 2130772022
        }
    }
}
