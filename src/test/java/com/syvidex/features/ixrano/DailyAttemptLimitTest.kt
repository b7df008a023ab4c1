package com.syvidex.features.ixrano

import appinfo.AppConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lyft.kronos.KronosClock
import com.lyft.kronos.KronosTime
import com.syvidex.features.ixrano.data.local.datasource.DocTypeActivityLocalDataSource
import com.syvidex.features.ixrano.data.local.datasource.DocsConfigLocalDataSource
import com.syvidex.features.ixrano.data.local.datasource.PreSignTimeLocalDataSource
import com.syvidex.features.ixrano.data.remote.config.NpwpDocRemoteConfig
import com.syvidex.features.ixrano.data.repository.DocTypesFactoryRepository
import com.syvidex.features.ixrano.data.repository.UploadRepository
import com.syvidex.features.ixrano.domain.usecase.ExceedsUploadRequestUseCase
import com.syvidex.features.ixrano.domain.usecase.RequestTimeUseCase
import com.syvidex.features.ixrano.domain.usecase.doesExceedLimitFlow
import com.syvidex.features.ixrano.domain.usecase.isTimeTolerableFlow
import com.syvidex.features.ixrano.model.NpwpDocType
import com.syvidex.features.ixrano.module.DocTypeActivityLocalDataSourceFactory
import com.syvidex.features.ixrano.module.DocsConfigLocalDataSourceFactory
import com.syvidex.features.ixrano.module.MultiUploadRequestRepositoryImpFactory
import com.syvidex.features.ixrano.module.PreSignTimeLocalDataSourceFactory
import com.syvidex.shared.startTestKoin
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/**
 * The daily attempt limit as UploadFileUseCase.uploadFile asks it (latest request, time tolerance,
 * quota) and as the upload flow counts an attempt (updateLatestActivity), with the limit the synced
 * remote config gives NPWP.
 */
@RunWith(RobolectricTestRunner::class)
class DailyAttemptLimitTest {
    /** The network clock, set by the test. */
    private var now = 0L
    private val clock = object : KronosClock {
        override fun getCurrentNtpTimeMs(): Long = now
        override fun getCurrentTimeMs() = now
        override fun getElapsedTimeMs() = now
        override fun getCurrentTime() = KronosTime(now, null)
        override fun sync() = true
        override fun syncInBackground() {}
        override fun shutdown() {}
    }
    private val npwp = NpwpDocType()
    private lateinit var useCase: ExceedsUploadRequestUseCase

    @Before
    fun start() = runBlocking {
        startTestKoin(AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1"), module {
            single { com.google.gson.Gson() }
            factory { DocTypeActivityLocalDataSourceFactory()(this, it) as DocTypeActivityLocalDataSource }
            factory { PreSignTimeLocalDataSourceFactory()(this, it) as PreSignTimeLocalDataSource }
            factory { DocsConfigLocalDataSourceFactory()(this, it) as DocsConfigLocalDataSource }
            factory { MultiUploadRequestRepositoryImpFactory()(this, it) as UploadRepository }
        })
        val koin = GlobalContext.get()
        koin.get<DocsConfigLocalDataSource>().storeDocsConfig("""{"max_attempts_per_day":{"npwp":2}}""").collect()
        val docTypes = DocTypesFactoryRepository(NpwpDocRemoteConfig(koin.get(), FirebaseRemoteConfig.getInstance(), npwp))
        useCase = ExceedsUploadRequestUseCase(koin.get(), RequestTimeUseCase(clock), docTypes)
    }

    @After
    fun stop() = stopKoin()

    private suspend fun refused() = useCase.repository.getLatestRequest(npwp.type)
        .isTimeTolerableFlow(useCase).doesExceedLimitFlow(useCase, npwp).first()

    private suspend fun attempt() = useCase.updateLatestActivity(npwp).collect()

    @Test
    fun theAttemptAfterTheDailyLimitIsRefusedUntilTheNextDay() = runBlocking {
        now = 10 * DAY + 1_000
        assertEquals(false, refused())
        attempt()
        now += 60_000
        assertEquals(false, refused())
        attempt()
        now += 60_000
        assertEquals(2, useCase.repository.getLatestRequest(npwp.type).first().quotaInTime)
        assertEquals(true, refused())

        now = 11 * DAY + 1_000
        attempt()
        assertEquals(1, useCase.repository.getLatestRequest(npwp.type).first().quotaInTime)
        now += 60_000
        assertEquals(false, refused())
    }

    @Test
    fun anAttemptSecondsOldIsTheSameAttemptAndNotRefused() = runBlocking {
        now = 10 * DAY
        attempt()
        attempt()
        now += 3_000
        assertEquals(false, refused())
        now += 3_000
        assertEquals(true, refused())
    }

    private companion object {
        const val DAY = 86_400_000L
    }
}
