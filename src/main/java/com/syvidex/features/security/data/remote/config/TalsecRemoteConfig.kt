package com.syvidex.features.security.data.remote.config

import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.features.security.R
import com.syvidex.libs.firebase.data.remote.config.LocalPriorityStrategy
import com.syvidex.libs.firebase.utils.extensions.FirebaseRemoteConfigExt.getStringValue
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.M_2
import com.syvidex.shared.resource.ResourceHelper
import model.SecondThreatKey
import model.SeventhThreatKey
import model.ThirdThreatKey
import model.SixthThreatKey
import model.NinthThreatKey
import model.EighthThreatKey
import model.FirstThreatKey
import model.FourthThreatKey
import model.FifthThreatKey
import model.TalsecState
import model.TalsecStatesKey

/**
 * Per-threat reaction states for Talsec, read from Remote Config or the copy stored under
 * TalsecStatesKey.
 */
class TalsecRemoteConfig(
    private val remoteConfig: FirebaseRemoteConfig,
    resourceHelper: ResourceHelper,
    sharedPreferences: M_2
): LocalPriorityStrategy(sharedPreferences) {

    /**
     * Lazy so resourceHelper is only asked for the string when the default is first needed.
     */
    private val defaultValue by lazy {
        // Only the ThirdThreatKey entry carries display text and blocks; SixthThreatKey
        // force-closes; the other seven are "off".
        listOf(
            TalsecState(key = FirstThreatKey.key, state = "off"),
            TalsecState(key = SecondThreatKey.key, state = "off"),
            TalsecState(
                text = resourceHelper.getString(R.string.talsec_obfuscation_piracy_title),
                key = ThirdThreatKey.key,
                state = "block"
            ),
            TalsecState(key = FourthThreatKey.key, state = "off"),
            TalsecState(key = FifthThreatKey.key, state = "off"),
            TalsecState(key = SixthThreatKey.key, state = "force_close"),
            TalsecState(key = SeventhThreatKey.key, state = "off"),
            TalsecState(key = EighthThreatKey.key, state = "off"),
            TalsecState(key = NinthThreatKey.key, state = "off")
        )
    }
    /**
     * The key carries a version suffix, so a payload in a different shape can use a new key
     * without clashing with this one.
     */
    private val key = "android_talsec_states_v3"

    override fun getValue(): Any = defaultValue

    override suspend fun fetch(): Any? {
        return remoteConfig.getStringValue(key)?.let {
            // Unparseable JSON yields null
            runCatching {
                // The type token keeps the List element type, which erasure would otherwise lose,
                // so Gson builds TalsecState items.
                GsonExt.deserialize<List<TalsecState>>(it, TalsecStateListTypeToken())
            }.getOrNull()
        }
    }

    override suspend fun getLocal(sharedPreferences: M_2): Any? {
        return SharedPreferencesStore.getStringByKey(sharedPreferences, TalsecStatesKey)?.let {
            // Corrupt stored JSON yields null instead of throwing, the same way the remote path
            // does.
            runCatching {
                GsonExt.deserialize<List<TalsecState>>(it, TalsecStateListLocalTypeToken())
            }.getOrNull()
        }
    }

    override suspend fun saveLocal(sharedPreferences: M_2, value: Any) {
        // Only the list type is checked here; its elements are serialized as they are, without a
        // check that they are TalsecState.
        SharedPreferencesStore.commitValueForKey(sharedPreferences, TalsecStatesKey, GsonExt.serialize(value as List<*>))
    }
}
