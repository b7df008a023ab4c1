/*
 * Works out whether this launch is a fresh install or an upgrade by comparing the stored previous
 * version code with the configured one. It also keeps a list of user ids whose app open has been
 * logged.
 */
package com.syvidex.shared.session.domain

import appinfo.AppConfig
import com.syvidex.shared.session.model.AppStatus

import com.syvidex.shared.session.domain.OpenAppRepository

class OpenAppUseCase(
    private val appConfig: AppConfig,
    val repository: OpenAppRepository
) {
    suspend fun getAppStatus(): AppStatus? {
        val prevVersionCode = repository.getPreviousVersionCode()
        val currentVersionCode = appConfig.versionCode
        // The stored code is updated here, but the when below uses the value read earlier, so a
        // second call in the same version sees equal codes and returns null.
        if (prevVersionCode != currentVersionCode) {
            repository.setPreviousVersionCode(currentVersionCode)
        }
        // With stored 0 the result is Install, with stored 40 and current 42 it is Update(42, 40),
        // and with stored 42 or higher it is null.
        return when {
            /** Install App */
            prevVersionCode == 0 -> AppStatus.Install
            /** Update App */
            prevVersionCode < currentVersionCode -> AppStatus.Update(
                current = currentVersionCode,
                previous = prevVersionCode
            )
            else -> null
        }
    }

    suspend fun isFirstTimeOpenApp(userId: String): Boolean {
        val loggedUsers = repository.getOpenAppLoggedUsers()
        val isUserNotInList = !loggedUsers.contains(userId)
        val isOpenLogged = repository.getIsOpenLogged()
        return isUserNotInList && !isOpenLogged
    }

    suspend fun saveOpenAppLoggedUser(userId: String) {
        val loggedUsers = repository.getOpenAppLoggedUsers()
        if (userId !in loggedUsers && userId.isNotEmpty()) {
            // Puts the newest user at the front of the list; empty ids and ids already listed are
            // skipped.
            val updatedList = listOf(userId) + loggedUsers
            repository.setOpenAppLoggedUsers(updatedList)
        }
    }
}
