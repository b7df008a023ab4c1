/*
 * Ties OneSignal setup to a lifecycle owner. On create it awaits the deferred key, initializes the
 * SDK and registers the click helper. It then collects push subscription changes from a callback
 * flow and hands each one to PushSubscriptionCollector with this observer and the owner.
 * onSubscriptionChanged saves the new subscription id as the player id only while the session has
 * no user id.
 */
package com.syvidex.libs.onesignal.ui.observer

import notification.IdTokenKey
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.syvidex.bibitid.ui.BibitActivityHolder
import com.syvidex.core.utils.extensions.StringExt
import com.syvidex.shared.session.domain.SessionUseCase
import com.onesignal.OneSignal
import com.onesignal.user.subscriptions.IPushSubscriptionObserver
import com.onesignal.user.subscriptions.PushSubscriptionChangedState
import java.lang.ref.SoftReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import com.syvidex.libs.onesignal.keys.OneSignalKey

class OneSignalObserver(
	private val context: Context,
	private val oneSignalKey: Deferred<OneSignalKey?>,
	private val sessionUseCase: SessionUseCase,
	private val handleNotificationData: SoftReference<BibitActivityHolder>
) : KoinComponent, DefaultLifecycleObserver {

	/**
	 * Built lazily on first use, which is in onCreate after initWithContext.
	 */
	private val oneSignalNotificationHelper: IdTokenKey by lazy { IdTokenKey(handleNotificationData) }

	@JvmField
	var job: Job? = null

	override fun getKoin(): Koin = GlobalContext.get()

	override fun onCreate(owner: LifecycleOwner) {
		super.onCreate(owner)
		// Runs in lifecycleScope, so both the await and the collection are cancelled when the
		// owner is destroyed.
		owner.lifecycleScope.launch {
			val key = oneSignalKey.await()
			// A null key yields an empty app id through orEmpty.
			OneSignal.initWithContext(context, key?.getAppId().orEmpty())
			OneSignal.notifications.addClickListener(oneSignalNotificationHelper)

			val subscriptionFlow = createSubscriptionObserverFlow()
			subscriptionFlow
					.collect(PushSubscriptionCollector(this@OneSignalObserver, owner))
		}
	}

	override fun onDestroy(owner: LifecycleOwner) {
		// Clearing job after cancelling it makes a repeated onDestroy do nothing.
		job?.cancel()
		job = null
		super.onDestroy(owner)
	}

	override fun onPause(owner: LifecycleOwner) {
		super.onPause(owner)
	}

	override fun onResume(owner: LifecycleOwner) {
		super.onResume(owner)
	}

	override fun onStart(owner: LifecycleOwner) {
		super.onStart(owner)
	}

	override fun onStop(owner: LifecycleOwner) {
		super.onStop(owner)
	}

	/**
	 * The SDK observer is added when collection starts and removed in awaitClose once the
	 * collector is cancelled.
	 */
	private fun createSubscriptionObserverFlow(): Flow<PushSubscriptionChangedState> = callbackFlow {
		val subscription = OneSignal.user.pushSubscription
		val observer = object : IPushSubscriptionObserver {
			override fun onPushSubscriptionChange(state: PushSubscriptionChangedState) {
				trySend(state)
			}
		}
		subscription.addObserver(observer)
		awaitClose {
			subscription.removeObserver(observer)
		}
	}

	suspend fun onSubscriptionChanged(state: PushSubscriptionChangedState) {
		// The id is saved only when isEmptyOrBlank holds for the user id; otherwise the change is
		// ignored.
		when(with(StringExt) { sessionUseCase.getUserId().isEmptyOrBlank() }) {
			true -> {
				sessionUseCase.savePlayerId(state.current.id)
			}
			else -> {}
		}
	}
}
