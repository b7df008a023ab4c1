package com.syvidex.features.cyritra.module

import baseurl.AppConfigProvider
import com.syvidex.bibitid.domain.BaseUrlUseCaseImpl
import com.syvidex.features.cyritra.domain.ValidateCachedWebViewFileUseCase
import com.syvidex.features.cyritra.model.CssFile
import com.syvidex.features.cyritra.model.IcoFile
import com.syvidex.features.cyritra.model.JsFile
import com.syvidex.features.cyritra.model.SvgFile
import com.syvidex.features.cyritra.model.Woff2File
import com.syvidex.features.cyritra.model.WoffFile
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.runBlocking
import org.koin.core.scope.Scope
import parameter.ParametersHolder

private class ValidateCachedWebViewFileUseCaseFactory : Function2<Scope, ParametersHolder, ValidateCachedWebViewFileUseCase> {
    companion object {
        val instance = ValidateCachedWebViewFileUseCaseFactory()

        /**
         * Membaca base URL secara blocking saat use case dibuat
         */
        fun createValidateCachedWebViewFileUseCase(scope: Scope, it: ParametersHolder): ValidateCachedWebViewFileUseCase {
            // The base URL is read once here and stays fixed for the life of this use case.
            return ValidateCachedWebViewFileUseCase(
                baseUrl = runBlocking { (scope.get<AppConfigProvider>() as BaseUrlUseCaseImpl).getBaseUrl() },
                eligibleFileTypes = arrayOf(
                    JsFile,
                    SvgFile,
                    CssFile,
                    IcoFile,
                    WoffFile,
                    Woff2File
                )
            )
        }
    }

    override fun invoke(scope: Scope, it: ParametersHolder): ValidateCachedWebViewFileUseCase {
        return createValidateCachedWebViewFileUseCase(scope, it)
    }
}
