/*
 * Registers IpAddressRepositoryImpl as the Koin singleton for IpAddressRepository, wiring in the
 * local data source, the remote ip-detail data source and the tracker from the same graph.
 */
package com.syvidex.shared.ipaddress.module

import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.shared.ipaddress.data.local.datasource.IpAddressLocalDataSource
import com.syvidex.shared.ipaddress.data.remote.datasource.IpDetailRemoteDataSource
import com.syvidex.shared.ipaddress.data.repository.IpAddressRepositoryImpl
import com.syvidex.shared.ipaddress.domain.IpAddressRepository
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module

internal val Module.ipAddressRepositoryDefinition
: KoinDefinition<IpAddressRepository> get() =
    single {
        // Resolution fails on first use if any dependency lacks a definition.
        IpAddressRepositoryImpl(
            localDataSource = get<IpAddressLocalDataSource>(),
            remoteDataSource = get<IpDetailRemoteDataSource>(),
            tracker = get<TrackerHelper>()
        )
    }
