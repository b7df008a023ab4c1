/*
 * Registers GetFormattedIpAddressUseCase as a Koin singleton, created on first request with the
 * graph's IpAddressRepository, so every injection shares one instance.
 */
package com.syvidex.shared.ipaddress.module

import com.syvidex.shared.ipaddress.domain.GetFormattedIpAddressUseCase
import com.syvidex.shared.ipaddress.domain.IpAddressRepository
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module

internal val Module.ipAddressFormatterDefinition:
        KoinDefinition<GetFormattedIpAddressUseCase> get() =
    single {
        GetFormattedIpAddressUseCase(
            repository = get<IpAddressRepository>()
        )
    }
