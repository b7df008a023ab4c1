/*
 * Resolves a device identifier by reading the platform ANDROID_ID through the injected
 * ContentResolver. It falls back to the installation id held by the repository when the lookup
 * returns null or throws. A thrown exception's message is sent to the tracker first.
 */
package com.syvidex.shared.session.domain

import android.content.ContentResolver
import android.provider.Settings

import com.syvidex.core.tracker.TrackerHelper

import com.syvidex.shared.session.domain.DeviceIdRepository
import com.syvidex.shared.session.domain.DeviceIdUseCase

internal class DeviceIdUseCaseImpl(
    private val contentResolver: ContentResolver,
    private val deviceIdRepository: DeviceIdRepository,
    private val trackerHelper: TrackerHelper
) : DeviceIdUseCase {

    override suspend fun getDeviceId(): String {
        return try {
            val androidId = Settings.Secure.getString(
                contentResolver,
                Settings.Secure.ANDROID_ID
            )

            // Fall back to the stored installation id when no ANDROID_ID is available
            androidId ?: getInstallationId()
        } catch (e: Exception) {
            trackerHelper.trackError("[DeviceAttribute] " + e.message)
            // This fallback runs outside the try, so a failure reading the repository here
            // propagates to the caller.
            getInstallationId()
        }
    }

    override suspend fun getInstallationId(): String {
        return deviceIdRepository.getInstallationId()
    }

    suspend fun saveInstallationId(installationId: String) {
        val currentInstallationId = getInstallationId()
        // Writes only when nothing is stored yet and the new id is non-empty, so an existing
        // installation id is never overwritten: stored "" with "abc" saves "abc", while stored
        // "abc" with "xyz" keeps "abc".
        if (currentInstallationId.isEmpty() && installationId.isNotEmpty()) {
            deviceIdRepository.setInstallationId(installationId)
        }
    }
}
