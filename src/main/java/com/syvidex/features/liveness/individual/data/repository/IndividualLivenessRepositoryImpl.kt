package com.syvidex.features.liveness.individual.data.repository

import com.syvidex.datastore.network.utils.extensions.networkHandling
import com.syvidex.features.liveness.individual.data.remote.datasource.IndividualLivenessDataSource
import domain.IndividualLivenessRepository
import model.IdTokenKey
import model.mapToExternal
import request.LivenessIdRequest

/**
 * Thin wrapper that routes each data source call through networkHandling and maps the response.
 */
internal class IndividualLivenessRepositoryImpl(
    private val dataSource: IndividualLivenessDataSource,
) : IndividualLivenessRepository {
    /**
     * A missing license key in the response maps to an empty string rather than failing.
     */
    override suspend fun getLicenseKey() =
        networkHandling(
            networkCall = {
                dataSource.getLicenseKey()
            }, mapper = {
                IdTokenKey(it.data?.licenseKey ?: "")
            }
        )

    /**
     * Maps the response body to the external model; network errors are handled by networkHandling,
     * not here.
     */
    override suspend fun getLivenessResult(livenessIdRequest: LivenessIdRequest) =
        networkHandling(
            networkCall = {
                dataSource.getLivenessResult(livenessIdRequest)
            }, mapper = {
                it.data.mapToExternal()
            }
        )
}
