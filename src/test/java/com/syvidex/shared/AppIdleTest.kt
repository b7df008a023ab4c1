package com.syvidex.shared

import android.os.Looper
import appinfo.AppConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.shared.session.data.local.datasource.SessionLocalDataSource
import com.syvidex.shared.session.data.remote.config.IdleTimerEnabledRemoteConfig
import com.syvidex.shared.session.data.repository.SessionRepositoryImpl
import com.syvidex.shared.session.domain.AppIdleUseCase
import com.syvidex.shared.session.presentation.AppIdleViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import com.syvidex.shared.session.domain.SessionRepository
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppIdleTest {
    private lateinit var repository: SessionRepositoryImpl
    private lateinit var viewModel: AppIdleViewModel

    @Before
    fun start() {
        FirebaseRemoteConfig.getInstance().run {
            publish(mapOf("idle_timer_enabled" to "true"))
            fetchAndActivate()
        }
        repository = GlobalContext.get().get<SessionRepository>() as SessionRepositoryImpl
        // The app's config with a 2-second idle limit: the timer counts real time.
        val appConfig = GlobalContext.get().get<AppConfig>().run { AppConfig(applicationId, flavor, versionCode, versionName, parserVersion, appIdleLimit = 2L) }
        viewModel = AppIdleViewModel(AppIdleUseCase(appConfig, repository))
    }

    private fun waitOnMain(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        }
    }

    @Test
    fun sessionTokenAndUserIdAreKeptInPreferences() = runBlocking {
        repository.saveAccessToken("token-1")
        repository.setUserId("user-7")
        assertEquals("token-1", SessionLocalDataSource(preferences()).getAccessToken())
        assertEquals("user-7", SessionRepositoryImpl(IdleTimerEnabledRemoteConfig(FirebaseRemoteConfig.getInstance(), preferences()), SessionLocalDataSource(preferences())).getUserId())
    }

    @Test
    fun idleTimerLogsTheSessionOutAfterTheTimeoutAndNotBefore() {
        runBlocking { repository.saveAccessToken("token-1") }
        viewModel.setIsIdleTimerActive(true)
        waitOnMain(200)
        viewModel.logLastUIInteraction()

        waitOnMain(1000)
        assertNull(viewModel.idleEvent.value)

        waitOnMain(3000)
        assertNotNull(viewModel.idleEvent.value)
    }
}
