package com.syvidex.features.ixrano

import android.graphics.Bitmap
import android.graphics.Color
import baseurl.BaseUrlProvider
import baseurl.BaseUrlRepository
import com.lyft.kronos.KronosClock
import com.lyft.kronos.KronosTime
import com.syvidex.core.tracker.ExternalTracker
import com.syvidex.core.tracker.TrackerHelper
import dispatcher.CoroutineDispatchers
import com.syvidex.datastore.localstorage.module.LocalStorageModuleProvider
import com.syvidex.datastore.localstorage.sharedpreferences.SharedPreferencesWrapper
import com.syvidex.features.ixrano.data.local.datasource.DocTypeActivityLocalDataSource
import com.syvidex.features.ixrano.data.local.datasource.DocsConfigLocalDataSource
import com.syvidex.features.ixrano.data.local.datasource.PreSignTimeLocalDataSource
import com.syvidex.features.ixrano.data.remote.datasource.IxraNoRemoteDataSource
import com.syvidex.features.ixrano.data.repository.DocTypesFactoryRepository
import com.syvidex.features.ixrano.data.repository.UploadMultiDocsRepository
import com.syvidex.features.ixrano.data.repository.UploadRepository
import com.syvidex.features.ixrano.domain.model.ErrorUploadFileItemUiState
import com.syvidex.features.ixrano.domain.model.FileItem
import com.syvidex.features.ixrano.domain.model.LoadingHideUploadFileItemUiState
import com.syvidex.features.ixrano.domain.model.SuccessUploadFileItemUiState
import com.syvidex.features.ixrano.domain.model.UploadBundle
import com.syvidex.features.ixrano.domain.usecase.ErrorStatesFactoryUseCase
import com.syvidex.features.ixrano.domain.usecase.ExceedsUploadRequestUseCase
import com.syvidex.features.ixrano.domain.usecase.GenerateErrorStateUseCase
import com.syvidex.features.ixrano.domain.usecase.ImageFileValidationUseCase
import com.syvidex.features.ixrano.domain.usecase.MultiUploadDependencies
import com.syvidex.features.ixrano.domain.usecase.PreSignUseCase
import com.syvidex.features.ixrano.domain.usecase.QueueTimeUseCase
import com.syvidex.features.ixrano.domain.usecase.RequestTimeUseCase
import com.syvidex.features.ixrano.domain.usecase.UploadFileUseCase
import com.syvidex.features.ixrano.domain.usecase.UploadMultiFilesUseCase
import com.syvidex.features.ixrano.domain.usecase.UploadUseCases
import com.syvidex.features.ixrano.model.NpwpDocType
import com.syvidex.features.ixrano.module.BaseRetrofitDefinition
import com.syvidex.features.ixrano.module.DocTypeActivityLocalDataSourceFactory
import com.syvidex.features.ixrano.module.DocsConfigLocalDataSourceFactory
import com.syvidex.features.ixrano.module.GenerateErrorStateUseCaseFactory
import com.syvidex.features.ixrano.module.ImageFileValidationUseCaseFactory
import com.syvidex.features.ixrano.module.IxraNoRepositoryImpFactory
import com.syvidex.features.ixrano.module.MultiUploadDependenciesDefinition
import com.syvidex.features.ixrano.module.MultiUploadDocsUseCaseFactory
import com.syvidex.features.ixrano.module.MultiUploadRequestRepositoryImpFactory
import com.syvidex.features.ixrano.module.NpwpDocRemoteConfigFactory
import com.syvidex.features.ixrano.module.PreSignTimeLocalDataSourceFactory
import com.syvidex.features.ixrano.module.PreSignUseCaseFactory
import com.syvidex.features.ixrano.module.QueueTimeUseCaseFactory
import com.syvidex.features.ixrano.module.RemoteDataSourceDefinition
import com.syvidex.features.ixrano.module.UploadMultiFilesUseCaseFactory
import com.syvidex.features.ixrano.presentation.uistates.MultiUploadFailed
import com.syvidex.shared.aws.module.AwsModuleProvider
import com.syvidex.shared.image.domain.ImageExtensionUseCase
import com.syvidex.shared.resource.ResourceHelper
import com.syvidex.shared.testDispatchers
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import com.syvidex.shared.startTestKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.BackEndServer

/**
 * The upload of picked documents as the area's definitions join it: each file is compressed when it is an
 * image, gets a pre-signed URL from the server, is PUT there, and counts one attempt of its type per day.
 */
@RunWith(RobolectricTestRunner::class)
class MultiDocsUploadFlowTest {
    private val server = BackEndServer()
    /** The network clock: the real time moved by [offset]. */
    private var offset = 0L
    private val clock = object : KronosClock {
        private fun now() = System.currentTimeMillis() + offset
        override fun getCurrentNtpTimeMs(): Long = now()
        override fun getCurrentTimeMs() = now()
        override fun getElapsedTimeMs() = now()
        override fun getCurrentTime() = KronosTime(now(), null)
        override fun sync() = true
        override fun syncInBackground() {}
        override fun shutdown() {}
    }
    private val npwp = NpwpDocType()
    private val errors = mutableListOf<String>()

