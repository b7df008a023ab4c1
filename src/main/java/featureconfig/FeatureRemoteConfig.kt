package featureconfig

import android.content.SharedPreferences
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.libs.firebase.data.remote.config.LocalPriorityStrategy
import com.syvidex.libs.firebase.utils.extensions.FirebaseRemoteConfigExt
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.Deferred

/** The feature flags (JSON) from Remote Config, kept locally by the start's sync (key guessed). */
class FeatureRemoteConfig(
    private val remoteConfig: FirebaseRemoteConfig,
    sharedPreferences: Deferred<SharedPreferences>
) : LocalPriorityStrategy(sharedPreferences) {

    private val configKey = "android_feature_config"

    override fun getDefaultValue(): Any? = null

    override suspend fun fetchRemote(): Any? =
        with(FirebaseRemoteConfigExt) { remoteConfig.getStringValue(configKey) }

    override suspend fun getLocal(sharedPreferences: Deferred<SharedPreferences>): Any? =
        SharedPreferencesStore.getStringValue(sharedPreferences, configKey)

    override suspend fun saveLocal(sharedPreferences: Deferred<SharedPreferences>, value: Any?) {
        SharedPreferencesStore.commitValue(sharedPreferences, configKey, value)
    }
}
