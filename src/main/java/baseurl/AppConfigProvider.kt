package baseurl

/**
 * The app's configured URLs read from its keys (see BaseUrlUseCaseImpl).
 */
interface AppConfigProvider {
    suspend fun getBaseUrl(): String

    suspend fun getPathBaseUrl(): String

    suspend fun getBaseApiUrl(): String

    suspend fun pathLinkAjaOrderVerifications(): String

    suspend fun urlCyriTraLab(): String

    suspend fun listUrlBibit(): Array<String?>

    suspend fun emailUrlBibit(): Array<String?>
}
