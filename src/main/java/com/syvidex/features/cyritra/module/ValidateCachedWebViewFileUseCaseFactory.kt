/*
 * Creates a ValidateCachedWebViewFileUseCase from a base URL and a fixed set of asset file types.
 * Both invoke and the companion helper end up in createValidateCachedWebViewFileUseCase, so the
 * construction logic lives in one place. The base URL is read by blocking at creation time, and
 * the use case keeps whatever onGetBaseUrl returned at that moment.
 */
package com.syvidex.features.cyritra.module

import baseurl.BaseUrlRepository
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
import org.koin.core.parameter.ParametersHolder

internal class ValidateCachedWebViewFileUseCaseFactory : Function2<Scope, ParametersHolder, ValidateCachedWebViewFileUseCase> {
    companion object {
        val instance = ValidateCachedWebViewFileUseCaseFactory()

        /**
         * Membaca base URL secara blocking saat use case dibuat
         */
        fun createValidateCachedWebViewFileUseCase(scope: Scope, it: ParametersHolder): ValidateCachedWebViewFileUseCase {
            return ValidateCachedWebViewFileUseCase(
                baseUrl = runBlocking { scope.get<BaseUrlRepository>().onGetBaseUrl() },
                eligibleFileTypes = arrayOf(
                    JsFile.INSTANCE,
                    SvgFile.INSTANCE,
                    CssFile.INSTANCE,
                    IcoFile.INSTANCE,
                    WoffFile.INSTANCE,
                    Woff2File.INSTANCE
                )
            )
        }
    }

    override fun invoke(scope: Scope, it: ParametersHolder): ValidateCachedWebViewFileUseCase {
        return createValidateCachedWebViewFileUseCase(scope, it)
    }
}
