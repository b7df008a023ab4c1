/*
 * Provides a NavigationTarget on invocation by reading it by type from the held parameters.
 */
package com.syvidex.bibitid.module

import com.syvidex.route.navigation.NavigationTarget
import org.koin.core.parameter.ParametersHolder

internal class NavigationListenerProvider(
    private val parametersHolder: ParametersHolder
) : () -> NavigationTarget {

    override fun invoke(): NavigationTarget = parametersHolder.get()

}
