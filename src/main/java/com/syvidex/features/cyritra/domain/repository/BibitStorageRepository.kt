package com.syvidex.features.cyritra.domain.repository

/**
 * The web page's own key-value storage (getData, storeData, removeData) and its logout.
 */
interface BibitStorageRepository {
    suspend fun getData(key: String): String?

    suspend fun saveData(key: String, value: String)

    suspend fun clearData(key: String)

    suspend fun logout()
}
