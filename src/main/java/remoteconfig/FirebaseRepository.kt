package remoteconfig

/**
 * Brings the locally kept remote config values up to date.
 */
interface FirebaseRepository {
    suspend fun sync()
}
