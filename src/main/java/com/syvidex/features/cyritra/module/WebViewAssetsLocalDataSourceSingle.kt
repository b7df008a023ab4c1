/*
 * Builds WebViewAssetsLocalDataSource for Koin from the context resolved out of the scope by type.
 * The scope therefore needs a binding for the constructor's context type, and p2 is unused.
 */
package com.syvidex.features.cyritra.module

import com.syvidex.features.cyritra.data.local.datasource.WebViewAssetsLocalDataSource
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class WebViewAssetsLocalDataSourceSingle : Lambda<WebViewAssetsLocalDataSource>(2),
    Function2<Scope, ParametersHolder, WebViewAssetsLocalDataSource> {
    override fun invoke(p1: Scope, p2: ParametersHolder): WebViewAssetsLocalDataSource =
        WebViewAssetsLocalDataSource(
            context = p1.get()
        )
}
