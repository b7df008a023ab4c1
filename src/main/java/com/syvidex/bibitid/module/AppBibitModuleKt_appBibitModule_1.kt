/*
 * Registers the app's Koin definitions into the module passed to invoke. Singletons are kept once
 * per container, while factories build a new value on each lookup. Several definitions are also
 * bound to a second type, so one instance answers lookups for both. The URL keys are produced once
 * as a Deferred under a class-name qualifier. A holder created inside invoke is handed to the base
 * URL provider factory, and getUrlKeys fills that holder on first need by awaiting the Deferred,
 * so later reads skip the await.
 */
package com.syvidex.bibitid.module

import urlchecker.UrlCheckerUseCase
import baseurl.AppConfigProvider
import appinfo.MethodConnection
import baseurl.BaseUrlProvider
import baseurl.BaseUrlRepository
import com.syvidex.bibitid.domain.NotificationPermissionUseCase
import com.syvidex.bibitid.data.datasource.local.NotificationPermissionLocalDataSource
import com.syvidex.bibitid.keys.LinkKeys
import com.syvidex.bibitid.keys.UrlKeys
import com.syvidex.core.tracker.ExternalTracker
import com.syvidex.datastore.localstorage.model.PreferencesKeys
import com.syvidex.datastore.network.interceptor.AdditionalInterceptor
import com.syvidex.features.cyritra.ui.delegate.WebViewResultSender
import com.syvidex.libs.firebase.data.repository.SyncRemoteConfigRepositoryImpl
import appconfig.AppRemoteConfig
import featureconfig.FeatureRemoteConfig
import repository.impl.NotificationPermissionUseCaseImpl
import datasource.LocalDataSourceHelper
import remoteconfig.FirebaseRepository
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.bind

internal object AppBibitModuleKt__appBibitModule_1 : Function1<Module, Unit>  {

    // Resolves the URL keys once and keeps them in the shared reference.
    suspend fun getUrlKeys(scope: Scope, urlKeysRef: Ref.ObjectRef<UrlKeys?>): UrlKeys? {
        // When the awaited result is null the holder stays empty, so the next call awaits again;
        // once it holds a non-null value, that value is returned without touching the scope.
        if (urlKeysRef.element == null) {
            // This qualifier must match the one used where the Deferred is registered below, or
            // Koin cannot resolve it.
            urlKeysRef.element = scope.get<Deferred<UrlKeys?>>(named(UrlKeys::class.java.name)).await()
        }
        return urlKeysRef.element
    }

    override fun invoke(module: Module) {
        module.single<AdditionalInterceptor>(definition = AdditionalInterceptorProvider)

        module.single<ExternalTracker>(definition = TrackerHubFactory)

        module.single<PreferencesKeys>(definition = BibitPreferencesKeysFactory)

        module.single<AppConfigProvider>(definition = BaseUrlUseCaseFactory)

        module.single<UrlCheckerUseCase>(definition = UrlCheckerUseCaseFactory)

        // URL keys cache shared with the base URL definition
        val urlKeysRef = Ref.ObjectRef<UrlKeys?>()
        // The holder lives as long as this module definition, so every call of the provider
        // factory sees the same cached keys; the binding makes a BaseUrlRepository lookup return
        // this same singleton.
        module.single<BaseUrlProvider>(definition = BaseUrlProviderFactory(urlKeysRef)::invoke) bind BaseUrlRepository::class

        // As a single, the Deferred is created once, so every await shares one result.
        module.single<Deferred<UrlKeys?>>(named(UrlKeys::class.java.name), definition = UrlKeysInit::invoke)

        module.factory(named(LinkKeys::class.java.name), LinkKeysInit::invoke)

        module.factory(named("PARTNER_HANDLERS"), LinkajaHandlerFactory::invoke)

        module.factory(definition = MethodHandlersFactory)

        module.factory<LocalDataSourceHelper>(definition = SessionStateProviderFactory)

        // Constructor parameters are resolved from the container, and MethodConnection lookups get
        // this same instance.
        module.singleOf(::WebViewResultSender) bind MethodConnection::class

        // String qualifiers here must be spelled exactly as at the lookup sites, or resolution
        // fails.
        module.factory(named("IS_FIREBASE_REMOTE_CONFIG_ACTIVATED"), RemoteConfigSyncFactory)

        module.factory(named("SET_FIREBASE_REMOTE_CONFIG"), EnabledChangeHandlerFactory)

        module.factoryOf(::NotificationPermissionLocalDataSource)

        module.factoryOf(::NotificationPermissionUseCaseImpl) bind NotificationPermissionUseCase::class

        module.factory(named("TRACK_SHARED_PREFERENCES_ERROR"), AppBibitErrorHandlerFactory)

        module.singleOf(::AppRemoteConfig)

        module.singleOf(::FeatureRemoteConfig)

        // A new repository is built for each lookup, including lookups made through
        // FirebaseRepository.
        module.factory<SyncRemoteConfigRepositoryImpl>(definition = SyncRemoteConfigRepositoryFactory) bind FirebaseRepository::class

        module.factory(named("WORKER_SYNC_STARTUP_DATA"), StartupSyncWorkFactory)
    }
}
