package com.syvidex.shared.aws

import com.syvidex.shared.testDispatchers
import baseurl.BaseUrlProvider
import baseurl.BaseUrlRepository
import com.syvidex.datastore.localstorage.module.LocalStorageModuleProvider
import com.syvidex.datastore.localstorage.sharedpreferences.SharedPreferencesWrapper
import com.syvidex.shared.aws.domain.AwsUseCase
import com.syvidex.shared.aws.model.AwsS3Type
import com.syvidex.shared.aws.model.UploadFileNoTriggerOCR
import com.syvidex.shared.aws.module.AwsModuleProvider
import dispatcher.CoroutineDispatchers
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import com.syvidex.shared.startTestKoin
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.BackEndServer

@RunWith(RobolectricTestRunner::class)
class AwsUploadTest {
    private val server = BackEndServer()

    @After
    fun stop() {
        server.close()
        stopKoin()
    }

    @Test
    fun anImageGoesToThePreSignedUrlAndTheServerKeepsItsBytes() = runBlocking {
        SharedPreferencesWrapper.clearCache()
        startTestKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(
                LocalStorageModuleProvider.getLocalStorageModule(),
                module {
                    single { appinfo.AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1") }
                    single<Function1<Throwable, Unit>>(named("TRACK_SHARED_PREFERENCES_ERROR")) { { _: Throwable -> } }
                    single<CoroutineDispatchers> { testDispatchers }
                    single<BaseUrlRepository> { BaseUrlProvider(get(), { "" }, { "" }, { "https://api.bibit.invalid/" }, { "" }) }
                    // As NetworkModule provides them.
                    factory { OkHttpClient.Builder() }
                    factory { Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()) }
                    single(named("BIBIT_BASE")) {
                        CoroutineScope(Dispatchers.IO).async {
                            get<Retrofit.Builder>().baseUrl(get<BaseUrlRepository>().getBaseApiUrl()).build()
                        }
                    }
                },
            )
        }
        // The environment switch points the API at the stand-in before the AWS services are built.
        GlobalContext.get().get<BaseUrlRepository>().setHostApiUrl(server.baseUrl)
        loadKoinModules(AwsModuleProvider.getAwsModule())
        val image = File.createTempFile("selfie", ".jpg").apply { writeBytes(ByteArray(2048) { (it * 7).toByte() }) }

        val state = GlobalContext.get().get<AwsUseCase>()
            .startUploadFile(image, AwsS3Type.BANK_SELFIE, removeFileWhenFinished = true).last()

        val name = (state as? UploadFileNoTriggerOCR ?: error(state.toString())).fileUrl.substringAfterLast("/")
        assertArrayEquals(ByteArray(2048) { (it * 7).toByte() }, server.uploads[name])
        assertEquals(server.baseUrl + "files/" + name, state.fileUrl)
        assertEquals(false, image.exists())
    }
}
