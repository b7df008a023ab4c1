/*
 * Lets one instance act as many different callbacks, with the constructor's `selector` picking
 * what each overridden method does. Because `selector` is fixed at construction, every call on the
 * same instance takes the same branch. `apply` turns its input into bytes or into a response body.
 * `g` resets state on the scope object it is given. `onToggle` starts one feature component when a
 * flag turns on. The `then` overloads return fixed values. Methods with no `when` ignore
 * `selector`.
 */
package androidx.camera.camera2.internal

import callbacks.ResultCallback
import com.facebook.HttpMethod
import com.facebook.LoggingBehavior
import com.facebook.internal.`FeatureManager$Feature`
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import datafilter.DataFilter
import eventfilter.EventFilter
import guard.ExceptionGuard
import instrument.FeatureHandler
import instrument.InstrumentManager
import instrument.SettingsListener
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.ref.ReferenceQueue
import mapping.Mapper
import modeling.ModelManager
import monitor.MonitorManager
import net.HttpResponse
import org.json.JSONException
import payload.Payload
import sdk.ApiRequest
import sdk.Sdk
import sdk.UserSettings
import sdkcore.FeatureCallback
import sdkcore.FeatureChecker
import sdkcore.SdkLogger
import sdkcore.SdkUtils
import sdkcore.SettingsLoader
import timber.log.Timber
import transform.PayloadTransformer

