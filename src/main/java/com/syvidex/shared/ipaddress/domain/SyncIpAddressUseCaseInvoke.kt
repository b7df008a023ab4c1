/*
 * Saves the formatter's ip-with-country string through the repository, skipping the save when that
 * string is cached or equals the remotely fetched one.
 */
package com.syvidex.shared.ipaddress.domain

internal class SyncIpAddressUseCaseInvoke(
    private val useCase: SyncIpAddressUseCase
) {
    suspend operator fun invoke() {
        val ipAddress = useCase.formatter.getIpAddressWithCountryDetail()
        if (useCase.formatter.cachedAddresses.contains(ipAddress)) {
            // do not sync ip address
            return
        }

        // Only reached on a cache miss.
        val remoteAddress = useCase.repository.fetchIpAddress()
        if (remoteAddress == ipAddress) {
            // do not sync ip address
            return
        }

        useCase.repository.saveIpAddress(ipAddress)
    }
}
