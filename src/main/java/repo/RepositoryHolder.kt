package repo

import playstoredomain.PlayStoreRepository

/**
 * Wraps a single PlayStoreRepository so it can be passed around as one holder object.
 */
class RepositoryHolder(
    val repository: PlayStoreRepository
)
