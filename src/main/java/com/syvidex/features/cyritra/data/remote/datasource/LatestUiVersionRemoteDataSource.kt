/*
 * Awaits the VersionApi service and fetches the latest version inside networkHandling, then turns
 * the response into a JsonObject through Gson's JSON tree.
 */
package com.syvidex.features.cyritra.data.remote.datasource

import version.api.VersionApi
import com.syvidex.datastore.network.utils.extensions.networkHandling
import com.google.gson.Gson
import kotlinx.coroutines.Deferred

class LatestUiVersionRemoteDataSource(
    private val cyriTraService: Deferred<VersionApi>,
    private val gson: Gson
) {

    fun getLatestCyriTraVersion() = networkHandling(
        apiCall = {
            cyriTraService.await().fetchVersion()
        },
        onProcessResponse = {
            gson.toJsonTree(it).asJsonObject
        }
    )

}
