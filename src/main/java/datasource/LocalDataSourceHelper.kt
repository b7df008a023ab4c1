package datasource

/**
 * Gives the network layer the signed-in session's access token.
 */
interface LocalDataSourceHelper {
    suspend fun getSession(): String?
}
