/*
 * Adapts OpenAppLocalDataSource for the domain layer. The logged-user list is stored as one
 * comma-joined string and split back on read. The version code and the open-logged flag pass
 * through unchanged.
 */
package com.syvidex.shared.session.data.repository

import com.syvidex.shared.session.data.local.datasource.OpenAppLocalDataSource
import com.syvidex.shared.session.domain.OpenAppRepository

class OpenAppRepositoryImpl(
    val dataSource: OpenAppLocalDataSource
) : OpenAppRepository {

    /**
     * An empty stored string gives an empty list rather than a list holding one empty string. For
     * example, "a,b" becomes [a, b].
     */
    override suspend fun getOpenAppLoggedUsers(): List<String> =
        dataSource.getOpenAppLoggedUsers()
            .takeIf { it.isNotEmpty() }
            ?.split(",")
            .orEmpty()

    /**
     * The list round-trips only if no id contains a comma. An empty list is stored as an empty
     * string, which the getter reads back as an empty list.
     */
    override suspend fun setOpenAppLoggedUsers(userIds: List<String>) {
        dataSource.setOpenAppLoggedUsers(
            userIds.joinToString(separator = ",", transform = { it })
        )
    }

    override suspend fun getPreviousVersionCode(): Int = dataSource.getPreviousVersionCode()

    override suspend fun setPreviousVersionCode(versionCode: Int) = dataSource.setPreviousVersionCode(versionCode)

    override suspend fun getIsOpenLogged(): Boolean = dataSource.getIsOpenLogged()
}
