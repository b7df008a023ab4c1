package com.syvidex.features.ixrano.data.repository

import com.syvidex.features.ixrano.data.remote.config.BibitBusinessRegistrationRemoteConfig
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Configs are searched in argument order, so with a duplicate type the earliest one wins.
 */
internal class DocTypesFactoryRepository(vararg maxFileSelectedRemoteConfigs: BibitBusinessRegistrationRemoteConfig) {

    private val remoteConfigs by lazy { maxFileSelectedRemoteConfigs.asList().asFlow() }

    private val docTypes by lazy {
        remoteConfigs
            .map { it.docType }
    }

    /**
     * Collects the doc types and returns the first one matching [type], or null if none matches.
     */
    suspend fun getDocTypeAsFlow(type: String) = channelFlow {
        // firstOrNull cancels this collection after the first match; no match yields null.
        docTypes.collect { if (it.type == type) send(it) }
    }.firstOrNull()

    /**
     * Collects the remote configs and returns the first one matching [type], or null if none matches.
     */
    suspend fun getRemoteConfigType(type: String) = flow {
        // Same lookup over whole configs; an empty vararg always yields null.
        remoteConfigs.collect { if (it.docType.type == type) emit(it) }
    }.firstOrNull()

}
