/*
 * Polls the session's local data source for a non-empty player id every 200 ms and gives up after
 * 5000 ms, so a timeout or any thrown error yields null.
 */
package com.syvidex.features.jalteza.imp.domain

import com.syvidex.shared.session.data.repository.SessionRepositoryImpl
import com.syvidex.shared.session.domain.SessionRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout

@Suppress("USELESS_CAST")
class WaitNotificationIdUseCase(
    private val sessionRepository: SessionRepository
) {

    /**
     * polling for notification id, max 5 second
     * return null if it takes more than 5s or fails
     * */
    suspend fun getNotificationId(): String? {
        // runCatching turns the timeout's cancellation exception, or a failed cast below, into a
        // null result through getOrNull.
        return runCatching {
            withTimeout(5000L) {
                val sessionLocalDataSource = (sessionRepository as SessionRepositoryImpl).sessionLocalDataSource
                var notificationId: String = sessionLocalDataSource.getPlayerId()

                // an empty string means no id is stored yet; with 200 ms waits this allows roughly
                // 25 re-reads before the timeout.
                while (notificationId.isEmpty()) {
                    delay(200L)
                    notificationId = sessionLocalDataSource.getPlayerId()
                }
                return@withTimeout sessionLocalDataSource.getPlayerId()
            }
        }.getOrNull()
    }

    companion object

}
