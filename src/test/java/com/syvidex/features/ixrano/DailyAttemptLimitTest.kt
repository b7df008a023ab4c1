package com.syvidex.features.ixrano

import com.lyft.kronos.KronosClock
import com.lyft.kronos.KronosTime
import com.syvidex.features.ixrano.data.local.datasource.DocsConfigLocalDataSource
import com.syvidex.features.ixrano.domain.usecase.ExceedsUploadRequestUseCase
import com.syvidex.features.ixrano.domain.usecase.doesExceedLimitFlow
import com.syvidex.features.ixrano.domain.usecase.isTimeTolerableFlow
import com.syvidex.features.ixrano.model.NpwpDocType
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/**
 * The daily attempt limit as UploadFileUseCase.uploadFile asks it (latest request, time tolerance,
 * quota) and as the upload flow counts an attempt (updateLatestActivity), with the limit the synced
 * remote config gives NPWP; on the app's Koin as its start builds it, with the network clock set by the test.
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
        GlobalContext.get().loadModules(listOf(module { single<KronosClock> { clock } }), allowOverride = true)
        GlobalContext.get().get<DocsConfigLocalDataSource>().storeDocsConfig("""{"max_attempts_per_day":{"npwp":2}}""").collect()
        useCase = GlobalContext.get().get()
    }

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
