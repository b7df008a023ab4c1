// Stands in for Firebase App Check (firebase-appcheck, not served): the installed provider factory's
// provider makes the tokens; a token is kept until it expires or a refresh is forced, and listeners
// hear each new one. Only the members the app calls.
package com.google.firebase.appcheck

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException

abstract class AppCheckToken {
    abstract val token: String
    abstract val expireTimeMillis: Long
}

interface AppCheckProvider {
    fun getToken(): Task<AppCheckToken>
}

interface AppCheckProviderFactory {
    fun create(firebaseApp: FirebaseApp): AppCheckProvider
}

class FirebaseAppCheck private constructor() {
    fun interface AppCheckListener {
        fun onAppCheckTokenChanged(token: AppCheckToken)
    }

    private var provider: AppCheckProvider? = null
    private var cached: AppCheckToken? = null
    private val listeners = mutableListOf<AppCheckListener>()

    @Synchronized
    fun installAppCheckProviderFactory(factory: AppCheckProviderFactory) {
        provider = factory.create(FirebaseApp.getInstance())
    }

    @Synchronized
    fun addAppCheckListener(listener: AppCheckListener) {
        listeners += listener
    }

    @Synchronized
    fun removeAppCheckListener(listener: AppCheckListener) {
        listeners -= listener
    }

    /** The kept token while it is valid, else (or when [forceRefresh]) a new one from the provider. */
    fun getAppCheckToken(forceRefresh: Boolean): Task<AppCheckToken> {
        val current = synchronized(this) { cached }
        if (!forceRefresh && current != null && current.expireTimeMillis > System.currentTimeMillis()) {
            return Tasks.forResult(current)
        }
        val installed = synchronized(this) { provider }
            ?: return Tasks.forException(FirebaseException("No AppCheckProvider installed."))
        return installed.getToken().onSuccessTask { token ->
            val heard = synchronized(this) {
                cached = token
                listeners.toList()
            }
            heard.forEach { it.onAppCheckTokenChanged(token!!) }
            Tasks.forResult(token!!)
        }
    }

    companion object {
        private val shared by lazy { FirebaseAppCheck() }

        @JvmStatic
        fun getInstance(): FirebaseAppCheck = shared
    }
}
