/*
 * Koin factory that builds an UploadFileUseCase from eight scope bindings: the pre-sign and AWS
 * use cases, MultiUploadDependencies, image file validation, error-state generation, the
 * upload-limit check, ResourceHelper and TrackerHelper. Every dependency is resolved eagerly
 * before the constructor runs, so a single unbound type makes the whole definition fail. The
 * params holder is never read.
 */
package com.syvidex.features.ixrano.module

import org.koin.core.parameter.ParametersHolder
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.features.ixrano.domain.usecase.ExceedsUploadRequestUseCase
import com.syvidex.features.ixrano.domain.usecase.GenerateErrorStateUseCase
import com.syvidex.features.ixrano.domain.usecase.ImageFileValidationUseCase
import com.syvidex.features.ixrano.domain.usecase.MultiUploadDependencies
import com.syvidex.features.ixrano.domain.usecase.UploadFileUseCase
import com.syvidex.features.ixrano.domain.usecase.PreSignUseCase
import com.syvidex.shared.aws.domain.AwsUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import com.syvidex.shared.resource.ResourceHelper

class MultiUploadDocsUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val signUseCase: PreSignUseCase = scope.get()
        val awsUseCase: AwsUseCase = scope.get()
        // The MultiUploadDependencies binding fills the third constructor slot.
        val serverTimeUseCase: MultiUploadDependencies = scope.get()
        val fileValidation: ImageFileValidationUseCase = scope.get()
        val errorState: GenerateErrorStateUseCase = scope.get()
        val exceedsUploadRequestUseCase: ExceedsUploadRequestUseCase = scope.get()
        val resourceHelper: ResourceHelper = scope.get()
        val tracker: TrackerHelper = scope.get()

        // The eight arguments go in positionally, in the same order they were resolved above; a
        // change to the constructor's parameter order must be mirrored here.
        return UploadFileUseCase(
            signUseCase,
            awsUseCase,
            serverTimeUseCase,
            fileValidation,
            errorState,
            exceedsUploadRequestUseCase,
            resourceHelper,
            tracker
        )
    }
}
