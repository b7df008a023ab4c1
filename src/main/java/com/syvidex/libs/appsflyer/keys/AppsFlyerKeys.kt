/*
 * Holds the dev key from a second native library and a deferred handle to the branded-link keys,
 * which load separately. init builds the instance and returns it only when asyncLoadLibrary
 * succeeds. getDevKey decodes the native string through the KeyMapper, and getAppsFlyerBrandedLink
 * suspends until the branded-link keys resolve.
 */
package com.syvidex.libs.appsflyer.keys

import android.content.Context
import com.syvidex.core.keys.NativeLibKeys
import encoding.KeyMapper
import kotlinx.coroutines.Deferred

class AppsFlyerKeys private constructor(
    context: Context,
    private val appsFlyerBrandedLinkKeys: Deferred<AppsFlyerBrandedLinkKeys?>,
    private val mapper: KeyMapper
) : NativeLibKeys(context, "native-appsflyer-lib") {

    companion object {
        // Yields null when the native library could not be loaded
        suspend fun init(
            context: Context,
            appsFlyerBrandedLinkKeys: Deferred<AppsFlyerBrandedLinkKeys?>,
            mapper: KeyMapper,
        ): AppsFlyerKeys? {
            val keys = AppsFlyerKeys(context, appsFlyerBrandedLinkKeys, mapper)
            return if (keys.asyncLoadLibrary()) keys else null
        }
    }

    suspend fun getAppsFlyerBrandedLink(): String {
        // Suspends until the deferred completes; a null result means the branded-link library
        // failed to load, and the chain stops there.
        val brandedLink = appsFlyerBrandedLinkKeys.await()?.getBrandedLink()
        // Callers get an empty string in place of a missing branded link.
        return brandedLink ?: ""
    }

    fun getDevKey(): String {
        return mapper.decode(encryptedAppsFlyerDevKey())
    }

    private external fun encryptedAppsFlyerDevKey(): String
}
