/*
 * Bundles the shared upload use cases, the image-extension use case, the tracker and a compression
 * function into the multi-upload dependency holder.
 */
package com.syvidex.features.ixrano.module

import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.features.ixrano.domain.usecase.FunctionCompressFile
import com.syvidex.features.ixrano.domain.usecase.MultiUploadDependencies
import com.syvidex.features.ixrano.domain.usecase.UploadUseCases
import com.syvidex.shared.image.domain.ImageExtensionUseCase
import com.syvidex.shared.image.utils.extensions.FileExt
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MultiUploadDependenciesDefinition : (Scope, ParametersHolder) -> MultiUploadDependencies {
    override fun invoke(scope: Scope, params: ParametersHolder): MultiUploadDependencies {
        // Each of these three is resolved by type alone, so each needs one unnamed binding.
        val commonDependencies: UploadUseCases = scope.get()
        val imageExtensionUseCase: ImageExtensionUseCase = scope.get()
        val trackerHelper: TrackerHelper = scope.get()
        // The lambda captures the scope and calls androidContext() only when it is invoked, at
        // compression time. It passes file, target and mime unchanged to the image compressor.
        val compressFileFunction: FunctionCompressFile = { file, target, mime ->
            FileExt.customCompressImage(
                file,
                scope.androidContext(),
                target,
                mime
            )
        }

        return MultiUploadDependencies(
            commonDependencies,
            imageExtensionUseCase,
            trackerHelper,
            compressFileFunction
        )
    }
}
