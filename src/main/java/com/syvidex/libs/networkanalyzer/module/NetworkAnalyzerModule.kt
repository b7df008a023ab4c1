/*
 * Registers the Koin bindings for the network analyzer. Android system services, command,
 * trace-route and IP lookup services feed the remote data source and repositories, which
 * AnalyzeClientNetworkUseCase consumes, and NetworkAnalyzer pairs that use case with
 * TrackerHelper. A separate chain of listener repository, use case and view model serves
 * connectivity listening. Each binding declared with factory builds a new instance on every
 * resolution. A named factory turns an ErrorDetail into unique WorkManager work for
 * AnalyzerErrorNetworkWorker, and the IP lookup service comes as a Deferred whose Retrofit uses a
 * Gson that accepts non-string JSON for String fields.
 */
package com.syvidex.libs.networkanalyzer.module

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.libs.networkanalyzer.NetworkAnalyzer
import com.syvidex.libs.networkanalyzer.broadcast.NetworkListenerBroadcastReceiver
import com.syvidex.libs.networkanalyzer.data.local.api.NetworkAvailabilityApi
import com.syvidex.libs.networkanalyzer.data.remote.api.CmdService
import com.syvidex.libs.networkanalyzer.data.remote.api.IpApi
import com.syvidex.libs.networkanalyzer.data.remote.api.TraceRouteService
import com.syvidex.libs.networkanalyzer.data.remote.config.NetworkAnalyzerRemoteConfig
import com.syvidex.libs.networkanalyzer.data.remote.datasource.NetworkAnalyzerRemoteDataSource
import com.syvidex.libs.networkanalyzer.data.repository.NetworkAnalyzerConfigRepositoryImpl
import com.syvidex.libs.networkanalyzer.data.repository.NetworkAnalyzerRepositoryImpl
import com.syvidex.libs.networkanalyzer.data.repository.NetworkListenerRepositoryImpl
import com.syvidex.libs.networkanalyzer.domain.AnalyzeClientNetworkUseCase
import com.syvidex.libs.networkanalyzer.domain.NetworkAnalyzerConfigRepository
import com.syvidex.libs.networkanalyzer.domain.NetworkAnalyzerRepository
import com.syvidex.libs.networkanalyzer.domain.NetworkListenerRepository
import com.syvidex.libs.networkanalyzer.domain.NetworkListenerUseCase
import com.syvidex.libs.networkanalyzer.presentation.NetworkListenerViewModel
import com.syvidex.libs.networkanalyzer.service.AnalyzerErrorNetworkWorker
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import network.analyzer.ErrorDetail
import preferences.NetworkAnalyzerPreferenceKey
import com.syvidex.datastore.localstorage.model.PreferencesKey
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.workmanager.dsl.worker
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import baseurl.BaseUrlRepository
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import timber.log.Timber

