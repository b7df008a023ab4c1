/*
 * Suspends until the data source's service is available, then returns its getIp() result.
 */
package com.syvidex.shared.ipaddress.data.remote.datasource

internal class IpDetailRemoteDataSourceGetIp(
    private val dataSource: IpDetailRemoteDataSource
) {
    suspend operator fun invoke(): String {
        return dataSource.service.await().getIp()
    }
}
