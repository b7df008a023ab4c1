/*
 * Forwards reading and saving the last in-app review show to a PlayStoreRepository.
 */
package repo

import playstoredomain.PlayStoreRepository

class RepositoryHolder(
    val repository: PlayStoreRepository
) {
    suspend fun getLastInAppReviewShow() = repository.getLastInAppReviewShow()

    suspend fun saveLastInAppReviewShow(day: Int) = repository.saveLastInAppReviewShow(day)
}
