/*
 * Supplies a PermissionViewModel on invocation by reading it by type from the parameters given at
 * construction.
 */
package com.syvidex.bibitid.module

import com.syvidex.core.viewmodel.PermissionViewModel
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function0

internal class PermissionViewModelProvider(
    private val parametersHolder: ParametersHolder
) : Function0<PermissionViewModel> {

    override fun invoke(): PermissionViewModel = parametersHolder.get()

}
