/*
 * Wraps a PlayStoreRepository, forwarding two saves directly and reaching into the concrete
 * repository's local data source for the update type.
 */
package repo

import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import playstoredata.InAppPlayStoreRepositoryImpl
import playstoredomain.PlayStoreRepository
import prefkeys.UpdateTypeKey

/**
 * Abstraksi akses storage untuk Play Store local data source.
 */
class PlayStoreStorage(private val repository: PlayStoreRepository) {
    /**
     * Casts to InAppPlayStoreRepositoryImpl, so any other PlayStoreRepository throws
     * ClassCastException.
     */
    suspend fun loadAll(): String? {
        return (repository as InAppPlayStoreRepositoryImpl).localDataSource.getUpdateType()
    }

    suspend fun setLastUpdateType(updateType: String) = repository.setLastUpdateType(updateType)

    suspend fun saveLastUpdateTime(timeMs: Long) = repository.saveLastUpdateTime(timeMs)

    /**
     * Writes the given string as the value for UpdateTypeKey through editorStore, with the same
     * cast precondition as loadAll.
     */
    suspend fun removeByKey(key: String) {
        (repository as InAppPlayStoreRepositoryImpl).let {
            SharedPreferencesStore.saveValueForKey(it.localDataSource.editorStore, UpdateTypeKey, key)
        }
    }
}
