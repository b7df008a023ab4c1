package com.syvidex.libs

import android.os.Looper
import appinfo.AppConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syvidex.libs.firebase.module.SET_FIREBASE_REMOTE_CONFIG
import com.syvidex.libs.firebase.module.firebaseModule
import com.syvidex.libs.firebase.utils.extensions.FirebaseRemoteConfigExt
import com.syvidex.shared.startTestKoin
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FirebaseRemoteConfigTest {
    private val loaded = mutableListOf<Boolean>()

    @After
    fun stop() {
        stopKoin()
        // The module's update listener would outlive this test's Koin.
        FirebaseRemoteConfig.getInstance().reset()
    }

    @Test
    fun theModuleActivatesTheConfigAndFetchesAgainWhenKeysChange() = runBlocking {
        FirebaseRemoteConfig.getInstance().publish(mapOf("android_biometric_version" to "1"))
        startTestKoin(
            AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1"),
            firebaseModule,
            module { single<(Boolean) -> Unit>(named(SET_FIREBASE_REMOTE_CONFIG)) { { loaded += it } } },
        )
        val remoteConfig = GlobalContext.get().get<FirebaseRemoteConfig>()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false, true), loaded)
        assertEquals(1L, with(FirebaseRemoteConfigExt) { remoteConfig.getLongValue("android_biometric_version") })

        remoteConfig.publish(mapOf("android_biometric_version" to "2"))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(false, true, true), loaded)
        assertEquals(2L, with(FirebaseRemoteConfigExt) { remoteConfig.getLongValue("android_biometric_version") })
    }
}
