package com.syvidex.datastore

import com.syvidex.shared.testDispatchers
import android.content.SharedPreferences
import org.robolectric.RuntimeEnvironment
import appinfo.AppConfig
import com.syvidex.datastore.localstorage.model.PreferencesKey
import com.syvidex.datastore.localstorage.module.LocalStorageModuleProvider
import com.syvidex.datastore.localstorage.sharedpreferences.SharedPreferencesWrapper
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import dispatcher.CoroutineDispatchers
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import com.syvidex.shared.startTestKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalStorageTest {
    private val errors = mutableListOf<Throwable>()

    @Before
    fun start() {
        SharedPreferencesWrapper.clearCache()
        startTestKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(
                LocalStorageModuleProvider.getLocalStorageModule(),
                module {
                    single { AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1") }
                    single<Function1<Throwable, Unit>>(named("TRACK_SHARED_PREFERENCES_ERROR")) { { e: Throwable -> errors += e } }
                    single<CoroutineDispatchers> { testDispatchers }
                }
            )
        }
    }

    @After
    fun stop() = stopKoin()

    private fun preferences(): Deferred<SharedPreferences> = GlobalContext.get().get()

    @Test
    fun savedValueIsReadBackAfterTheStoreIsCreatedAgain() = runBlocking {
        val key = PreferencesKey("USER_ID")
        SharedPreferencesStore.commitValueForKey(preferences(), key, "user-42")
        SharedPreferencesStore.saveValueForKey(preferences(), PreferencesKey("SEEN"), true)

        SharedPreferencesWrapper.clearCache()
        val reopened = SharedPreferencesWrapper.getSharedPreferences(
            RuntimeEnvironment.getApplication(), "com.syvidex.bibitid"
        ) { errors += it }
        val again = kotlinx.coroutines.CompletableDeferred(reopened)

        assertEquals("user-42", SharedPreferencesStore.getStringByKey(again, key))
        assertTrue(SharedPreferencesStore.getBooleanByKey(again, PreferencesKey("SEEN"), false))
        // Robolectric has no Android keystore: the encrypted store fails, is reported, and the
        // plain fallback file keeps the values.
        assertTrue(errors.isNotEmpty())
    }

    @Test
    fun clearingKeepsOnlyTheGivenEntriesAndOtherTypesWriteNothing() = runBlocking {
        val prefs = preferences()
        SharedPreferencesStore.commitValue(prefs, "token", "abc")
        SharedPreferencesStore.commitValue(prefs, "list", listOf(1))
        assertNull(SharedPreferencesStore.getStringValue(prefs, "list"))

        SharedPreferencesStore.clearAllPreferences(prefs, mapOf("kept" to 3))

        assertNull(SharedPreferencesStore.getStringValue(prefs, "token"))
        assertEquals(3, SharedPreferencesStore.getIntValue(prefs, PreferencesKey("kept")))
        assertFalse(SharedPreferencesStore.getBooleanValue(prefs, "kept", false))
    }
}