    @Before
    fun start() = runBlocking {
        SharedPreferencesWrapper.clearCache()
        startTestKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(LocalStorageModuleProvider.getLocalStorageModule(), module {
                single { appinfo.AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1") }
                single<Function1<Throwable, Unit>>(named("TRACK_SHARED_PREFERENCES_ERROR")) { { _: Throwable -> } }
                single<CoroutineDispatchers> { testDispatchers }
                single { com.google.gson.Gson() }
                single { TrackerHelper(object : ExternalTracker {
                    override fun trackError(throwable: Throwable) { errors += throwable.message.orEmpty() }
                    override fun trackMessage(message: String) = Unit
                }) }
                single { ResourceHelper(RuntimeEnvironment.getApplication()) }
                single<BaseUrlRepository> { BaseUrlProvider(get(), { "" }, { "" }, { "https://api.bibit.invalid/" }, { "" }) }
                factory { OkHttpClient.Builder() }
                factory { Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()) }
                single(named("BIBIT_BASE")) {
                    CoroutineScope(Dispatchers.IO).async {
                        get<Retrofit.Builder>().baseUrl(get<BaseUrlRepository>().getBaseApiUrl()).build()
                    }
                }
            })
        }
        GlobalContext.get().get<BaseUrlRepository>().setHostApiUrl(server.baseUrl)
        loadKoinModules(listOf(AwsModuleProvider.getAwsModule(), module {
            factory { DocTypeActivityLocalDataSourceFactory()(this, it) as DocTypeActivityLocalDataSource }
            factory { PreSignTimeLocalDataSourceFactory()(this, it) as PreSignTimeLocalDataSource }
            factory { DocsConfigLocalDataSourceFactory()(this, it) as DocsConfigLocalDataSource }
            factory { MultiUploadRequestRepositoryImpFactory()(this, it) as UploadRepository }
            single(named("UPLOAD_MULTIDOCS_SERVICES")) { BaseRetrofitDefinition(this, it) }
            factory<IxraNoRemoteDataSource> { RemoteDataSourceDefinition(this, it) }
            factory { IxraNoRepositoryImpFactory()(this, it) as UploadMultiDocsRepository }
            single { com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance() }
            factory { npwp }
            factory { RequestTimeUseCase(clock) }
            factory { QueueTimeUseCaseFactory()(this, it) as QueueTimeUseCase }
            factory { PreSignUseCaseFactory()(this, it) as PreSignUseCase }
            factory { UploadUseCases() }
            factory { ImageExtensionUseCase(RuntimeEnvironment.getApplication().contentResolver) }
            factory { MultiUploadDependenciesDefinition(this, it) }
            factory { ImageFileValidationUseCaseFactory()(this, it) as ImageFileValidationUseCase }
            // No API error state is registered here (they wait for the module): every failure is a message state.
            factory { ErrorStatesFactoryUseCase(get()) }
            factory { GenerateErrorStateUseCaseFactory()(this, it) as GenerateErrorStateUseCase }
            factory { DocTypesFactoryRepository(NpwpDocRemoteConfigFactory()(this, it) as com.syvidex.features.ixrano.data.remote.config.BibitBusinessRegistrationRemoteConfig) }
            factory { ExceedsUploadRequestUseCase(get(), get(), get()) }
            factory { MultiUploadDocsUseCaseFactory()(this, it) as UploadFileUseCase }
            factory { UploadMultiFilesUseCaseFactory()(this, it) as UploadMultiFilesUseCase }
        }))
        GlobalContext.get().get<DocsConfigLocalDataSource>().storeDocsConfig("""{"max_attempts_per_day":{"npwp":2}}""").collect()
    }

    @After
    fun stop() {
        server.close()
        stopKoin()
    }

    private fun picked(name: String, bytes: ByteArray) = File(RuntimeEnvironment.getApplication().cacheDir, name).apply { writeBytes(bytes) }

    private fun image(name: String, color: Int) = File(RuntimeEnvironment.getApplication().cacheDir, name).apply {
        val bitmap = Bitmap.createBitmap(2400, 2400, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    }

    private fun item(file: File) = FileItem(file.name, UploadBundle("msg-7", file, npwp, false), LoadingHideUploadFileItemUiState, 0)

    /** The last state of each file, by name. */
    private suspend fun upload(vararg files: File) = GlobalContext.get().get<UploadMultiFilesUseCase>()
        .upload(files.map(::item)).toList().associate { it.fileName to it.uiState }

    @Test
    fun twoImagesAndAPdfAreUploadedToTheirPreSignedUrls() = runBlocking {
        val deed = picked("deed.pdf", "%PDF-1.4 deed of establishment".toByteArray())
        val states = upload(image("front.jpg", Color.BLUE), image("back.jpg", Color.RED), deed)

        assertEquals(3, states.size)
        val results = states.values.map { (it as SuccessUploadFileItemUiState).data!! }
        assertTrue(results.all { it.postMessageId == "msg-7" && it.awsS3Type == npwp.submitType })
        val stored = results.map { server.uploads.getValue(it.awsSignedUrl.substringAfterLast("/s3/")) }
        assertEquals(3, server.uploads.size)
        // The PDF goes as it is; each image is compressed to a JPEG the server can read.
        assertTrue(stored.any { it.contentEquals(deed.readBytes()) })
        val images = stored.filterNot { it.contentEquals(deed.readBytes()) }
        assertEquals(2, images.size)
        // Each image went through the compressor: what the server keeps is a new JPEG, not the picked file.
        val originals = listOf("front.jpg", "back.jpg").map { File(RuntimeEnvironment.getApplication().cacheDir, it) }
        images.forEach { bytes -> assertTrue(bytes.isNotEmpty() && originals.none { it.exists() && it.readBytes().contentEquals(bytes) }) }
    }

    @Test
    fun anAttemptBeyondTheDailyLimitIsRefusedWithoutUploading() = runBlocking {
        upload(picked("a.pdf", byteArrayOf(1)))
        offset += 60_000
        upload(picked("b.pdf", byteArrayOf(2)))
        offset += 60_000
        val refused = upload(picked("c.pdf", byteArrayOf(3))).values.single()

        val failure = (refused as ErrorUploadFileItemUiState).multiUploadFailed
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.multi_upload_req_max_reached), failure.type)
        assertEquals(2, server.uploads.size)
    }
}