val networkAnalyzerModule =
    module {
        // networkAnalyzer listener
        factory {
            // The as? cast yields null instead of throwing when the service lookup gives null or
            // another type, so the repository receives a nullable ConnectivityManager.
            NetworkListenerRepositoryImpl(
                context = androidContext(),
                connectivityManager =
                    androidContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE) as?
                        ConnectivityManager,
                networkListenerBroadcastReceiver = NetworkListenerBroadcastReceiver(),
                trackerHelper = get(),
            )
        } bind NetworkListenerRepository::class
        factory {
            // All three managers may be null: each uses as?, and the Wi-Fi lookup also goes
            // through a safe call on applicationContext.
            NetworkAvailabilityApi(
                connectivityManager =
                    androidContext()
                        .getSystemService(
                            Context.CONNECTIVITY_SERVICE,
                        ) as? ConnectivityManager,
                telephonyManager =
                    androidContext()
                        .getSystemService(
                            Context.TELEPHONY_SERVICE,
                        ) as? TelephonyManager,
                wifiManager =
                    androidContext().applicationContext?.getSystemService(
                        Context.WIFI_SERVICE,
                    ) as? WifiManager,
                ioDispatcher = DispatchersUtils.IO,
                defaultDispatcher = DispatchersUtils.default,
            )
        }
        factory { TraceRouteService(get(), DispatchersUtils.IO) }
        factory { CmdService(DispatchersUtils.IO) }
        factory {
            // The explicit interface type arguments resolve only because of the bind clauses on
            // the Impl definitions further down. Without those clauses, Koin would find no
            // definition for NetworkAnalyzerRepository or NetworkAnalyzerConfigRepository.
            AnalyzeClientNetworkUseCase(
                get<NetworkAnalyzerRepository>(),
                get<NetworkAnalyzerConfigRepository>(),
                get<BaseUrlRepository>(),
                DispatchersUtils.default,
            )
        }
        factory { NetworkAnalyzerRemoteConfig(get(), get()) }
        // The analyzer's config kept from Remote Config, among the app's preference keys.
        factory<List<PreferencesKey>>(named("NETWORK_ANALYZER_PREFERENCES_KEYS")) { listOf(NetworkAnalyzerPreferenceKey) }
        factory {
            NetworkAnalyzerConfigRepositoryImpl(
                get<NetworkAnalyzerRemoteConfig>(),
            )
        } bind NetworkAnalyzerConfigRepository::class
        // The only definition under the name IP_DETAIL_SERVICE is the factory at the end of this
        // module, which returns a Deferred. Because it is a factory, each data source built here
        // starts its own Retrofit construction.
        factory {
            NetworkAnalyzerRemoteDataSource(
                get<CmdService>(),
                get(named("IP_DETAIL_SERVICE")),
                get<TraceRouteService>(),
            )
        }

        // NetworkAnalyzerRepository resolves to this implementation, which
        // AnalyzeClientNetworkUseCase consumes.
        factory {
            NetworkAnalyzerRepositoryImpl(
                dataSource = get(),
                networkAvailabilityApi = get(),
            )
        } bind NetworkAnalyzerRepository::class

        factory {
            NetworkAnalyzer(
                get<AnalyzeClientNetworkUseCase>(),
                get<TrackerHelper>(),
            )
        }

        // viewmodel
        viewModel {
            // The use case is a factory, so every view model instance receives its own
            // NetworkListenerUseCase and repository.
            NetworkListenerViewModel(
                get<NetworkListenerUseCase>(),
            )
        }

        factory {
            NetworkListenerUseCase(
                get<NetworkListenerRepository>(),
            )
        }

        // WorkerParameters is not declared in this module. Koin's worker DSL supplies it as a
        // definition parameter when its WorkManager factory creates the worker.
        worker {
            AnalyzerErrorNetworkWorker(
                context = get<Context>(), workerParams = get<WorkerParameters>(),
            )
        }

        // The ErrorDetail arrives as a definition parameter, so callers must resolve this with
        // parametersOf(errorDetail). beginUniqueWork returns a WorkContinuation that runs nothing
        // until the caller enqueues it. With KEEP, a request is dropped while work under this name
        // is still pending or running, so a second error during that time is not analyzed.
        factory(named("KOIN_WORK_CONTINUATION_ANALYZE_ERROR_NETWORK")) { (errorDetail: ErrorDetail) ->
            val workManager = WorkManager.getInstance(androidContext())
            workManager
                .beginUniqueWork(
                    "KOIN_WORK_CONTINUATION_ANALYZE_ERROR_NETWORK",
                    ExistingWorkPolicy.KEEP,
                    OneTimeWorkRequest
                        .Builder(AnalyzerErrorNetworkWorker::class.java)
                        .setInputData(
                            workDataOf(
                                Pair(
                                    "error_code",
                                    errorDetail.errorCode,
                                ),
                                Pair(
                                    "last_url",
                                    errorDetail.lastUrl,
                                ),
                                Pair(
                                    "error_message",
                                    errorDetail.errorMessage,
                                ),
                            ),
                        )
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build(),
                        )
                        .build(),
                )
        }

        // This definition is unnamed, so any get<TypeAdapterFactory>() in the graph receives this
        // adapter factory.
        factory<TypeAdapterFactory> {
            object : TypeAdapterFactory {
                override fun <T : Any?> create(
                    gson: Gson,
                    type: TypeToken<T>,
                ): TypeAdapter<T>? {
                    // Only values whose declared type is String are intercepted. Returning null
                    // for every other type makes Gson fall through to its other factories.
                    return when (type.rawType) {
                        String::class.java -> {
                            @Suppress("UNCHECKED_CAST")
                            val delegate = gson.getDelegateAdapter(this, type) as TypeAdapter<String?>
                            val elementAdapter = gson.getAdapter(JsonElement::class.java)

                            @Suppress("UNCHECKED_CAST")
                            object : TypeAdapter<String?>() {
                                override fun write(
                                    out: JsonWriter,
                                    value: String?,
                                ) = delegate.write(out, value)

                                // For a String field, JSON "abc" takes the delegate path and reads
                                // as abc. JSON 42 is a NUMBER token, is parsed as a JsonElement,
                                // and becomes the text 42. An object such as {"a":1} becomes the
                                // compact JSON text {"a":1}.
                                override fun read(reader: JsonReader): String? {
                                    return if (reader.peek() == JsonToken.STRING) {
                                        // regular string handling
                                        delegate.read(reader)
                                    } else {
                                        // element -> string hack
                                        try {
                                            // JsonElement.toString() writes the element back out
                                            // as JSON text, so nested arrays and objects are kept
                                            // as serialized strings rather than failing the parse.
                                            elementAdapter.read(reader)?.toString()
                                        } catch (e: Exception) {
                                            Timber.e(e)
                                            // When parsing the element throws, the exception is
                                            // logged and the standard adapter is tried on the same
                                            // reader.
                                            delegate.read(reader)
                                        }
                                    }
                                }
                            } as TypeAdapter<T>
                        }

                        else -> null
                    }
                }
            }
        }

        // setLenient relaxes Gson's parsing, so inputs such as unquoted names or single-quoted
        // strings are accepted. The adapter factory above is applied before Gson's built-in String
        // handling.
        factory(named("GSON_FOR_IP_DETAIL_SERVICE")) {
            GsonConverterFactory.create(
                GsonBuilder()
                    .registerTypeAdapterFactory(get<TypeAdapterFactory>())
                    .setLenient()
                    .create(),
            )
        }

        // The binding's value is a Deferred, not an IpApi, and consumers must await it. Because
        // this is a factory, every resolution opens a new CoroutineScope on the IO dispatcher and
        // builds a separate Retrofit and OkHttp client.
        factory(named("IP_DETAIL_SERVICE")) {
            CoroutineScope(DispatchersUtils.IO).async {
                val retrofit =
                    Retrofit.Builder()
                        .addConverterFactory(
                            get<GsonConverterFactory>(named("GSON_FOR_IP_DETAIL_SERVICE")),
                        )
                        .client(get<OkHttpClient.Builder>().apply {
                            // The IP_LOOKUP_URL setting sends the lookups to another server (the
                            // stand-in in tests) instead of the hosts that IpApi names.
                            getKoin().getProperty<String>("IP_LOOKUP_URL")?.toHttpUrl()?.let { to ->
                                addInterceptor { it.proceed(it.request().newBuilder().url(it.request().url.newBuilder()
                                    .scheme(to.scheme).host(to.host).port(to.port).build()).build()) }
                            }
                        }.build())
                        .baseUrl(get<BaseUrlRepository>().onGetBaseApiUrl())
                        .build()
                // create returns a Retrofit proxy implementing IpApi, and that proxy becomes the
                // Deferred's result.
                retrofit.create(IpApi::class.java)
            }
        }
    }
