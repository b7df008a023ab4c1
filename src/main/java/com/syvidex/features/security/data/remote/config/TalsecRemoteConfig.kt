/*
 * Supplies a list of TalsecState entries to the LocalPriorityStrategy base class, each pairing a
 * key object's key with a state string such as off, block or force_close. The remote entry under
 * key and the local entry under TalsecStatesKey are both JSON lists. They are parsed through the
 * two type tokens, and any parse failure becomes null. saveLocal writes the list back as JSON. The
 * default list is built lazily because one entry needs a localized block message from
 * resourceHelper.
 */
package com.syvidex.features.security.data.remote.config

import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.core.utils.extensions.GsonExt.deserialize
import com.syvidex.core.utils.extensions.GsonExt.serialize
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.features.security.R
import com.syvidex.libs.firebase.data.remote.config.LocalPriorityStrategy
import com.syvidex.libs.firebase.utils.extensions.FirebaseRemoteConfigExt.getStringValue
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import android.content.SharedPreferences
import kotlinx.coroutines.Deferred
import com.syvidex.shared.resource.ResourceHelper
import com.syvidex.features.security.model.SecondTalsecKey
import com.syvidex.features.security.model.SeventhTalsecKey
import com.syvidex.features.security.model.ThirdTalsecKey
import com.syvidex.features.security.model.SixthTalsecKey
import com.syvidex.features.security.model.NinthTalsecKey
import com.syvidex.features.security.model.EighthTalsecKey
import com.syvidex.features.security.model.FirstTalsecKey
import com.syvidex.features.security.model.FourthTalsecKey
import com.syvidex.features.security.model.FifthTalsecKey
import security.config.TalsecState
import com.syvidex.features.security.model.TalsecStatesKey

class TalsecRemoteConfig(
    private val remoteConfig: FirebaseRemoteConfig,
    resourceHelper: ResourceHelper,
    sharedPreferences: Deferred<SharedPreferences>
): LocalPriorityStrategy(sharedPreferences) {

    /**
     * Holds nine entries, one per key object. All are off except ThirdTalsecKey, which is set to
     * block with a block message, and SixthTalsecKey, which is set to force_close. Because the
     * value is lazy, the string resource is read only the first time getDefaultValue runs.
     */
    private val defaultValue by lazy {
        listOf(
            TalsecState(key = FirstTalsecKey.key, state = "off"),
            TalsecState(key = SecondTalsecKey.key, state = "off"),
            TalsecState(
                blockMessage = resourceHelper.getString(R.string.talsec_obfuscation_piracy_title),
                key = ThirdTalsecKey.key,
                state = "block"
            ),
            TalsecState(key = FourthTalsecKey.key, state = "off"),
            TalsecState(key = FifthTalsecKey.key, state = "off"),
            TalsecState(key = SixthTalsecKey.key, state = "force_close"),
            TalsecState(key = SeventhTalsecKey.key, state = "off"),
            TalsecState(key = EighthTalsecKey.key, state = "off"),
            TalsecState(key = NinthTalsecKey.key, state = "off")
        )
    }
    private val key = "android_talsec_states_v3"

    override fun getDefaultValue(): Any = defaultValue

    override suspend fun fetchRemote(): Any? {
        return remoteConfig.getStringValue(key)?.let {
            // Unparseable JSON yields null
            runCatching {
                it.deserialize(TalsecStateListTypeToken())
            }.getOrNull()
        }
    }

    override suspend fun getLocal(sharedPreferences: Deferred<SharedPreferences>): Any? {
        return SharedPreferencesStore.getStringByKey(sharedPreferences, TalsecStatesKey)?.let {
            // Uses the same guard as fetchRemote, so a stored string that no longer parses gives
            // null instead of throwing.
            runCatching {
                it.deserialize(TalsecStateListLocalTypeToken())
            }.getOrNull()
        }
    }

    override suspend fun saveLocal(sharedPreferences: Deferred<SharedPreferences>, value: Any?) {
        // Accepts any List and serializes its elements as they are, so the list must hold
        // TalsecState values for getLocal to read it back.
        SharedPreferencesStore.commitValueForKey(sharedPreferences, TalsecStatesKey, (value as List<*>).serialize())
    }
}
