package playstoredomain

/**
 * What the in-app review and update flows keep between runs.
 */
interface PlayStoreRepository {
    suspend fun getLastInAppReviewShow(): Int

    suspend fun saveLastInAppReviewShow(day: Int)

    suspend fun setLastUpdateType(updateType: String)

    suspend fun saveLastUpdateTime(timeMs: Long)
}
