/*
 * Builds the app's HTTP stack as a Koin module: OkHttp builders, a Retrofit builder, TLS setup and
 * certificate transparency (CT) checks. Most heavy definitions are Deferred values started on an
 * IO coroutine scope, and they await each other in a chain. The log list service feeds both the CT
 * trust manager and the CT interceptor. The trust manager feeds the SSL socket factory, and all of
 * these feed the main client, which in turn feeds the Retrofit instance. The qualifier strings are
 * the only link between definitions, so a mismatch fails only when the definition is resolved.
 */
package com.syvidex.datastore.network.module

import android.os.Build
import androidx.work.WorkContinuation
import appinfo.AnalyticsEventLogger
import baseurl.BaseUrlProvider
import app.network.CertificateFailureReporter
import com.appmattus.certificatetransparency.certificateTransparencyInterceptor
import com.appmattus.certificatetransparency.certificateTransparencyTrustManager
import com.appmattus.certificatetransparency.loglist.LogListDataSourceFactory
import com.appmattus.certificatetransparency.loglist.LogListService
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.utils.BuildUtils
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.datastore.network.interceptor.AdditionalInterceptor
import com.syvidex.datastore.network.interceptor.AuthInterceptor
import com.syvidex.datastore.network.interceptor.ErrorInterceptor
import com.syvidex.datastore.network.listener.NetworkEventListener
import retrofit2.converter.gson.GsonConverterFactory as ConverterFactory
import network.interceptor.RequestInterceptor
import network.interceptor.InterceptorBuilder as RequestInterceptorBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.singleOf
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import com.syvidex.shared.session.domain.DeviceIdUseCase
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

