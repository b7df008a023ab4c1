/*
 * Resolves a ResourceHelper from the stored Koin scope each time it is invoked.
 */
package com.syvidex.bibitid.module

import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function0
import com.syvidex.shared.resource.ResourceHelper

internal class ResourceHelperProvider(private val scope: Scope) : Function0<ResourceHelper> {

    override fun invoke(): ResourceHelper = scope.get()

}
