package biometric.preferences

import com.syvidex.datastore.localstorage.model.PreferencesKey

// The biometric area's stored keys; the app's own key names can't be had.
/** The secure key the page hands over for enrolment. */
object BiometricPreferencesKeyA : PreferencesKey("biometric_secure_key")

/** The last challenge key. */
object BiometricPreferencesKeyB : PreferencesKey("biometric_challenge_key")

/** The key aliases migrated to the v2 (signing) enrolment, as a JSON list. */
object BiometricPreferencesKeyC : PreferencesKey("biometric_migrated_v2")

/** The biometric protocol version from Remote Config. */
object BiometricVersionKey : PreferencesKey("android_biometric_version")
