package com.syvidex.bibitid.domain

import kotlinx.coroutines.flow.Flow

/** Whether the notification permission was asked for already; bound to repository.impl.NotificationPermissionUseCaseImpl. */
interface NotificationPermissionUseCase : BibitDomainMarker {
    suspend fun observePermissionState(): Flow<Boolean>

    suspend fun awaitPermissionState(granted: Boolean): Flow<Unit>
}
