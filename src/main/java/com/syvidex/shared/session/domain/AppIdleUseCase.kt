/*
 * Decides whether the signed-in user has idled too long. Login state (non-blank access token), the
 * idle timer flag and the last UI interaction time live in the repository's shared preferences,
 * read through a cast that expects SessionRepositoryImpl. Recording, checking and timing all
 * return early through isIdleTimerInactive while logged out or with the flag off.
 */
package com.syvidex.shared.session.domain

import appinfo.AppConfig
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.shared.session.data.repository.SessionRepositoryImpl
import com.syvidex.shared.session.model.PrefKeyIsIdleTimerActive
import com.syvidex.shared.session.model.PrefKeyLastUiInteraction
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.syvidex.shared.session.domain.SessionRepository

class AppIdleUseCase(
  private val appConfig: AppConfig,
  private val repository: SessionRepository
) {
  /**
   * Holds the running timer so a later start can cancel it.
   */
  var idleTimerJob: Job? = null
  
  /**
   * With appIdleLimit 300 and the last interaction at t, this turns true once now passes t plus
   * 300 seconds.
   */
  suspend fun isExcessAppIdleLimit(): Boolean {
    if (isIdleTimerInactive()) return false
  
    // No stored interaction counts as not idle.
    val lastIteractionAt =
      (repository as SessionRepositoryImpl).getLastUIInteraction() ?: return false
    return lastIteractionAt.isBefore(
      Instant.now().minus(appConfig.appIdleLimit, ChronoUnit.SECONDS)
    )
  }
  
  suspend fun isIdleTimerInactive(): Boolean {
    if (!isLogged()) return true
    return !(repository as SessionRepositoryImpl).isIdleTimerActive()
  }
  
  suspend fun isLogged(): Boolean {
    val token = (repository as SessionRepositoryImpl).sessionLocalDataSource.getAccessToken()
    return !token.isBlank()
  }
  
  suspend fun logLastUIInteraction() {
    if (isIdleTimerInactive()) return
    (repository as SessionRepositoryImpl).sessionLocalDataSource.apply {
      SharedPreferencesStore.toSuspendPreference(sharedPreferences, PrefKeyLastUiInteraction, Instant.now().toString())
    }
  }
  
  suspend fun setIsIdleTimerActive(isActive: Boolean) {
    SharedPreferencesStore.toSuspendPreference(
      (repository as SessionRepositoryImpl).sessionLocalDataSource.sharedPreferences, PrefKeyIsIdleTimerActive, isActive
    )
  }

  suspend fun startAppIdleTimer(onIdle: () -> Unit) {
    if (isIdleTimerInactive()) return
  
    // Cancelling first keeps at most one polling timer alive.
    idleTimerJob?.cancel()
    idleTimerJob = CoroutineScope(DispatchersUtils.IO).launch {
      // Moment after which the app counts as idle
      val nowLimit = Instant.now().plus(appConfig.appIdleLimit, ChronoUnit.SECONDS)
      // The deadline is fixed at launch; a blank token ends the loop without calling onIdle.
      while (isLogged()) {
        val now = Instant.now()
        // onIdle fires once, then the coroutine ends.
        if (now.isAfter(nowLimit)) {
          onIdle()
          delay(1000)
          return@launch
        }
        delay(1000)
      }
    }
  }
}
