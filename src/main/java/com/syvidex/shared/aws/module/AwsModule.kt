/*
 * Registers with Koin the objects behind AWS image uploads: an HTTP client, keys, a Retrofit
 * instance and two API services. The Retrofit instance and both services are Deferred values
 * started on the IO dispatcher, so their setup runs off the resolving thread and consumers must
 * await them. The use case and repository are built at Koin start, which resolves the data source
 * and so launches the service coroutines early.
 */
package com.syvidex.shared.aws.module

import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.shared.aws.data.remote.datasource.AwsDataSource
import com.syvidex.shared.aws.data.repository.AwsRepositoryImpl
import com.syvidex.shared.aws.domain.AwsUseCase
import com.syvidex.shared.aws.keys.AwsKeys
import com.syvidex.shared.aws.domain.AwsRepository
import upload.api.AwsApiService
import upload.api.ImageUploader
import baseurl.BaseUrlRepository
import encoding.KeyMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit

val awsModule = module {
    single(named("AWS_CLIENT")){
        get<OkHttpClient.Builder>().build()
    }
    single{ AwsKeys(androidContext(), get<KeyMapper>(named("NATIVE_KEY_MAPPER"))) }
    // The base URL is read inside the coroutine, so resolving this single returns at once with an
    // unfinished Deferred.
    single (named("AWS_BASE")) {
        CoroutineScope(DispatchersUtils.IO)
            .async {
                return@async get<Retrofit.Builder>().apply {
                    val client = get<OkHttpClient>(named("AWS_CLIENT"))
                    this.client(client)
                    this.baseUrl(get<BaseUrlRepository>().getBaseApiUrl())
                }.build()
            }
    }

    single(named("CAMERA_SERVICE")) {
        CoroutineScope(DispatchersUtils.IO)
            .async {
                // Builds from the Retrofit registered under BIBIT_BASE, whose client and base URL
                // come from that definition.
                return@async get<Deferred<Retrofit>>(named("BIBIT_BASE")).await().create(AwsApiService::class.java)
            }
    }

    single(named("AWS_SERVICE")) {
        CoroutineScope(DispatchersUtils.IO)
            .async {
                return@async get<Deferred<Retrofit>>(named("AWS_BASE")).await().create(ImageUploader::class.java)
            }
    }

    single(createdAtStart = true) { AwsUseCase(repository = get()) }

    single{
        // Both services arrive as Deferred values, possibly before their creation finishes.
        AwsDataSource(
            cameraService = get(named("CAMERA_SERVICE")),
            awsService = get(named("AWS_SERVICE")))
    }

    // The bind lets get() calls for AwsRepository receive this same instance.
    single(createdAtStart = true) {
        AwsRepositoryImpl(
            dataSource = get()
        )
    }.bind<AwsRepository>()
}
