package com.syvidex.features.cyritra.data.remote.datasource

import api.BibitUiService
import com.syvidex.datastore.network.utils.extensions.networkHandling
import com.google.gson.Gson
import kotlinx.coroutines.Deferred

class LatestUiVersionRemoteDataSource(
    private val cyriTraService: Deferred<BibitUiService>,
    private val gson: Gson
) {

    /**
     * Converts the fetched response into a generic JsonObject, so callers read fields without a
     * typed model.
     */
    fun getLatestCyriTraVersion() = networkHandling(
        call = {
            cyriTraService.await().fetchVersion()
        },
        onSuccess = {
            gson.toJsonTree(it).asJsonObject
        }
    )

}
