/*
 * Suspends until the data source's service is available, then fetches detail for the constructor's
 * ip.
 */
package com.syvidex.shared.ipaddress.data.remote.datasource

internal class IpDetailRemoteDataSourceGetIpDetail(
    private val dataSource: IpDetailRemoteDataSource,
    private val ip: String
) {
    suspend operator fun invoke(): String {
        return dataSource.service.await().getIpDetail(ip)
    }
}
