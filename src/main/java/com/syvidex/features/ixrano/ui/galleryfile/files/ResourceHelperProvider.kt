/*
 * Fetches a ResourceHelper from the Koin scope of the given component every time it is invoked,
 * without keeping the result, forwarding the optional qualifier and parameter supplier as given.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import com.syvidex.shared.resource.ResourceHelper

class ResourceHelperProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<ParametersHolder>?
) : Function0<ResourceHelper> {

    override fun invoke(): ResourceHelper =
        callbacks.getKoinScope().get(ResourceHelper::class, qualifier, parameters)
}
