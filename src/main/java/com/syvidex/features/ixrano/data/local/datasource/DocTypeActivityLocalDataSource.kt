/*
 * Stores and reads the latest activity for each document type as a JSON string in shared
 * preferences, under the key "latest_doc_type_activity_" followed by the type. Both methods return
 * cold flows, so nothing is read or written until a caller collects them. Each collection does one
 * read or one commit and emits a single value.
 */
package com.syvidex.features.ixrano.data.local.datasource

import com.syvidex.core.utils.extensions.GsonExt
import com.google.gson.reflect.TypeToken
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.features.ixrano.data.model.DocTypeLatestActivity
import android.content.SharedPreferences
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow

class DocTypeActivityLocalDataSource(
    private val sharedPreferences: Deferred<SharedPreferences>
) {
    /**
     * Emits exactly one value: null if the stored string is null or empty, otherwise the activity
     * deserialized with Gson.
     */
    fun getLatestActivity(docType: String): Flow<DocTypeLatestActivity?> {
        return channelFlow {
            val docTypeActivityRawValue = SharedPreferencesStore
                .getStringValue(
                    preferences = sharedPreferences,
                    key = "latest_doc_type_activity_$docType"
                )
            val docTypeActivity: DocTypeLatestActivity? =
                if(docTypeActivityRawValue.isNullOrEmpty()) {
                    null
                } else {
                    with(GsonExt) { docTypeActivityRawValue.deserialize(object : TypeToken<DocTypeLatestActivity>() {}) }
                }

            // The value is offered to the channelFlow buffer, and the flow completes when this
            // block returns.
            trySend(docTypeActivity)
        }
    }

    fun setLatestActivity(
        docType: String,
        activity: DocTypeLatestActivity
    ): Flow<Unit> {
        // Unit is emitted only after commitValue returns, so a collector can treat it as the end
        // of the write.
        return flow {
            SharedPreferencesStore
                .commitValue(
                sharedPreferences,
                key = "latest_doc_type_activity_$docType",
                value = with(GsonExt) { activity.serialize() }
            )

            emit(Unit)
        }
    }
}
