// Stands in for Firebase Remote Config, which is not served. The back end can't be had: the values
// a project publishes are kept in this process (`publish`, as the console would), and
// fetchAndActivate makes the published values the active ones. Only the members the app calls.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseRemoteConfig private constructor() {
    @Volatile
    private var published: Map<String, String> = emptyMap()

    @Volatile
    private var active: Map<String, String> = emptyMap()

    @Volatile
    var settings = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds = 43200)
        private set

    private val listeners = CopyOnWriteArrayList<ConfigUpdateListener>()

    /** Publishes a new template; listeners hear which keys changed, as with real-time updates. */
    fun publish(values: Map<String, String>) {
        val changed = (values.keys + published.keys).filter { values[it] != published[it] }.toSet()
        published = values.toMap()
        if (changed.isNotEmpty()) listeners.forEach { it.onUpdate(ConfigUpdate(changed)) }
    }

    /** Forgets the published and active values and the listeners: a test's fresh project. */
    fun reset() {
        published = emptyMap()
        active = emptyMap()
        listeners.clear()
    }

    /** The app's process ends: its update listeners go; the published template and active values stay. */
    fun removeListeners() = listeners.clear()

    /** True when the activation changed the active values. */
    fun fetchAndActivate(): Task<Boolean> {
        val changed = active != published
        active = published
        return Tasks.forResult(changed)
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun addOnConfigUpdateListener(listener: ConfigUpdateListener): ConfigUpdateListenerRegistration {
        listeners += listener
        return ConfigUpdateListenerRegistration { listeners -= listener }
    }

    fun getValue(key: String): FirebaseRemoteConfigValue =
        active[key]?.let { FirebaseRemoteConfigValue(it, VALUE_SOURCE_REMOTE) }
            ?: FirebaseRemoteConfigValue("", VALUE_SOURCE_STATIC)

    companion object {
        const val VALUE_SOURCE_STATIC = 0
        const val VALUE_SOURCE_REMOTE = 2

        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}

/** Converts like Firebase's values: a missing key gives "", false and 0. */
class FirebaseRemoteConfigValue internal constructor(private val value: String, val source: Int) {
    fun asString(): String = value

    fun asBoolean(): Boolean = when (value.lowercase()) {
        "1", "true", "t", "yes", "y", "on" -> true
        "", "0", "false", "f", "no", "n", "off" -> false
        else -> throw IllegalArgumentException("[Value: $value] cannot be converted to a boolean.")
    }

    fun asLong(): Long = if (value.isEmpty()) 0L else value.trim().toLong()
}

class FirebaseRemoteConfigSettings(val minimumFetchIntervalInSeconds: Long)

class ConfigSettingsBuilder {
    var minimumFetchIntervalInSeconds: Long = 43200
}

fun remoteConfigSettings(init: ConfigSettingsBuilder.() -> Unit): FirebaseRemoteConfigSettings =
    FirebaseRemoteConfigSettings(ConfigSettingsBuilder().apply(init).minimumFetchIntervalInSeconds)

class ConfigUpdate(val updatedKeys: Set<String>)

interface ConfigUpdateListener {
    fun onUpdate(configUpdate: ConfigUpdate)

    fun onError(error: FirebaseRemoteConfigException)
}

fun interface ConfigUpdateListenerRegistration {
    fun remove()
}

class FirebaseRemoteConfigException(message: String) : Exception(message)

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()
