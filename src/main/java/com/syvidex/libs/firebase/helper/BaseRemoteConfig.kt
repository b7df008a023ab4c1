/*
 * Remote config entry pairing a string key with a suspending value read.
 */
package com.syvidex.libs.firebase.helper

abstract class BaseRemoteConfig<T> {
    abstract val key: String
    abstract suspend fun getValue(): T
}
