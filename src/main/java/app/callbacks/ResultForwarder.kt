/*
 * Implements many callback interfaces in one class so one object can serve whichever of them a
 * caller registers it for. Each callback casts the fixed target to the type that behaviour needs,
 * and most of them also branch on kind to choose among several behaviours. Both values are set at
 * construction and never change, so a caller must pair each kind with a target of the matching
 * type. A mismatched pair fails with a ClassCastException only when the callback first fires. Some
 * callbacks ignore kind entirely and always run their single behaviour.
 */
package app.callbacks

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultCallback
import app.deeplink.DefaultDeepLinkRoute
import callback.ResultCallback
import callback.ViewCallback
import com.syvidex.bibitid.R
import com.syvidex.bibitid.event.NotificationPermissionActionEvent
import com.syvidex.bibitid.ui.delegate.notificationpermission.Android13NotificationPermissionDelegateImp
import com.syvidex.core.permission.StoragePermission
import com.syvidex.features.appcheck.ui.observer.AppCheckChannelHolder
import com.syvidex.features.recap.deeplink.RecapPermissionDeepLink
import com.syvidex.features.recap.ui.fragment.ShareRecapBottomSheet
import com.syvidex.features.streak.ui.ShareStreakFragment
import com.syvidex.route.base.ActivityResultHelper
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.sessions.SessionEvents
import component.ComponentCreator
import deferred.ComponentProvider
import deferred.ErrorCallback
import io.sentry.SentryLevel
import io.sentry.T_2
import io.sentry.Z0_2
import io.sentry.a1_2
import io.sentry.android.core.SentryLogcatAdapter
import io.sentry.android.core.internal.gestures.SentryGestureListener
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.EventListener
import com.syvidex.shared.resource.ResourceHelper
import tokens.TokenResult
import app.event.Transformer
import util.Logger

/**
 * Shared callback implementation; [kind] selects which behaviour each callback method runs
 * on [target].
 */
