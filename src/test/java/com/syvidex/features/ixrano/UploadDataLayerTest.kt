package com.syvidex.features.ixrano

import app.network.Resource
import appinfo.AppConfig
import baseurl.BaseUrlProvider
import baseurl.BaseUrlRepository
import com.syvidex.features.ixrano.data.local.datasource.DocTypeActivityLocalDataSource
import com.syvidex.features.ixrano.data.local.datasource.PreSignTimeLocalDataSource
import com.syvidex.features.ixrano.data.remote.datasource.IxraNoRemoteDataSource
import com.syvidex.features.ixrano.data.remote.service.UploadMultiDocsService
import com.syvidex.features.ixrano.data.repository.UploadMultiDocsRepository
import com.syvidex.features.ixrano.data.repository.UploadRepository
import com.syvidex.features.ixrano.module.BaseRetrofitDefinition
import com.syvidex.features.ixrano.module.DocTypeActivityLocalDataSourceFactory
import com.syvidex.features.ixrano.module.IxraNoRepositoryImpFactory
import com.syvidex.features.ixrano.module.MultiUploadRequestRepositoryImpFactory
import com.syvidex.features.ixrano.module.PreSignTimeLocalDataSourceFactory
import com.syvidex.features.ixrano.module.RemoteDataSourceDefinition
import com.syvidex.shared.aws.data.remote.request.GetPreSignedUploadUrlRequest
import com.syvidex.shared.startTestKoin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.BackEndServer

/** The upload area's data definitions, joined as its Koin definitions join them. */
@RunWith(RobolectricTestRunner::class)
class UploadDataLayerTest {
    private val server = BackEndServer()

    @Before
    fun start() {
        startTestKoin(AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1"), module {
            single { com.google.gson.Gson() }
            factory { DocTypeActivityLocalDataSourceFactory()(this, it) as DocTypeActivityLocalDataSource }
            factory { PreSignTimeLocalDataSourceFactory()(this, it) as PreSignTimeLocalDataSource }
            factory { MultiUploadRequestRepositoryImpFactory()(this, it) as UploadRepository }
            single<BaseUrlRepository> { BaseUrlProvider(get(), { "" }, { "" }, { "https://api.bibit.invalid/" }, { "" }) }
            single(named("BIBIT_BASE")) {
                CoroutineScope(Dispatchers.IO).async {
                    Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
                        .baseUrl(get<BaseUrlRepository>().getBaseApiUrl()).build()
                }
            }
            single(named("UPLOAD_MULTIDOCS_SERVICES")) { BaseRetrofitDefinition(this, it) }
            factory<IxraNoRemoteDataSource> { RemoteDataSourceDefinition(this, it) }
            factory { IxraNoRepositoryImpFactory()(this, it) as UploadMultiDocsRepository }
        })
        runBlocking { GlobalContext.get().get<BaseUrlRepository>().setHostApiUrl(server.baseUrl) }
    }

    @After
    fun stop() {
        server.close()
        stopKoin()
    }

    @Test
    fun eachAttemptIsCountedPerDocumentTypeAndAResetLeavesOne() = runBlocking {
        val repository = GlobalContext.get().get<UploadRepository>()
        repository.updateLatestActivity(1_000L, "akta").collect()
        repository.updateLatestActivity(2_000L, "akta").collect()

        val akta = repository.getLatestRequest("akta").first()
        assertEquals(2, akta.quotaInTime)
        assertEquals(2_000L, akta.latestActivityInMillis)
        assertEquals(0, repository.getLatestRequest("nib").first().quotaInTime)

        repository.resetToOneQuota(90_000_000L, "akta").collect()
        assertEquals(1, GlobalContext.get().get<UploadRepository>().getLatestRequest("akta").first().quotaInTime)
    }

    @Test
    fun thePreSignedUrlComesFromTheServerTheEnvironmentPointsAt() = runBlocking {
        val result = GlobalContext.get().get<UploadMultiDocsRepository>()
            .getPreSignedMultiUploadUrl(GetPreSignedUploadUrlRequest(3, "akta.pdf", "application/pdf")).last()

        assertEquals(Resource.Status.SUCCESS, result.status)
        assertTrue(result.data!!.signedUrl.startsWith(server.baseUrl + "s3/"))
        assertTrue(result.data!!.fileUrl.endsWith("-akta.pdf"))
    }
}
