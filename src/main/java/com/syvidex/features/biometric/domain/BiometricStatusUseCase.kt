/*
 * Groups a BiometricManager, a BiometricRepository and a TrackerHelper as internal properties
 * readable within the module; the body holds only an empty companion object.
 */
package com.syvidex.features.biometric.domain

import com.syvidex.core.tracker.TrackerHelper
import androidx.biometric.BiometricManager
import repository.BiometricRepository

class BiometricStatusUseCase(
    internal val biometricManager: BiometricManager,
    internal val biometricRepository: BiometricRepository,
    internal val trackerHelper: TrackerHelper
) {
    companion object
}
