/*
 * Forwards each use-case call to the local data source and adds no logic of its own.
 */
package repository.impl

import com.syvidex.bibitid.data.datasource.local.NotificationPermissionLocalDataSource
import com.syvidex.bibitid.domain.NotificationPermissionUseCase

/**
 * The notification-permission use case over its local data source.
 */
class NotificationPermissionUseCaseImpl (
    private val localDataSource: NotificationPermissionLocalDataSource
): NotificationPermissionUseCase {
    /**
     * The return type is inferred from this call, so changing the data source changes this
     * override's signature.
     */
    override suspend fun observePermissionState() = localDataSource.wasNotificationPermissionAsked()

    /**
     * Passes granted through unchanged.
     */
    override suspend fun awaitPermissionState(granted: Boolean) = localDataSource.askNotificationPermission(granted)
}
