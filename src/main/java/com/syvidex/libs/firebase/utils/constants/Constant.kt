/*
 * Defines bracketed label strings for Firebase Remote Config and Firebase installation id.
 */
package com.syvidex.libs.firebase.utils.constants

internal object Constant {
    const val TRACKER_FIREBASE = "[FirebaseRemoteConfig]"
    const val TRACKER_FIREBASE_INSTALLATION = "[FirebaseInstallationId]"
}