val networkModule = module {
    // Passing a null KeyStore makes the factory use the platform's default trust store. first
    // throws NoSuchElementException if no X509TrustManager is returned.
    single<X509TrustManager>(named("X509_TRUST_MANAGER")) {
        val factory = TrustManagerFactory.getInstance(
            TrustManagerFactory.getDefaultAlgorithm()
        )
        factory.init(null as KeyStore?)
        factory.trustManagers
            .first { it is X509TrustManager }
            .let { it as X509TrustManager }
    }

    // async starts as soon as this singleton is first resolved, not when it is awaited. Every
    // caller then shares the same Deferred and its result.
    single<Deferred<SSLSocketFactory>>(named("SSL_SOCKET_FACTORY")) {
        CoroutineScope(DispatchersUtils.IO).async {
            val customX509TrustManager = get<Deferred<X509TrustManager>>(named("CUSTOM_X509_TRUST_MANAGER")).await()
            // The TLS version depends on the API level. For example, API 28 is below Q (29) and
            // gets TLSv1.2, while API 29 and above get TLSv1.3.
            val sslContext = if (BuildUtils.getOSApiLevel() < Build.VERSION_CODES.Q)
                SSLContext.getInstance("TLSv1.2")
            else
                SSLContext.getInstance("TLSv1.3")
            // Null key managers means no client certificate is offered. Server chains are checked
            // by the CT-wrapped trust manager.
            sslContext.init(null, arrayOf(customX509TrustManager), SecureRandom())
            sslContext.socketFactory
        }
    }

    single { RequestInterceptorBuilder(androidContext().applicationContext).build() }

    // As a factory, this returns a new builder on every get, so changes made by BIBIT_CLIENT never
    // leak to other users. Interceptors run in the order they are added: the request interceptor,
    // then logging, then each additional interceptor.
    factory {
        OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(get<RequestInterceptor>())
            .retryOnConnectionFailure(true)
            .addInterceptor(get<Interceptor>(named("LOGGING_INTERCEPTOR")))
            .eventListenerFactory(get<EventListener.Factory>())
            .apply {
                get<AdditionalInterceptor>().forEach {
                    addInterceptor(it)
                }
            }
    }

    // This client is used only to fetch the CT log list. It carries no CT checks, so downloading
    // the list does not depend on the trust manager that needs it.
    single(qualifier = named("CERTIFICATE_TRANSPARENCY_CLIENT")) {
        OkHttpClient.Builder().apply {
            addInterceptor(get<RequestInterceptor>())

            // Any host whose name is not exactly "dev.example" fails hostname verification.
            hostnameVerifier { hostname, _ ->
                hostname.contentEquals("dev.example")
            }

            addInterceptor(get<Interceptor>(named("LOGGING_INTERCEPTOR")))
        }.build()
    }

    // As a factory, each resolution starts a new async job and builds a new service. The two CT
    // singletons below therefore each get their own log list service.
    factory(qualifier = named("CERTIFICATE_TRANSPARENCY_LOG_LIST_SERVICE")) {
        CoroutineScope(DispatchersUtils.IO).async {
            val baseUrl = get<Deferred<String>>(named("GET_CT_GSTATIC_BASE_URL")).await()

            LogListDataSourceFactory.createLogListService(
                baseUrl,
                { get<OkHttpClient>(named("CERTIFICATE_TRANSPARENCY_CLIENT")) },
                60
            )
        }
    }

    // Wraps the platform trust manager so that chains for the API host must also pass the CT
    // check. It waits on the log list service before building.
    single(qualifier = named("CUSTOM_X509_TRUST_MANAGER")) {
        CoroutineScope(DispatchersUtils.IO).async {
            val baseUrl = get<BaseUrlProvider>().getBaseApiUrl()
            val deviceId = get<DeviceIdUseCase>().getDeviceId()

            val logList = get<Deferred<LogListService>>(named("CERTIFICATE_TRANSPARENCY_LOG_LIST_SERVICE")).await()

            certificateTransparencyTrustManager(get<X509TrustManager>(named("X509_TRUST_MANAGER"))) {
                // Certificate transparency is only checked for the API host
                +baseUrl

                logger = CertificateFailureReporter(
                    deviceId = deviceId,
                    deviceInfo = get(),
                    connectivityType = { get<AnalyticsEventLogger>() },
                    isHostLogged = {
                        baseUrl.contains(it)
                    },
                    firebaseAnalyticsUseCase = get()
                )

                logListService = logList
            }
        }
    }

    // Applies the same CT policy as an interceptor. BIBIT_CLIENT adds it as a network interceptor,
    // where the live connection and its certificates are available.
    single(qualifier = named("CERTIFICATE_TRANSPARENCY_INTERCEPTOR")) {
        CoroutineScope(DispatchersUtils.IO).async {
            val baseUrl = get<BaseUrlProvider>().getBaseApiUrl()
            val deviceId = get<DeviceIdUseCase>().getDeviceId()

            val logList = get<Deferred<LogListService>>(
                named("CERTIFICATE_TRANSPARENCY_LOG_LIST_SERVICE")
            ).await()

            certificateTransparencyInterceptor {
                +baseUrl

                logger = CertificateFailureReporter(
                    deviceId = deviceId,
                    deviceInfo = get(),
                    connectivityType = { get<AnalyticsEventLogger>() },
                    isHostLogged = {
                        baseUrl.contains(it)
                    },
                    firebaseAnalyticsUseCase = get()
                )

                logListService = logList
            }
        }
    }

    // As a factory, each get returns a fresh Retrofit builder with the JSON converter already
    // added.
    factory {
        Retrofit.Builder().apply {
            addConverterFactory(ConverterFactory.create())
        }
    }

    singleOf(::ErrorInterceptor)

    // Builds the main client. The CT interceptor and socket factory are installed only when the
    // IS_ELIGIBLE_SSL_PINNING flag resolves to true.
    single(qualifier = named("BIBIT_CLIENT")) {
        CoroutineScope(DispatchersUtils.IO).async {
            get<OkHttpClient.Builder>().apply {
                val isAllowed = get<Deferred<Boolean>>(
                    named("IS_ELIGIBLE_SSL_PINNING")
                ).await()

                if (isAllowed) {
                    // If a CertificateException is thrown, it is reported through TrackerHelper
                    // and the build continues. Any step done before the exception stays on the
                    // builder. Other exception types fail the Deferred, and with it BIBIT_BASE.
                    try {
                        addNetworkInterceptor(
                            get<Deferred<Interceptor>>(
                                named("CERTIFICATE_TRANSPARENCY_INTERCEPTOR")
                            ).await()
                        )
                        sslSocketFactory(
                            get<Deferred<SSLSocketFactory>>(named("SSL_SOCKET_FACTORY")).await(),
                            get(named("X509_TRUST_MANAGER"))
                        )
                    } catch (e: CertificateException) {
                        val trackerHelper = get<TrackerHelper>()
                        trackerHelper.trackMessage(e.message.toString())
                    }
                }

                // These three interceptors are added after the ones from the base builder, so they
                // run last, in order: auth, the next qualifier, then ErrorInterceptor.
                addInterceptor(
                    get<Interceptor>(named("AUTH_INTERCEPTOR"))
                )
                addInterceptor(
                    get<Interceptor>(named("APPSFLYER_INTERCEPTOR"))
                )
                addInterceptor(
                    get<ErrorInterceptor>()
                )
            }.build()
        }
    }

    single<Interceptor>(qualifier = named("AUTH_INTERCEPTOR")) {
        AuthInterceptor(
            accessTokenRepository = get()
        )
    }

    // The first await of this Deferred drives the whole chain: the client, then the CT setup, then
    // the log list service.
    single(qualifier = named("BIBIT_BASE")) {
        CoroutineScope(DispatchersUtils.IO).async {
            get<Retrofit.Builder>().apply {
                client(
                    get<Deferred<OkHttpClient>>(named("BIBIT_CLIENT")).await()
                )

                // Retrofit requires the base URL to end in "/"; otherwise build throws
                // IllegalArgumentException.
                val baseUrl = get<BaseUrlProvider>().getBaseApiUrl()
                baseUrl(baseUrl)
            }.build()
        }
    }

    // One listener instance is shared by every call, because the factory always returns the same
    // object. On each API error, a WorkContinuation is resolved with that errorDetail and
    // enqueued.
    single<EventListener.Factory> {
        NetworkEventListener(
            get(),
            onApiError = { errorDetail ->
                val analyzerErrorNetworkWorker: WorkContinuation by inject(
                    qualifier = named("KOIN_WORK_CONTINUATION_ANALYZE_ERROR_NETWORK"),
                    parameters = { parametersOf(errorDetail) }
                )
                analyzerErrorNetworkWorker.enqueue()
            }
        ).let { listener -> EventListener.Factory { listener } }
    }
}
