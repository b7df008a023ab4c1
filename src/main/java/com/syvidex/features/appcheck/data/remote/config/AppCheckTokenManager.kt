package com.syvidex.features.appcheck.data.remote.config

import com.syvidex.libs.firebase.helper.BaseRemoteConfig
import com.syvidex.libs.firebase.utils.extensions.FirebaseRemoteConfigExt.getBooleanValue
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Whether App Check tokens are fetched at all; off until Remote Config turns it on.
 */
class AppCheckTokenManager(private val remoteConfig: FirebaseRemoteConfig) : BaseRemoteConfig<Boolean>() {
    override val key = "android_app_check_enabled"

    override suspend fun getValue(): Boolean = remoteConfig.getBooleanValue(key) ?: false
}
