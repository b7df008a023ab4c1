/*
 * Looks up an ImageExtensionUseCase from the Koin scope of the given component each time it is
 * invoked, without caching it, passing the optional qualifier and parameter supplier through
 * unchanged.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import android.content.ComponentCallbacks
import com.syvidex.shared.image.domain.ImageExtensionUseCase
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ImageExtensionUseCaseProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<ParametersHolder>?
) : Function0<ImageExtensionUseCase> {

    override fun invoke(): ImageExtensionUseCase =
        callbacks.getKoinScope().get(ImageExtensionUseCase::class, qualifier, parameters)
}
