/*
 * Wraps the native library native-appsflyer-lib-production and passes the string from its external
 * function through the KeyMapper in getBrandedLink. Instances come only from init, which returns
 * one only if asyncLoadLibrary reports success.
 */
package com.syvidex.libs.appsflyer.keys

import android.content.Context
import com.syvidex.core.keys.NativeLibKeys
import encoding.KeyMapper

class AppsFlyerBrandedLinkKeys private constructor(
    context: Context,
    private val mapper: KeyMapper
) : NativeLibKeys(context, "native-appsflyer-lib-production") {

    companion object {
        // Yields null when the native library could not be loaded
        suspend fun init(
            context: Context,
            mapper: KeyMapper,
        ): AppsFlyerBrandedLinkKeys? {
            val keys = AppsFlyerBrandedLinkKeys(context, mapper)
            return if (keys.asyncLoadLibrary()) keys else null
        }
    }


    /**
     * Calls into native code, so it depends on init having loaded the library.
     */
    fun getBrandedLink(): String {
        return mapper.decode(encryptedAppsFlyerBrandedLink())
    }

    private external fun encryptedAppsFlyerBrandedLink(): String

}
