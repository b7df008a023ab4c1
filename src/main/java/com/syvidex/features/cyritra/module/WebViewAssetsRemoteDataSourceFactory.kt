/*
 * Creates a WebViewAssetsRemoteDataSource from the service registered under the
 * WEBVIEW_ASSETS_SERVICE qualifier and an unqualified trackerHelper. invoke only forwards to
 * createWebViewAssetsDataSource, so both entry points build the same kind of instance from the
 * same lookups.
 */
package com.syvidex.features.cyritra.module

import com.syvidex.features.cyritra.data.remote.datasource.WebViewAssetsRemoteDataSource
import kotlin.jvm.functions.Function2
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Factory khusus untuk WebViewAssetsRemoteDataSource
 */
internal class WebViewAssetsRemoteDataSourceFactory : Function2<Scope, ParametersHolder, WebViewAssetsRemoteDataSource> {
    companion object {
        val instance = WebViewAssetsRemoteDataSourceFactory()

        fun createWebViewAssetsDataSource(scope: Scope, it: ParametersHolder): WebViewAssetsRemoteDataSource {
            return WebViewAssetsRemoteDataSource(
                service = scope.get(
                    qualifier = named(
                        "WEBVIEW_ASSETS_SERVICE"
                    )
                ),
                trackerHelper = scope.get(),
            )
        }
    }

    override fun invoke(scope: Scope, it: ParametersHolder): WebViewAssetsRemoteDataSource {
        return createWebViewAssetsDataSource(scope, it)
    }
}
