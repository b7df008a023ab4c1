package com.syvidex.bibitid

import appinfo.AppConfig
import com.syvidex.bibitid.data.datasource.local.NotificationPermissionLocalDataSource
import com.syvidex.bibitid.domain.NotificationPermissionUseCase
import com.syvidex.shared.startTestKoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import repository.impl.ErrorMapper

/**
 * The Android 13 notification prompt (Android13NotificationPermissionDelegateImp) asks once: the use
 * case the app module binds (ErrorMapper over NotificationPermissionLocalDataSource) keeps, in the
 * preferences, that it was asked.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationPermissionTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun askedPromptIsKeptForTheNextStart() = runBlocking {
        startTestKoin(
            AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1"),
            // The two definitions of the app module (AppBibitModuleKt__appBibitModule_1), as it writes them.
            module {
                factoryOf(::NotificationPermissionLocalDataSource)
                factoryOf(::ErrorMapper) bind NotificationPermissionUseCase::class
            },
        )
        val useCase = { GlobalContext.get().get<NotificationPermissionUseCase>() }
        assertFalse(useCase().observePermissionState().first())

        useCase().awaitPermissionState(true).first()

        assertTrue(useCase().observePermissionState().first())
    }
}
