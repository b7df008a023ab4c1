/*
 * Reads the raw business-registration string from Firebase Remote Config under the same key the
 * per-document limit readers use, returning an empty string when the lookup yields null.
 */
package com.syvidex.features.ixrano.data.remote.config

import com.syvidex.libs.firebase.data.remote.config.RemoteConfigValue
import com.syvidex.libs.firebase.utils.extensions.FirebaseRemoteConfigExt
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class DocsConfigRemoteConfig(
    private val remoteConfig: FirebaseRemoteConfig
): RemoteConfigValue() {
    private val defaultValue: String get() = ""
    private val key: String = "native_bibit_business_registration"

    /**
     * Reports the same empty string that getValue falls back to.
     */
    override fun getDefaultValue(): Any = defaultValue

    suspend fun getValue(): String {
        return with(FirebaseRemoteConfigExt) {
            remoteConfig.getStringValue(key)
        } ?: defaultValue
    }

    companion object
}
