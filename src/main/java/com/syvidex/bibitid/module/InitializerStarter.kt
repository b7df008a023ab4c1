/*
 * Starts the Initializer taken by type from the stored parameters when invoked as a no-argument
 * function.
 */
package com.syvidex.bibitid.module

import initializer.Initializer
import org.koin.core.parameter.ParametersHolder

internal class InitializerStarter(private val parametersHolder: ParametersHolder) : Function0<Unit> {

    override fun invoke() {
        parametersHolder.get<Initializer>().start()
    }

}
