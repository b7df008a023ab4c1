/*
 * Builds SyncRemoteConfigRepositoryImpl by resolving all twelve of its constructor arguments from
 * the Koin scope and ignores the parameters holder. Every call resolves the dependencies again.
 */
package com.syvidex.bibitid.module

import appconfig.AppRemoteConfig
import com.syvidex.features.appchooser.data.remote.config.ExternalAppsRemoteConfig
import com.syvidex.features.biometric.data.remote.config.BiometricVersionRemoteConfig
import com.syvidex.features.cyritra.data.remote.config.CacheWebViewRemoteConfig
import com.syvidex.features.security.data.remote.config.BlockRootedDeviceRemoteConfig
import com.syvidex.features.security.data.remote.config.BlockUsbWifiDebugRemoteConfig
import com.syvidex.features.security.data.remote.config.SslRemoteConfig
import com.syvidex.features.security.data.remote.config.TalsecRemoteConfig
import com.syvidex.libs.firebase.data.repository.SyncRemoteConfigRepositoryImpl
import com.syvidex.libs.networkanalyzer.data.remote.config.NetworkAnalyzerRemoteConfig
import com.syvidex.libs.sentry.data.remote.config.SentryStateRemoteConfig
import featureconfig.FeatureRemoteConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SyncRemoteConfigRepositoryFactory : Function2<Scope, ParametersHolder, SyncRemoteConfigRepositoryImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SyncRemoteConfigRepositoryImpl {
        // The arguments are positional, so their order has to match the constructor. The explicit
        // type arguments select each remote config by its class. The first get has no type
        // argument, so Kotlin infers its type from the constructor's first parameter. If any one
        // of these definitions is missing, Koin throws and this factory fails rather than building
        // a repository with fewer configs.
        return SyncRemoteConfigRepositoryImpl(
            scope.get(),
            scope.get<AppRemoteConfig>(),
            scope.get<BiometricVersionRemoteConfig>(),
            scope.get<BlockUsbWifiDebugRemoteConfig>(),
            scope.get<BlockRootedDeviceRemoteConfig>(),
            scope.get<CacheWebViewRemoteConfig>(),
            scope.get<ExternalAppsRemoteConfig>(),
            scope.get<FeatureRemoteConfig>(),
            scope.get<NetworkAnalyzerRemoteConfig>(),
            scope.get<SentryStateRemoteConfig>(),
            scope.get<SslRemoteConfig>(),
            scope.get<TalsecRemoteConfig>(),
        )
    }
}
