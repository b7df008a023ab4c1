package com.syvidex.features.ixrano.data.local.datasource

import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore.commitValue
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore.getValue
import com.syvidex.features.ixrano.data.model.DocTypeLatestActivity
import kotlinx.coroutines.M_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DocTypeActivityLocalDataSource(private val sharedPreferences: M_2) {
    /**
     * The doc type string itself is the storage key, so each document type keeps its own latest
     * activity record and a new set overwrites the old one.
     */
    fun getLatestActivity(docType: String): Flow<DocTypeLatestActivity?> {
        return flow {
            // Emits null when nothing has been stored yet for this doc type.
            emit(sharedPreferences.getValue<DocTypeLatestActivity?>(key = docType))
        }
    }


    fun setLatestActivity(
        docType: String,
        docTypeLatestActivity: DocTypeLatestActivity
    ): Flow<Unit> {
        return flow {
            sharedPreferences.commitValue(docType, docTypeLatestActivity)
            emit(Unit)
        }
    }

    companion object
}
