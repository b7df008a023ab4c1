/*
 * Builds an AdditionalVariableUtils whose baseUrlRepository is resolved from the Koin scope, and
 * ignores the ParametersHolder argument.
 */
package com.syvidex.features.cyritra.module

import com.syvidex.features.cyritra.utils.js.AdditionalVariableUtils
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class AdditionalVariableUtilsFactory : Function2<Scope, ParametersHolder, AdditionalVariableUtils> {
    override fun invoke(scope: Scope, it: ParametersHolder): AdditionalVariableUtils {
        return AdditionalVariableUtils(baseUrlRepository = scope.get())
    }
}
