package com.syvidex.features.cyritra.data.repository

import com.syvidex.features.cyritra.data.remote.datasource.LatestUiVersionRemoteDataSource
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest

class LatestUiVersionRepositoryImp(
	private val remoteDataSource: LatestUiVersionRemoteDataSource
) {

	fun getRemoteLatestVersion(): Flow<String> {
		val empty by lazy { "" }
		val prefix by lazy { "bibit-ui@" }

		// Status 1 emits the parsed version, status -1 emits an empty string, and any other status
		// emits nothing for that resource.
		return channelFlow {
			remoteDataSource.getLatestCyriTraVersion().collectLatest { resource ->
				if (resource.status == 1) {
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
				} else if (resource.status == -1) {
					trySend(empty)
				}
			}
		}
	}
}
