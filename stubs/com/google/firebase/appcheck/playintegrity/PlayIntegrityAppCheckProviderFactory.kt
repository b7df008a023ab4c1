// Stands in for Firebase App Check's Play Integrity provider (not served): Play Integrity can't be
// asked here, so its provider makes a random token valid for one hour.
package com.google.firebase.appcheck.playintegrity

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.AppCheckProvider
import com.google.firebase.appcheck.AppCheckProviderFactory
import com.google.firebase.appcheck.AppCheckToken
import java.util.UUID
import java.util.concurrent.TimeUnit

class PlayIntegrityAppCheckProviderFactory private constructor() : AppCheckProviderFactory {
    override fun create(firebaseApp: FirebaseApp): AppCheckProvider = object : AppCheckProvider {
        override fun getToken(): Task<AppCheckToken> = Tasks.forResult(object : AppCheckToken() {
            override val token = UUID.randomUUID().toString()
            override val expireTimeMillis = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1)
        })
    }

    companion object {
        private val instance = PlayIntegrityAppCheckProviderFactory()

        @JvmStatic
        fun getInstance(): PlayIntegrityAppCheckProviderFactory = instance
    }
}
