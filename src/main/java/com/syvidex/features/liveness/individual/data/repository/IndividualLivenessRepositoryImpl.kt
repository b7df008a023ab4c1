/*
 * Implements the liveness repository by running each data source call through networkHandling and
 * turning the response body into a domain model.
 */
package com.syvidex.features.liveness.individual.data.repository

import com.syvidex.datastore.network.utils.extensions.networkHandling
import com.syvidex.features.liveness.individual.data.remote.datasource.IndividualLivenessDataSource
import com.syvidex.features.liveness.api.data.LivenessIdRequest
import com.syvidex.features.liveness.api.model.LicenseKeyData
import com.syvidex.features.liveness.api.model.mapToExternal
import com.syvidex.features.liveness.individual.domain.IndividualLivenessRepository

internal class IndividualLivenessRepositoryImpl(
    private val dataSource: IndividualLivenessDataSource,
) : IndividualLivenessRepository {
    /**
     * If the response has no data block or no licenseKey, the result is LicenseKeyData holding an
     * empty string rather than a failure.
     */
    override suspend fun getLicenseKey() =
        networkHandling(
            apiCall = {
                dataSource.getLicenseKey()
            }, onProcessResponse = {
                LicenseKeyData(it.data?.licenseKey ?: "")
            }
        )

    /**
     * The response's data goes through mapToExternal, and networkHandling returns the model it
     * builds.
     */
    override suspend fun getLivenessResult(livenessIdRequest: LivenessIdRequest) =
        networkHandling(
            apiCall = {
                dataSource.getLivenessResult(livenessIdRequest)
            }, onProcessResponse = {
                it.data.mapToExternal()
            }
        )
}
