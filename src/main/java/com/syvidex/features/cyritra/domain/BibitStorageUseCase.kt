/*
 * Forwards string key-value reads, writes and per-key clears to the injected
 * BibitStorageRepository, without changing keys or values.
 */
package com.syvidex.features.cyritra.domain

import com.syvidex.features.cyritra.domain.repository.BibitStorageRepository

class BibitStorageUseCase(
    val bibitStorageRepository: BibitStorageRepository,
) {

    /**
     * Returns whatever the repository yields for the key, null included.
     */
    suspend fun getValue(key: String): String? {
        return bibitStorageRepository.getData(key)
    }

    suspend fun clear(key: String) {
        bibitStorageRepository.clearData(key)
    }

    suspend fun saveValue(key: String, value: String) {
        bibitStorageRepository.saveData(key, value)
    }
}