class ResultForwarder(val target: Any, val kind: Int) : SessionCallback<Any?>, ViewCallback,
    io.sentry.instrumentation.file.a_2<Any?>, ActivityResultCallback<Any?>, ResultCallback<Any?>,
    SuccessContinuation<Any?, Any?>, OnFailureListener, ErrorCallback<Any?>, Continuation<Any?, Any?>,
    Transformer<Any?, Any?>, io.sentry.util.c_2<Any?>, a1_2, io.sentry.okhttp.d_2, EventListener.Factory {

    /**
     * kind is passed unchanged to the target's w, and the touch always returns true.
     */
    override fun onViewTouched(view: View): Boolean {
        (target as SideSheetBehavior<*>).w(kind)
        return true
    }

    /**
     * Only kind 10 takes the first branch; every other kind falls to the else branch, so the value
     * must then be the other envelope type or the cast fails.
     */
    override fun accept(value: Any?) {
        when (kind) {
            10 -> {
                val sender = target as io.sentry.x_2
                val hint = value as io.sentry.hints.f_2
                if (!hint.waitFlush()) {
                    // A false result from waitFlush only logs a warning; nothing is retried and no
                    // exception is raised.
                    sender.g.log(SentryLevel.WARNING, "Timed out waiting for envelope submission.")
                }
            }
            else -> {
                val transport = target as io.sentry.transport.f_2
                val envelope = value as io.sentry.s_2
                envelope.g.add(envelope.f)
                transport.c.getLogger().log(SentryLevel.DEBUG, "Envelope enqueued")
            }
        }
    }

    /**
     * The encoded string is logged at debug level and then returned as UTF-8 bytes, so callers
     * receive a ByteArray even though the declared type is Any?.
     */
    override fun apply(value: Any?): Any? {
        val encoded = SessionEvents.SESSION_EVENT_ENCODER.encode(value)
        Log.d("EventGDTLogger", "Session Event: " + encoded)
        return encoded.toByteArray(Charsets.UTF_8)
    }

    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val delegate = target as Android13NotificationPermissionDelegateImp
                // The result must be a single Boolean here: true tracks the allow event and false
                // tracks the disable event.
                val granted = result as Boolean
                delegate.analyticsHelper.value.track(
                    if (granted) NotificationPermissionActionEvent.allow
                    else NotificationPermissionActionEvent.disable
                )
            }
            1 -> {
                val sheet = target as ShareRecapBottomSheet
                val grants = result as Map<String, Boolean>
                // Success means no entry in the map is false, so an empty map also counts as fully
                // granted.
                if (!grants.containsValue(false)) {
                    val model = sheet.pendingModel
                    // With no pending model, a full grant does nothing.
                    if (model != null) {
                        sheet.onItemClick(model)
                    }
                } else {
                    val permissions = StoragePermission.getPermissions()
                    val rationales = ArrayList<Boolean>(permissions.size)
                    for (permission in permissions) {
                        rationales.add(sheet.shouldShowRequestPermissionRationale(permission))
                    }
                    // One Boolean is collected per storage permission. With [false, true], at
                    // least one is true, so a snackbar is shown; only when all are false does it
                    // navigate to the recap permission deep link.
                    if (rationales.contains(true)) {
                        sheet.showSnackbar(
                            FragmentActivityExt.safeGetString(
                                sheet,
                                R.string.dashboard_block_share_item_to_somewhere_error_permission
                            ),
                            false
                        )
                    } else {
                        sheet.getNavViewModel().navigate(
                            RecapPermissionDeepLink(
                                kotlin.reflect.p_2.h(sheet).b(null, ResourceHelper::class, null) as ResourceHelper
                            )
                        )
                    }
                }
            }
            // Follows the same decision as kind 1, but a full grant saves the image directly, and
            // the no-rationale case navigates to DefaultDeepLinkRoute instead.
            2 -> {
                val fragment = target as ShareStreakFragment
                val grants = result as Map<String, Boolean>
                if (!grants.containsValue(false)) {
                    fragment.saveImage()
                } else {
                    val permissions = StoragePermission.getPermissions()
                    val rationales = ArrayList<Boolean>(permissions.size)
                    for (permission in permissions) {
                        rationales.add(fragment.shouldShowRequestPermissionRationale(permission))
                    }
                    if (rationales.contains(true)) {
                        fragment.showSnackbar(R.string.dashboard_block_share_item_to_somewhere_error_permission, false)
                    } else {
                        fragment.navViewModel.value.navigate(
                            DefaultDeepLinkRoute(
                                kotlin.reflect.p_2.h(fragment).b(null, ResourceHelper::class, null) as ResourceHelper
                            )
                        )
                    }
                }
            }
            else -> {
                // Every kind not listed above forwards the raw result to the helper; if its
                // callback is null, the result is dropped.
                val helper = target as ActivityResultHelper
                helper.callback?.invoke(result)
            }
        }
    }

    /**
     * The call argument is ignored, so every call gets the same listener instance.
     */
    override fun create(call: Call): EventListener {
        return target as EventListener
    }

    /**
     * Writes kind through the target and always returns 1.
     */
    override fun call(): Any? {
        (target as io.sentry.instrumentation.file.k_2).a.write(kind)
        return 1
    }

    override fun create(container: ComponentContainer): Any? {
        return when (kind) {
            // Kinds 0 and 1 return the target itself as the component. Any other kind builds a new
            // one and needs a ComponentSource target and a ScopedContainer.
            0, 1 -> target
            else -> ComponentCreator.create(target as ComponentSource, container as ScopedContainer)
        }
    }

    override fun onNativeComponent(provider: ComponentProvider<Any?>) {
        CrashlyticsNativeComponentDeferredProxy.b(target as CrashlyticsNativeComponentDeferredProxy, provider)
    }

    override fun g(scope: T_2) {
        when (kind) {
            // Kind 12 hands the scope to the gesture listener. Other kinds store the scope's b in
            // the ObjectRef so the caller can read it after this callback returns.
            12 -> SentryGestureListener.c(target as SentryGestureListener, scope)
            else -> {
                val transaction = target as Ref.ObjectRef<Any?>
                transaction.element = (scope as Z0_2).b
            }
        }
    }

    override fun onFailure(e: Exception) {
        val refresher = target as com.google.firebase.appcheck.internal.f_2
        refresher.a()
        // The delay grows as a capped doubling in seconds: -1 becomes 30, then 60, 120, 240, 480,
        // 960. At 960, doubling gives 1920, which is not below 960, so it stays at 960.
        refresher.e = if (refresher.e == -1L) 30L else if (refresher.e * 2L < 960L) refresher.e * 2L else 960L
        // The newly scheduled task replaces d, and it runs after the delay just computed, in
        // seconds.
        refresher.d = refresher.c.schedule(
            com.google.firebase.appcheck.internal.e_2(refresher, 1),
            refresher.e,
            TimeUnit.SECONDS
        )
    }

    override fun then(result: Any?): Task<Any?> {
        // Only kind 2 processes a token. Any other kind ignores the result and returns a completed
        // task holding the target.
        when (kind) {
            2 -> {
                val appCheck = target as com.google.firebase.appcheck.internal.d_2
                val token = result as TokenResult
                appCheck.i.execute(com.google.android.material.datepicker.i_2(3, appCheck, token))
                appCheck.m = token
                val refreshManager = appCheck.f
                // A token that is not already a b_2 is rebuilt from its token string, so the time
                // fields below are always read from a b_2.
                val defaultToken = if (token is com.google.firebase.appcheck.internal.b_2) {
                    token
                } else {
                    com.google.firebase.appcheck.internal.b_2.c(token.getToken())
                }
                // Worked example: with b = 1,000,000 and c = 3,600,000, this gives 1,000,000 +
                // 1,800,000 + 300,000 = 3,100,000. If that exceeds a(), it is replaced with a()
                // minus 60,000.
                refreshManager.e = defaultToken.b + (defaultToken.c * 0.5).toLong() + 300000L
                if (refreshManager.e > defaultToken.a()) {
                    refreshManager.e = defaultToken.a() - 60000L
                }
                // Scheduling happens only when b() is true. The delay is the stored time minus the
                // current time, in milliseconds.
                if (refreshManager.b()) {
                    val refresher = refreshManager.a
                    val refreshAt = refreshManager.e
                    refresher.b(refreshAt - System.currentTimeMillis())
                }
                // Each registered listener must be an AppCheckChannelHolder, and each one's
                // channel receives the new token.
                for (listener in appCheck.d) {
                    ((listener as AppCheckChannelHolder).channel as kotlinx.coroutines.channels.i_2).u(token)
                }
                com.google.firebase.appcheck.internal.c_2.a(token)
                val iterator = appCheck.c.iterator()
                if (iterator.hasNext()) {
                    Logger.reject(iterator.next())
                    throw NullPointerException()
                }
                return Tasks.forResult<Any?>(token)
            }
            else -> return Tasks.forResult<Any?>(target)
        }
    }

    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            // Kinds 5 and 6 delegate to static helpers. Every other kind reads the task's result
            // as a Bundle.
            5 -> Utils.a(target as CountDownLatch, task)
            6 -> CrashlyticsWorker.e(target as SuccessContinuation<Any?, Any?>, task)
            else -> {
                // Asking getResult for IOException makes a task that failed with an IOException
                // rethrow it unchanged. A null bundle becomes SERVICE_NOT_AVAILABLE.
                val result = task.getResult(IOException::class.java) as Bundle?
                if (result == null) {
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
                // Keys are checked in this order: registration_id, then unregistered, then error.
                // The first non-null id or unregistered value becomes the result.
                var string = result.getString("registration_id")
                if (string == null) {
                    string = result.getString("unregistered")
                    if (string == null) {
                        val error = result.getString("error")
                        // "RST" maps to INSTANCE_ID_RESET. Any other error text is thrown as its
                        // own message. A bundle with none of the three keys is logged with a stack
                        // trace and reported as SERVICE_NOT_AVAILABLE.
                        if ("RST" == error) {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        if (error != null) {
                            throw IOException(error)
                        }
                        SentryLogcatAdapter.w("FirebaseMessaging", "Unexpected response: " + result, Throwable())
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
                string
            }
        }
    }
}
