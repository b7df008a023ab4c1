/*
 * Keeps a listener registered on the injected FirebaseAppCheck while the owner is at least
 * CREATED, feeding changes through a callbackFlow into an AppCheckTokenCollector built with this
 * observer. onCreate launches the collection once, and onDestroy cancels it. When collection
 * stops, awaitClose removes the same holder that was added.
 */
package com.syvidex.features.appcheck.ui.observer

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.google.firebase.appcheck.FirebaseAppCheck
import com.syvidex.libs.sentry.tracker.SentryTracker

/**
 * Listens for App Check token changes from [FirebaseAppCheck] while the owner is at least created.
 * Usage: add `lifecycle.addObserver(AppCheckObserver())` in onCreate().
 */

class AppCheckObserver : DefaultLifecycleObserver, KoinComponent {

    private var job: Job? = null
    private val appCheckRepository: FirebaseAppCheck by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    /**
     * JvmField exposes these Lazy holders as plain public fields with no getters.
     */
    @JvmField
    val logger: Lazy<SentryTracker> = inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    @JvmField
    val analyticsHelper: Lazy<AnalyticsHelper> = inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Guards against a second collector if onCreate reaches this instance again before
        // onDestroy.
        if (job == null) {
            job = owner.lifecycleScope.launch {
                // The block restarts whenever the owner reaches CREATED and is cancelled when it
                // falls below, which closes the flow.
                owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    createAppCheckTokenListenerFlow().collect(AppCheckTokenCollector(this@AppCheckObserver))
                }
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        job?.cancel()
        // Clearing the job lets a later onCreate on the same instance start a new collection.
        job = null
        super.onDestroy(owner)
    }

    private companion object {
        private fun AppCheckObserver.createAppCheckTokenListenerFlow() = callbackFlow {
            val channelHolder = AppCheckChannelHolder(this)
            getAppCheckRepository().addAppCheckListener(channelHolder)

            awaitClose {
                getAppCheckRepository().removeAppCheckListener(channelHolder)
            }
        }

        private fun AppCheckObserver.getAppCheckRepository() : FirebaseAppCheck {
            return this.appCheckRepository
        }
    }
}
