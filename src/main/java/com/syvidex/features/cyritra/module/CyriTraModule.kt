package com.syvidex.features.cyritra.module

import com.syvidex.features.cyritra.data.repository.BibitStorageRepositoryImpl
import com.syvidex.features.cyritra.data.repository.CacheWebViewFlagRepositoryImp
import com.syvidex.features.cyritra.data.repository.LatestUiVersionRepositoryImp
import com.syvidex.features.cyritra.data.repository.LocalDataSourceRepository
import com.syvidex.features.cyritra.data.repository.WebViewAssetsRepositoryImp
import com.syvidex.features.cyritra.domain.ClearCacheUseCase
import com.syvidex.features.cyritra.domain.repository.BibitStorageRepository
import com.syvidex.features.cyritra.domain.repository.CacheWebViewFlagRepository
import com.syvidex.features.cyritra.domain.repository.CopiedOtpRepository
import com.syvidex.features.cyritra.domain.repository.LatestUiVersionRepository
import com.syvidex.features.cyritra.domain.repository.WebViewAssetsRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The web container's definitions. The UI base URL's Retrofit serves the version check; the
 * assets' own Retrofit fetches each asset by its full URL.
 */
val cyriTraModule = module {
    single(named("BIBIT_UI_BASE")) { RetrofitDefinition(this, it) }
    single(named("BIBIT_UI_SERVICE")) { VersionApiDefinition(this, it) }
    single(named("BIBIT_WEBVIEW_ASSETS_BASE")) { RetrofitDeferredFactory.instance.invoke(this, it) }
    single(named("WEBVIEW_ASSETS_SERVICE")) { UrlApiDeferredFactory.instance.invoke(this, it) }

    single { ClipboardDataSourceDefinition.provideClipboardDataSource(this, it) }
    factory { LocalDataSourceRepositoryFactory().invoke(this, it) } bind CopiedOtpRepository::class
    factory { BibitUrlUseCaseFactory().invoke(this, it) }
    factory { GetLatestCopiedOtpUseCaseFactory().invoke(this, it) }

    factory { PreferencesLocalDataSourceFactory().invoke(this, it) }
    factory { PersistPreferencesRemoteConfigFactory().invoke(this, it) }
    factory { BibitStorageRepositoryImplFactory().invoke(this, it) } bind BibitStorageRepository::class
    factory { BibitStorageUseCaseFactory().invoke(this, it) }
    factory { LogoutUseCaseFactory().invoke(this, it) }

    single { CacheWebViewRemoteConfigSingle().invoke(this, it) }
    single { CacheWebViewFlagRepositoryImpSingle().invoke(this, it) } bind CacheWebViewFlagRepository::class
    factory { LatestUiVersionLocalDataSourceFactory().invoke(this, it) }
    factory { LatestUiVersionRemoteDataSourceDefinition.createRemoteDataSource(this, it) }
    factory { LatestUiVersionRepositoryImpFactory().invoke(this, it) } bind LatestUiVersionRepository::class
    factory { ValidateLatestUiVersionUseCaseFactory().invoke(this, it) }

    single { WebViewAssetsLocalDataSourceSingle().invoke(this, it) }
    factory { WebViewAssetsRemoteDataSourceFactory.instance.invoke(this, it) }
    single { WebViewAssetsRepositoryImpSingle().invoke(this, it) } bind WebViewAssetsRepository::class
    single { ValidateCachedWebViewFileUseCaseFactory.instance.invoke(this, it) }
    single { CacheWebViewAssetsUseCaseSingle3().invoke(this, it) }
    factory { ClearCacheUseCase(get(), get()) }

    single { WebViewBottomSheetUseCaseFactory().invoke(this, it) }
    factory { WebUrlSanitizerFactory().invoke(this, it) }
    factory { VibratorDefinition.provideVibrator(this, it) }
    factory { WebViewConnectionDefinition.createBibitWebViewConnection(this, it) }

    factory { TimeoutLoadWebViewUseCaseFactory().invoke(this, it) }
    factory { QuickAuthPauseUseCaseFactory().invoke(this, it) }
    factory { AdditionalVariableUtilsFactory().invoke(this, it) }
    factory { JsCommonVariableUtilsDefinition.createJsBridge(this, it) }
    factory { BibitJavaScriptInterfaceDefinition.createJavaScriptInterface(this, it) }

    viewModel { CyriTraViewModelDefinition().invoke(this, it) }
    viewModel { WebViewAssetsViewModelDefinition().invoke(this, it) }
}
