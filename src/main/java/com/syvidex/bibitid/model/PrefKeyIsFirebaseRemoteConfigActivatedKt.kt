/*
 * File-private constant holding the same key string as PrefKeyIsFirebaseRemoteConfigActivated.
 */
@file:JvmName("PrefKeyIsFirebaseRemoteConfigActivatedKt")

package com.syvidex.bibitid.model

private const val PREF_KEY_IS_FIREBASE_REMOTE_ACTIVATED = "isFirebaseRemoteConfigActivated"