class U_2(val selector: Int) : a0_2, Mapper, androidx.camera.video.internal.encoder.r_2,
    androidx.camera.video.internal.audio.j_2, androidx.core.view.m_2, androidx.core.view.l_2,
    androidx.databinding.f_2, ResultCallback, OnFailureListener, FeatureCallback, Continuation<Any?, Any?>,
    PayloadTransformer, SuccessContinuation<Any?, Any?>, io.sentry.a1_2, io.sentry.h0_2, io.sentry.util.c_2,
    io.sentry.util.h_2 {

    /**
     * Selector 11 and every other value build the same new `io.sentry.metrics.d_2`, so the
     * selector never changes the result.
     */
    override fun a(): Any? {
        return when (selector) {
            11 -> io.sentry.metrics.d_2()
            else -> io.sentry.metrics.d_2()
        }
    }

    /**
     * The argument is ignored, so using this instance as a consumer has no effect.
     */
    override fun accept(o: Any?) {}

    /**
     * Selector 2 expects a `Payload`, and every other selector expects an `HttpResponse`; input of
     * the wrong type fails with a ClassCastException.
     */
    override fun apply(o: Any?): Any? {
        return when (selector) {
            2 -> {
                val payload = o as Payload
                val encoder = com.google.firebase.messaging.B_2.a
                val stream = ByteArrayOutputStream()
                try {
                    // An IOException here is caught, and the method returns whatever bytes the
                    // stream holds at that point.
                    encoder.encode(payload, stream)
                } catch (e: IOException) {
                }
                stream.toByteArray()
            }
            else -> (o as HttpResponse).getBody()
        }
    }

    /**
     * Selector 5 passes `t` straight to `G_2.a`. Any other selector casts `t` to `Z0_2` and
     * replaces its `r` field.
     */
    override fun g(t: io.sentry.T_2) {
        when (selector) {
            5 -> io.sentry.G_2.a(t)
            else -> {
                val scope = t as io.sentry.Z0_2
                // Locking on `scope.o` keeps the assignment of `r` and the `T0_2` built from it
                // from interleaving with other code that locks on the same object.
                synchronized(scope.o) {
                    scope.r = io.sentry.T0_2()
                    io.sentry.T0_2(scope.r)
                }
            }
        }
    }

    /**
     * Both branches log the same wrapped throwable, so the selector makes no difference here.
     */
    override fun onFailure(e: Exception) {
        when (selector) {
            17 -> Timber.e(Throwable("[InAppUpdate] failed get update info", e))
            else -> Timber.e(Throwable("[InAppUpdate] failed get update info", e))
        }
    }

    /**
     * Every branch acts only when `enabled` is true, so a false value never changes anything.
     * Selectors 22 to 24 ignore the call entirely.
     */
    override fun onToggle(enabled: Boolean) {
        when (selector) {
            20 -> {
                if (enabled) {
                    // The three feature checks are registered only if `UserSettings.isEnabled()`
                    // returns true, each with its own `FeatureHandler` number.
                    if (UserSettings.isEnabled()) {
                        FeatureChecker.checkFeature(FeatureHandler(7), `FeatureManager$Feature`.CrashReport)
                        FeatureChecker.checkFeature(FeatureHandler(8), `FeatureManager$Feature`.ErrorReport)
                        FeatureChecker.checkFeature(FeatureHandler(9), `FeatureManager$Feature`.AnrReport)
                    }
                }
            }
            21 -> {
                if (enabled) {
                    if (!ExceptionGuard.isDisabled(InstrumentManager::class.java)) {
                        try {
                            // The listener is added before `loadSettings()`, so it is already
                            // registered when loading runs.
                            val listener = SettingsListener()
                            SettingsLoader.callbacks.add(listener)
                            SettingsLoader.loadSettings()
                        } catch (e: Throwable) {
                            // Any Throwable from registering or loading is passed to
                            // `ExceptionGuard.handle`, keyed by `InstrumentManager`, instead of
                            // reaching the caller.
                            ExceptionGuard.handle(InstrumentManager::class.java, e)
                        }
                    }
                }
            }
            22 -> {}
            23 -> {}
            24 -> {}
            25 -> {
                if (enabled) {
                    if (!ExceptionGuard.isDisabled(MonitorManager::class.java)) {
                        try {
                            // The inner catch absorbs every Exception from scheduling, so only
                            // Errors reach the outer handler and `ExceptionGuard.handle`.
                            try {
                                Sdk.getExecutor().execute(h_2(7))
                            } catch (e: Exception) {
                                // Scheduling failures are ignored
                            }
                        } catch (e: Throwable) {
                            ExceptionGuard.handle(MonitorManager::class.java, e)
                        }
                    }
                }
            }
            26 -> {
                if (enabled) {
                    val tag = com.facebook.appevents.cloudbridge.d_2.b
                    try {
                        // Builds a GET request whose path is the application id followed by
                        // "/cloudbridge_settings". For example, id "123" gives
                        // "123/cloudbridge_settings".
                        val request = ApiRequest(
                            null,
                            Sdk.getApplicationId() + "/cloudbridge_settings",
                            null,
                            HttpMethod.GET,
                            com.facebook.appevents.cloudbridge.c_2(0)
                        )
                        // The request is logged under APP_EVENTS before `send()`, so the log shows
                        // it even if sending fails.
                        SdkLogger.log(
                            LoggingBehavior.APP_EVENTS,
                            tag as String,
                            " \n\nCreating Graph Request: \n=============\n%s\n\n ",
                            request
                        )
                        request.send()
                    } catch (e: JSONException) {
                        SdkLogger.log(
                            LoggingBehavior.APP_EVENTS,
                            tag as String,
                            " \n\nGraph Request Exception: \n=============\n%s\n\n ",
                            kotlin.e_2.b(e)
                        )
                    }
                }
            }
            27 -> {
                if (enabled) {
                    if (!ExceptionGuard.isDisabled(EventFilter::class.java)) {
                        try {
                            // The `enabled` flag is set before `start()` runs, so startup sees the
                            // filter as enabled.
                            EventFilter.enabled = true
                            EventFilter.start()
                        } catch (e: Throwable) {
                            ExceptionGuard.handle(EventFilter::class.java, e)
                        }
                    }
                }
            }
            28 -> {
                if (enabled) {
                    if (!ExceptionGuard.isDisabled(ModelManager::class.java)) {
                        try {
                            // Model work is handed to `SdkUtils.runInBackground`, so only failures
                            // in submitting it reach the handler below.
                            SdkUtils.runInBackground(h_2(13))
                        } catch (e: Throwable) {
                            ExceptionGuard.handle(ModelManager::class.java, e)
                        }
                    }
                }
            }
            else -> {
                // This branch serves every selector not listed above, so any unmatched value
                // enables `DataFilter`.
                if (enabled) {
                    if (!ExceptionGuard.isDisabled(DataFilter::class.java)) {
                        try {
                            DataFilter.enabled = true
                            DataFilter.initialize()
                        } catch (e: Throwable) {
                            ExceptionGuard.handle(DataFilter::class.java, e)
                        }
                    }
                }
            }
        }
    }

    override fun e(): Any? {
        return null
    }

    override fun c(
        u: androidx.databinding.U_2,
        i: Int,
        queue: ReferenceQueue<androidx.databinding.U_2>?
    ): androidx.databinding.a0_2 {
        // `queue` must be non-null; a null value throws at `!!` before `W_2` is built.
        return androidx.databinding.W_2(u, i, queue!!).c
    }

    override fun then(o: Any?): Task<Any?> {
        // Always returns an already-completed task holding null, whatever the input or selector.
        return Tasks.forResult(null)
    }

    /**
     * The task is never inspected: selector 0 yields 403 and every other selector yields -1.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (selector) {
            0 -> 403
            else -> -1
        }
    }
}
