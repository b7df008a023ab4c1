/*
 * Wires the SSO sign-in feature into Koin, from the view model through the use case and repository
 * down to the local and remote data sources. Every binding is a factory, so each resolution builds
 * a new instance. The API service and the credential request are handed over as Deferred values
 * built on the IO dispatcher, so callers must await them before use.
 */
package com.syvidex.features.jalteza.imp.module

import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.features.jalteza.imp.data.local.datasource.SsoLocalDataSource
import com.syvidex.features.jalteza.imp.data.remote.datasource.SsoRemoteDataSource
import com.syvidex.features.jalteza.imp.data.repository.SsoRepositoryImp
import com.syvidex.features.jalteza.imp.domain.JalteZaContract
import com.syvidex.features.jalteza.imp.domain.JalteZaUseCaseImp
import com.syvidex.features.jalteza.imp.domain.WaitNotificationIdUseCase
import com.syvidex.features.jalteza.imp.keys.JalteZaKey
import com.syvidex.features.jalteza.imp.presentation.JalteZaViewModel
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.google.gson.Gson
import app.auth.google.GoogleIdOptionHolder
import ssokeys.EmailKey
import ssokeys.IdTokenKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel
import retrofit2.Retrofit
import retrofit2.create
import sso.auth.SsoAuthApi
import com.syvidex.features.jalteza.domain.JalteZaUseCase

val jalteZaModule = module {
    factory(named("GOOGLE_SSO_IMP_PREFERENCES_KEYS")) { listOf(IdTokenKey, EmailKey) }
    factory(named("SSO_SERVICE")) {
        // async starts at once in a new scope, so every resolution of this factory launches its
        // own coroutine that waits for the shared Retrofit deferred.
        CoroutineScope(DispatchersUtils.IO).async {
            return@async get<Deferred<Retrofit>>(named("BIBIT_BASE")).await().create<SsoAuthApi>()
        }
    }
    factory { SsoLocalDataSource(sharedPreferences = get()) }
    // The remote data source gets the Deferred service, not the API itself.
    factory { SsoRemoteDataSource(ssoService = get(named("SSO_SERVICE"))) }

    factory { CredentialManager.create(androidContext()) }
    factory {
        SsoRepositoryImp(
            analyticsHelper = get<AnalyticsHelper>(),
            credentialManager = get(),
            // The credential request is built in the background once the native key is loaded
            credentialRequest = CoroutineScope(DispatchersUtils.IO).async {
                // init can return null, so the next line uses a safe call.
                val nativeKey = JalteZaKey.init(androidContext(), get(named("NATIVE_KEY_MAPPER")))
                // A null key yields no client id through orEmpty, so building the option does not
                // throw here.
                val googleIdOption = GoogleIdOptionHolder(nativeKey?.getClientId().orEmpty()).createOption()
                return@async GetCredentialRequest.Builder()
                    .addCredentialOption(googleIdOption)
                    .build()
            },
            ssoLocalDataSource = get(),
            ssoRemoteDataSource = get(),
            gson = get<Gson>(),
        )
    } bind JalteZaContract::class
    factory { WaitNotificationIdUseCase(sessionRepository = get()) }
    factory {
        JalteZaUseCaseImp(
            deviceIdUseCase = get(),
            gson = get(),
            ssoRepository = get(),
            waitNotificationIdUseCase = get(),
            deviceInfo = get(),
            analyticsHelper = get()
        )
    } bind JalteZaUseCase::class

    viewModel { JalteZaViewModel(jalteZaUseCase = get()) }
}
