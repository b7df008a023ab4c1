/*
 * Sealed root: subclasses fetch the remote value and decide getValue's fallback order.
 */
package com.syvidex.libs.firebase.data.remote.config

sealed class RemoteConfigStrategy: RemoteConfigValue() {
    abstract suspend fun fetchRemote():Any?

    abstract suspend fun getValue(): Any?
}
