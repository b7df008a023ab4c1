/*
 * Reads per-document upload limits for business registration, with each subclass fixing the
 * document type and its JSON entry name. getValue fetches the raw string from Firebase Remote
 * Config, while both limit methods parse the copy held by the local data source. Each limit is
 * looked up as section[parameterKey] and falls back to the document type's default when absent or
 * unreadable.
 */
package com.syvidex.features.ixrano.data.remote.config

import com.syvidex.core.utils.extensions.JsonExt
import com.syvidex.core.utils.extensions.StringExt
import com.syvidex.features.ixrano.data.local.datasource.DocsConfigLocalDataSource
import com.syvidex.features.ixrano.model.MultiUploadDocsType
import com.syvidex.libs.firebase.data.remote.config.RemoteConfigValue
import com.syvidex.libs.firebase.utils.extensions.FirebaseRemoteConfigExt
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.flow.firstOrNull

abstract class BibitBusinessRegistrationRemoteConfig(
    private val localDataSource: DocsConfigLocalDataSource,
    private val remoteConfig: FirebaseRemoteConfig,
    val docType: MultiUploadDocsType,
    private val parameterKey: String,
): RemoteConfigValue() {

    private val defaultValue: String
        get() = ""

    /**
     * Same parameter name as DocsConfigRemoteConfig, so both read one Remote Config entry.
     */
    val key: String =
        "native_bibit_business_registration"

    override fun getDefaultValue(): Any = defaultValue

    suspend fun getValue(): String =
        with(FirebaseRemoteConfigExt) {
            remoteConfig.getStringValue(key)
        } ?: defaultValue

    /**
     * With stored JSON {"max_attempts_per_day":{"nib":3}} and parameterKey "nib" this returns 3; a
     * missing section gives the docType default, and a missing key or non-integer value throws
     * from getInt, which the catch also maps to that default.
     */
    suspend fun getMaxAttemptsPerDay(): Int {
        return try {
            with(JsonExt) {
                with(StringExt) {
                    getSyncedValue()
                        .toJsonObject()
                        .getJSONObjectOrNull("max_attempts_per_day")
                        ?.getInt(parameterKey)
                        ?: docType.maxAttemptsPerDay
                }
            }
        } catch (exception: Exception) {
            docType.maxAttemptsPerDay
        }
    }

    /**
     * Same lookup under "max_selected_files"; runCatching turns any failure into null so the elvis
     * supplies the default.
     */
    suspend fun getMaxSelectedFiles(): Int {
        val maxSelectedFiles = runCatching {
            with(JsonExt) {
                with(StringExt) {
                    getSyncedValue()
                        .toJsonObject()
                        .getJSONObjectOrNull("max_selected_files")
                        ?.getInt(parameterKey)
                }
            }
        }.getOrNull()
        return maxSelectedFiles ?: docType.maxSelectedFiles
    }

    private suspend fun getSyncedValue(): String {
        // Only the first emission is used; a null or missing one becomes empty JSON object text,
        // so both limit lookups fall back to defaults.
        return localDataSource.getDocsConfig().firstOrNull() ?: "{}"
    }

    override fun toString(): String {
        return "BibitBusinessRegistrationRemoteConfig(" +
                "docType=$docType," +
                "parameterKey=$parameterKey," +
                "key=$key" +
                ")"
    }
}
