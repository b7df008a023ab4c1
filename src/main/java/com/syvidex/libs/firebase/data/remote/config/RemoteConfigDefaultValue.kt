package com.syvidex.libs.firebase.data.remote.config

/**
 * This strategy will always fetch remote,
 * if remote null will return the default value
 */
abstract class RemoteConfigDefaultValue:RemoteConfigStrategy() {
    override suspend fun getValue(): Any? {
        // Nothing is cached, so every call fetches remote.
        return fetchRemote() ?: defaultValue
    }
}
