/*
 * Supplies a new one-element list holding the DefaultDocumentState object on each call, shaped as
 * a Koin definition.
 */
package com.syvidex.features.ixrano.module

import documentstate.DefaultDocumentState
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object IxraNoDefaultFactory: Function2<Scope, ParametersHolder, List<DefaultDocumentState>> {

    override fun invoke(scope: Scope, parameters: ParametersHolder) = listOf(DefaultDocumentState)
}
