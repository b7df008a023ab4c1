/*
 * Wires the security feature into Koin: preference keys, view models, domain use cases, the
 * repository, remote configs, and several named Deferred values computed off the main thread. Most
 * bindings are factories, so each resolution builds a new instance. GoogleApiAvailability and
 * SslPinningRepositoryImpl are singletons. SecurityUseCase receives its platform checks as
 * lambdas, so they run only when the use case invokes them. Each Deferred binding launches a new
 * coroutine in a fresh CoroutineScope every time it is resolved.
 */
package com.syvidex.features.security.module

import android.content.IntentFilter
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.datastore.localstorage.model.PreferencesKey
import com.syvidex.features.security.data.local.datasource.SecurityLocalDataSource
import com.syvidex.features.security.data.remote.config.BlockRootedDeviceRemoteConfig
import com.syvidex.features.security.data.remote.config.BlockUsbWifiDebugRemoteConfig
import com.syvidex.features.security.data.remote.config.SslRemoteConfig
import com.syvidex.features.security.data.remote.config.TalsecRemoteConfig
import com.syvidex.features.security.domain.ConfidentialPageUseCase
import com.syvidex.features.security.domain.DefaultSecurityDomain
import com.syvidex.features.security.domain.RootUseCase
import com.syvidex.features.security.domain.SecurityDomain
import com.syvidex.features.security.domain.SecurityDomainMarker
import com.syvidex.features.security.domain.SecurityUseCase
import com.syvidex.features.security.keys.SecurityKeys
import com.syvidex.features.security.model.RootedDeviceKey
import com.syvidex.features.security.model.SslConfigKey
import com.syvidex.features.security.model.TalsecStatesKey
import com.syvidex.features.security.model.UsbWifiDebugKey
import com.syvidex.features.security.utils.SecurityConstant
import com.syvidex.features.security.presentation.viewmodel.SecurityProviderViewModel
import com.syvidex.features.security.presentation.viewmodel.SecurityViewModel
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.crashlytics.internal.common.CommonUtils
import java.net.InetSocketAddress
import javax.net.ssl.SSLSocketFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import repository.SecurityRepository
import repository.SslPinningRepository
import com.syvidex.features.security.data.repository.SecurityRepositoryImpl
import com.syvidex.features.security.data.repository.SslPinningRepositoryImpl
import com.scottyab.rootbeer.RootBeer

val securityModule = module {
    // Builds a new list on each resolution: the keys from SecurityConstant.getTALSEC_KEYS()
    // followed by four fixed keys.
    factory<List<PreferencesKey>>(named("SECURITY_PREFERENCES_KEYS")) {
        SecurityConstant.getTALSEC_KEYS() +
            listOf(RootedDeviceKey, UsbWifiDebugKey, SslConfigKey, TalsecStatesKey)
    }

    single { GoogleApiAvailability.getInstance() }

    viewModelOf(::SecurityViewModel)

    viewModel {
        // The first argument is looked up by the "IS_SECURITY_PROVIDER_ENABLED" qualifier and must
        // be registered with Koin under that name, or creating this view model throws. The other
        // two arguments are resolved by type.
        SecurityProviderViewModel(get(named("IS_SECURITY_PROVIDER_ENABLED")), get(), get())
    }

    factoryOf(::DefaultSecurityDomain) bind SecurityDomain::class

    // RootUseCase is registered under its own type and also under SecurityDomainMarker.
    factoryOf(::RootUseCase) bind SecurityDomainMarker::class

    factory {
        // Arguments are positional, so their order must match the SecurityUseCase constructor. A
        // new RootBeer is created for each factory resolution.
        SecurityUseCase(
            get(),
            RootBeer(androidContext()),
            get(),
            get(),
            {
                // Reads the sticky USB state broadcast without registering a receiver
                androidContext().registerReceiver(null, IntentFilter("android.hardware.usb.action.USB_STATE"))?.extras
            },
            {
                // Each call returns a new, unconnected socket from the platform default SSL
                // factory.
                SSLSocketFactory.getDefault().createSocket()
            },
            { port: Int ->
                InetSocketAddress(port)
            },
            {
                // Wrapping the Crashlytics root check in a lambda defers it until the use case
                // calls it.
                CommonUtils.isRooted()
            }
        )
    }

    factoryOf(::ConfidentialPageUseCase)

    factoryOf(::SecurityLocalDataSource)

    factoryOf(::SecurityRepositoryImpl) bind SecurityRepository::class

    factoryOf(::BlockUsbWifiDebugRemoteConfig)

    factoryOf(::BlockRootedDeviceRemoteConfig)

    factoryOf(::SslRemoteConfig)

    factoryOf(::TalsecRemoteConfig)

    // Because this is a singleton, the SSL pinning Deferred bindings below share one repository
    // instance.
    singleOf(::SslPinningRepositoryImpl) bind SslPinningRepository::class

    factory<Deferred<Boolean>>(named("IS_ELIGIBLE_SSL_PINNING")) {
        // async starts eagerly, so the config fetch begins when this Deferred is resolved, not
        // when it is awaited.
        CoroutineScope(DispatchersUtils.IO).async {
            get<SslPinningRepository>().getSslPinningConfig().isCtEnabled()
        }
    }

    factory<Deferred<String>>(named("GET_CT_GSTATIC_BASE_URL")) {
        CoroutineScope(DispatchersUtils.IO).async {
            get<SslPinningRepository>().getSslPinningConfig().ctGStaticBaseUrl
        }
    }

    // The qualifier is the fully qualified class name of SecurityKeys. The result type is
    // nullable, and the work runs on DispatchersUtils.default rather than IO.
    factory<Deferred<SecurityKeys?>>(named(SecurityKeys::class.java.name)) {
        CoroutineScope(DispatchersUtils.default).async {
            SecurityKeys.init(androidContext(), get(named("NATIVE_KEY_MAPPER")))
        }
    }

    factory<Deferred<String>>(named("security_status")) {
        CoroutineScope(DispatchersUtils.IO).async {
            // with(GsonExt) brings the serialize extension into scope. The SecurityUseCase
            // obtained here is a fresh factory instance.
            with(GsonExt) { get<SecurityUseCase>().getSecurityStatus().serialize() }
        }
    }
}
