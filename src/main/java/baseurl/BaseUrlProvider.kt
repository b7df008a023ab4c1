/*
 * Builds the UI and API base URLs by joining a host and a path, each read from the preferences
 * first and taken from a constructor lambda only when the store yields null. A bare call to
 * onGetBaseUrl() runs the member function, while passing onGetBaseUrl without parentheses hands
 * over the constructor lambda.
 */
package baseurl

import android.content.SharedPreferences
import android.net.Uri
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import kotlinx.coroutines.Deferred

/**
 * A host or path that the environment switch stored in the preferences wins over the built-in one
 * that the matching getter gives.
 */
class BaseUrlProvider(
    private val sharedPreferences: Deferred<SharedPreferences>,
    private val onGetBaseUrl: suspend () -> String,
    private val onGetPathBaseUrl: suspend () -> String,
    private val onGetBaseApiUrl: suspend () -> String,
    private val onGetPathBaseApiUrl: suspend () -> String,
) : BaseUrlRepository {

    override suspend fun getBaseUrl(): String {
        return onGetBaseUrl()
    }

    override suspend fun getBaseApiUrl(): String {
        return onGetBaseApiUrl()
    }

    /**
     * Example: with a stored host H and no stored UI path, the result is H followed by whatever
     * the onGetPathBaseUrl lambda returns.
     */
    override suspend fun onGetBaseUrl() = getHostUiUrl() + setting(PATH_UI_URL, onGetPathBaseUrl)

    override suspend fun onGetBaseApiUrl() = setting(HOST_API_URL, onGetBaseApiUrl) + setting(PATH_API_URL, onGetPathBaseApiUrl)

    override suspend fun getHostUiUrl() = setting(HOST_UI_URL, onGetBaseUrl)

    override suspend fun getApiUrlUi() = onGetBaseUrl()

    /**
     * Parses both full URLs and drops any whose host is null. It also removes duplicates, so a UI
     * and API URL on the same host give one entry.
     */
    override suspend fun getHosts() = listOf(onGetBaseUrl(), onGetBaseApiUrl()).mapNotNull { Uri.parse(it).host }.distinct()

    /**
     * Writes the key that getHostUiUrl reads through setting().
     */
    override suspend fun setHostUiUrl(newUrl: String) = SharedPreferencesStore.commitValue(sharedPreferences, HOST_UI_URL, newUrl)

    override suspend fun setPathUiUrl(newUrl: String) = SharedPreferencesStore.commitValue(sharedPreferences, PATH_UI_URL, newUrl)

    override suspend fun setHostApiUrl(newUrl: String) = SharedPreferencesStore.commitValue(sharedPreferences, HOST_API_URL, newUrl)

    override suspend fun setPathApiUrl(newUrl: String) = SharedPreferencesStore.commitValue(sharedPreferences, PATH_API_URL, newUrl)

    /**
     * Reads the store on every call, with no cached copy.
     */
    private suspend fun setting(key: String, builtIn: suspend () -> String) =
        SharedPreferencesStore.getStringValue(sharedPreferences, key) ?: builtIn()

    companion object {
        const val HOST_UI_URL = "ENV_HOST_UI_URL"
        const val PATH_UI_URL = "ENV_PATH_UI_URL"
        const val HOST_API_URL = "ENV_HOST_API_URL"
        const val PATH_API_URL = "ENV_PATH_API_URL"
    }
}
