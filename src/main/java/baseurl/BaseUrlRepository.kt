package baseurl

/**
 * The app's base URLs: the UI (web) URL and the API URL, each a host and a path. The environment
 * switch (shared/environments) sets them; what it has not set comes from the built-in keys.
 */
interface BaseUrlRepository {
    suspend fun getBaseUrl(): String

    suspend fun getBaseApiUrl(): String

    suspend fun onGetBaseUrl(): String

    suspend fun onGetBaseApiUrl(): String

    suspend fun getHostUiUrl(): String

    suspend fun getApiUrlUi(): String

    suspend fun getHosts(): List<String>

    suspend fun setHostUiUrl(newUrl: String)

    suspend fun setPathUiUrl(newUrl: String)

    suspend fun setHostApiUrl(newUrl: String)

    suspend fun setPathApiUrl(newUrl: String)
}
