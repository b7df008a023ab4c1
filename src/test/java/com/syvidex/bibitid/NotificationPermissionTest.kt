package com.syvidex.bibitid

import com.syvidex.bibitid.domain.NotificationPermissionUseCase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * The Android 13 notification prompt (Android13NotificationPermissionDelegateImp) asks once: the use
 * case the app module binds (NotificationPermissionUseCaseImpl over NotificationPermissionLocalDataSource) keeps, in the
 * preferences, that it was asked.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationPermissionTest {
    @Test
    fun askedPromptIsKeptForTheNextStart() = runBlocking {
        // The use case the app module binds (AppBibitModuleKt__appBibitModule_1), on the app's Koin.
        val useCase = { GlobalContext.get().get<NotificationPermissionUseCase>() }
        assertFalse(useCase().observePermissionState().first())

        useCase().awaitPermissionState(true).first()

        assertTrue(useCase().observePermissionState().first())
    }
}
