package playstoredata

import com.syvidex.features.inappplaystore.data.local.datasource.InAppPlayStoreLocalDataSource
import playstoredomain.PlayStoreRepository

class InAppPlayStoreRepositoryImpl internal constructor(
    internal val localDataSource: InAppPlayStoreLocalDataSource
) : PlayStoreRepository {
    override suspend fun getLastInAppReviewShow() = localDataSource.getLastInAppReviewShow()

    override suspend fun saveLastInAppReviewShow(day: Int) = localDataSource.saveLastInAppReviewShow(day)

    override suspend fun setLastUpdateType(updateType: String) = localDataSource.saveUpdateType(updateType)

    override suspend fun saveLastUpdateTime(timeMs: Long) = localDataSource.saveReminderTime(timeMs.toString())
}
