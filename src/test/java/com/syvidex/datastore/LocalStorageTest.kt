package com.syvidex.datastore

import android.content.SharedPreferences
import org.robolectric.RuntimeEnvironment
import appinfo.AppConfig
import com.syvidex.datastore.localstorage.model.PreferencesKey
import com.syvidex.datastore.localstorage.sharedpreferences.SharedPreferencesWrapper
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The app's preferences store, as its Koin (the start) provides it. */
@RunWith(RobolectricTestRunner::class)
class LocalStorageTest {
    private val errors = mutableListOf<Throwable>()

    private fun preferences(): Deferred<SharedPreferences> = GlobalContext.get().get()

    @Test
    fun savedValueIsReadBackAfterTheStoreIsCreatedAgain() = runBlocking {
        val key = PreferencesKey("USER_ID")
        SharedPreferencesStore.commitValueForKey(preferences(), key, "user-42")
        SharedPreferencesStore.saveValueForKey(preferences(), PreferencesKey("SEEN"), true)

        SharedPreferencesWrapper.clearCache()
        val reopened = SharedPreferencesWrapper.getSharedPreferences(
            RuntimeEnvironment.getApplication(), GlobalContext.get().get<AppConfig>().applicationId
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
