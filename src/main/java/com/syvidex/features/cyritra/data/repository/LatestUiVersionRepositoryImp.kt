/*
 * Keeps the latest UI version in local preferences and derives the remote version from a JSON
 * response. The remote flow collects the data source's resource stream and turns each finished
 * result into a version string. It sends an empty string whenever no usable version is found.
 */
package com.syvidex.features.cyritra.data.repository

import app.network.Resource
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.features.cyritra.data.local.datasource.LatestUiVersionLocalDataSource
import com.syvidex.features.cyritra.data.remote.datasource.LatestUiVersionRemoteDataSource
import com.syvidex.features.cyritra.domain.repository.LatestUiVersionRepository
import com.syvidex.features.cyritra.model.LatestUiVersionKey
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest

class LatestUiVersionRepositoryImp(
	private val localDataSource: LatestUiVersionLocalDataSource,
	private val remoteDataSource: LatestUiVersionRemoteDataSource
) : LatestUiVersionRepository {

	companion object {}

	override suspend fun getLatestVersion(): String = localDataSource.getLatestVersion()

	override suspend fun saveLatestVersion(version: String) {
		SharedPreferencesStore.commitValueForKey(localDataSource.sharedPreferences, LatestUiVersionKey, version)
	}

	override fun getRemoteLatestVersion(): Flow<String> {
		val empty by lazy { "" }
		val prefix by lazy { "bibit-ui@" }

		return channelFlow {
			// collectLatest cancels the handling of an earlier resource when a newer one arrives.
			remoteDataSource.getLatestCyriTraVersion().collectLatest { resource ->
				// The success sent before the call carries no data and is skipped.
				if (resource.status == Resource.Status.SUCCESS && resource.data != null) {
					val jsonString by lazy {
						(resource.data as JsonObject?)?.get("version")?.asString
					}
					val version by lazy {
						if (jsonString?.startsWith(prefix) == true) {
							jsonString?.removePrefix(prefix) ?: ""
						} else {
							empty
						}
					}
					trySend(version)
				} else if (resource.status == Resource.Status.ERROR) {
					// Errors also send an empty string, while other statuses send nothing.
					trySend(empty)
				}
			}
		}
	}
}
