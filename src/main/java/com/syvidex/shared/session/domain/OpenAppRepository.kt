package com.syvidex.shared.session.domain

interface OpenAppRepository {
    suspend fun getOpenAppLoggedUsers(): List<String>
    suspend fun setOpenAppLoggedUsers(userIds: List<String>)
    suspend fun getPreviousVersionCode(): Int
    suspend fun setPreviousVersionCode(versionCode: Int)
    suspend fun getIsOpenLogged(): Boolean
}
