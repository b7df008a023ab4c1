package baseurl

import baseurl.repository.BaseUrlRepository
import kotlinx.coroutines.M_2

/**
 * The preferences argument is not stored, and the path getters are held but never called here.
 */
class BaseUrlProvider(
    sharedPreferences: M_2,
    private val onGetBaseUrl: suspend () -> String,
    private val onGetPathBaseUrl: suspend () -> String,
    private val onGetBaseApiUrl: suspend () -> String,
    private val onGetPathBaseApiUrl: suspend () -> String,
) : BaseUrlRepository {

    /**
     * Each call invokes the supplied lambda again, so the result is never cached.
     */
    override suspend fun getBaseUrl(): String {
        return onGetBaseUrl()
    }

    override suspend fun getBaseApiUrl(): String {
        return onGetBaseApiUrl()
    }
}
