/*
 * Koin module that provides a PartnerViewModel built from two dependencies resolved from the
 * graph, and one shared WebViewAssetLoader that maps the /assets/ and /res/ paths.
 */
@file:JvmName("PartnerModuleKt")

package com.syvidex.shared.partner.module

import androidx.webkit.WebViewAssetLoader
import androidx.webkit.WebViewAssetLoader.AssetsPathHandler
import androidx.webkit.WebViewAssetLoader.ResourcesPathHandler
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import viewmodel.PartnerViewModel

val partnerModule = module {
    // Each get() resolves by the expected parameter type, so a missing definition makes creating
    // the view model fail.
    viewModel { PartnerViewModel(get(), get()) }
    // Serves bundled assets and resources under local paths
    single<WebViewAssetLoader> {
        // androidContext() works only if Koin was started with an Android context.
        WebViewAssetLoader.Builder()
            .addPathHandler("/assets/", AssetsPathHandler(androidContext()))
            .addPathHandler("/res/", ResourcesPathHandler(androidContext()))
            .build()
    }
}
