/*
 * Koin factory returning a new FileToUploadRepositoryImp from its no-argument constructor; neither
 * the scope nor the params are read.
 */
package com.syvidex.features.ixrano.module

import org.koin.core.parameter.ParametersHolder
import com.syvidex.features.ixrano.data.repository.FileToUploadRepositoryImp
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

class FileToUploadRepositoryImpFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return FileToUploadRepositoryImp()
    }
}
