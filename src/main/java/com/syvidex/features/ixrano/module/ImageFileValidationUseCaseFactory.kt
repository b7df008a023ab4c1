/*
 * Koin factory for ImageFileValidationUseCase, whose only dependency is the ImageExtensionUseCase
 * resolved from the scope; the params holder is unused, and a lookup failure propagates from
 * scope.get().
 */
package com.syvidex.features.ixrano.module

import org.koin.core.parameter.ParametersHolder
import com.syvidex.features.ixrano.domain.usecase.ImageFileValidationUseCase
import com.syvidex.shared.image.domain.ImageExtensionUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

class ImageFileValidationUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val imageExtensionUseCase: ImageExtensionUseCase = scope.get()
        return ImageFileValidationUseCase(imageExtensionUseCase)
    }
}
