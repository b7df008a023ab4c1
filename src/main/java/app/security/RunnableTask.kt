/*
 * Packs many unrelated jobs into one Runnable: the taskType given at construction picks a branch,
 * which casts payload to the type that branch expects and does one piece of work. Type 0 drains an
 * EventDispatcher's queue; the other branches call into the libraries imported here. A payload of
 * the wrong type for its taskType fails with a cast exception when run. Any taskType without its
 * own branch, including 12, falls through to the last branch.
 */
package app.security

import android.app.Activity
import android.os.Build
import android.os.Bundle
import com.facebook.HttpMethod
import com.facebook.appevents.FlushReason
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.onesignal.common.threading.Waiter
import com.onesignal.core.internal.application.impl.ApplicationService
import com.onesignal.core.internal.purchases.impl.TrackGooglePurchase
import io.sentry.android.core.ActivityFramesTracker
import io.sentry.android.core.AndroidProfiler
import io.sentry.android.core.AppLifecycleIntegration
import io.sentry.android.core.SentryLogcatAdapter
import io.sentry.k1_2
import java.io.Closeable
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import org.json.JSONArray

/**
 * Both fields are fixed at construction, so an instance runs the same branch on every call.
 */
class RunnableTask(@JvmField val payload: Any?, @JvmField val taskType: Int) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> {
                val dispatcher = payload as EventDispatcher
                // Stops as soon as pending is empty; each pass takes the head, so events go out in
                // the order they were queued.
                while (true) {
                    if (dispatcher.pending.isEmpty()) return
                    // The second check yields null instead of throwing if the list emptied between
                    // the checks; the loop then tests again and returns.
                    val next = if (dispatcher.pending.isNotEmpty()) dispatcher.pending.removeAt(0) else null
                    if (next != null) dispatcher.dispatch(next)
                }
            }
            // The cast checks only for Function0; the function's result is discarded.
            1 -> (payload as Function0<Unit>).invoke()
            2 -> {
                val receiver = payload as y7.b_2
                // Each collection is walked while holding its own lock. The first keeps its
                // entries; the second is cleared after all its entries have been passed on.
                synchronized(receiver.b) {
                    for (listener in receiver.b) {
                        com.clevertap.android.sdk.B0_2.j(listener)
                    }
                }
                synchronized(receiver.c) {
                    for (listener in receiver.c) {
                        com.clevertap.android.sdk.B0_2.j(listener)
                    }
                    receiver.c.clear()
                }
            }
            3 -> {
                val flushReason = payload as FlushReason
                // Only reads the member; its value is unused.
                B7.h_2.a
                // The call is skipped when S7.a_2.b reports true for the class, and any Throwable
                // from it goes to S7.a_2.a instead of leaving run. Types 5, 6 and 7 use the same
                // guard.
                if (!S7.a_2.b(B7.h_2::class.java)) {
                    try {
                        B7.h_2.d(flushReason)
                    } catch (e: Throwable) {
                        S7.a_2.a(B7.h_2::class.java, e)
                    }
                }
            }
            4 -> com.facebook.appevents.cloudbridge.m_2.a(payload as A7.N_2)
            5 -> {
                val appId = payload as String
                D7.d_2.a
                if (!S7.a_2.b(D7.d_2::class.java)) {
                    try {
                        val parameters = Bundle()
                        val context = A7.C_2.b()
                        val identifiers = N7.a_2.a(context)

                        // Array order is model, identifier, "0", a "1"/"0" flag, then locale; each
                        // slot is always filled so positions stay fixed.
                        val json = JSONArray()
                        json.put(Build.MODEL ?: "")
                        // A missing identifiers object and a null identifier both store "".
                        if (identifiers == null || identifiers.a() == null) json.put("") else json.put(identifiers.a())

                        json.put("0")

                        if (H7.d_2.c()) json.put("1") else json.put("0")

                        N7.Q_2.a
                        var locale: Locale? = null
                        // Any failure reading the context's locale is swallowed, and the default
                        // locale is used.
                        try { locale = A7.C_2.b().resources.configuration.locale } catch (_: Exception) {}
                        if (locale == null) locale = Locale.getDefault()

                        // For example, language en and country US give "en_US"; an empty country
                        // gives "en_".
                        json.put(locale!!.language + "_" + locale.country)

                        val extinfo = json.toString()
                        parameters.putString("device_session_id", D7.d_2.a())
                        parameters.putString("extinfo", extinfo)

                        // For example, appId "123" gives "123/app_indexing_session".
                        val format = String.format(Locale.US, "%s/app_indexing_session", appId)
                        val response = A7.N_2(null, format, parameters, HttpMethod.POST, null).c().b
                        val atomicBoolean = D7.d_2.g
                        // True only when a response exists and its is_app_indexing_enabled is
                        // true; a missing field counts as false.
                        atomicBoolean.set(response != null && response.optBoolean("is_app_indexing_enabled", false))
                        // When disabled, e is cleared; when enabled, c() is called on d only if d
                        // is set.
                        if (!atomicBoolean.get()) {
                            D7.d_2.e = null
                        } else {
                            val sensorManager = D7.d_2.d
                            if (sensorManager != null) {
                                sensorManager.c()
                            }
                        }
                        // Reached only if nothing above threw; after an exception h keeps its old
                        // value.
                        D7.d_2.h = false
                    } catch (e: Throwable) {
                        S7.a_2.a(D7.d_2::class.java, e)
                    }
                }
            }
            6 -> {
                val task = payload as D7.i_2
                D7.i_2.f
                if (!S7.a_2.b(D7.i_2::class.java)) {
                    try {
                        task.b()
                    } catch (e: Throwable) {
                        S7.a_2.a(D7.i_2::class.java, e)
                    }
                }
            }
            7 -> {
                val watcher = payload as L7.f_2
                L7.f_2.d
                if (!S7.a_2.b(L7.f_2::class.java)) {
                    try {
                        // The inner catch swallows any Exception without reporting it, so only
                        // other Throwables reach S7.a_2.a.
                        try {
                            H7.d_2.a
                            val root = H7.d_2.b(watcher.a.get())
                            // Each get() may return null, so the root and the activity are both
                            // checked before any view is visited.
                            val activity: Activity? = watcher.a.get()
                            if (root != null && activity != null) {
                                for (view in L7.c_2.a(root)) {
                                    // Views for which E7.g_2.b is true are skipped before their
                                    // text is read.
                                    if (E7.g_2.b(view)) continue
                                    val text = L7.c_2.d(view)
                                    // Only texts of 1 to 300 characters go on; for example, an
                                    // empty text or one of 301 characters is skipped.
                                    if (!(text.length <= 0 || text.length > 300)) {
                                        L7.g_2.b(view, root, activity.localClassName)
                                    }
                                }
                            }
                        } catch (_: Exception) {}
                    } catch (e: Throwable) {
                        S7.a_2.a(L7.f_2::class.java, e)
                    }
                }
            }
            8 -> {
                val request = payload as N7.q_2
                N7.s_2.a
                val sendCallback = request.a
                val handlers = N7.r_2.a
                sendCallback.b(N7.r_2.b(request.b))
            }
            9 -> {
                val request2 = payload as B7.p_2
                N7.x_2.a
            }
            10 -> {
                val source = payload as n8.n_2
                (source.d as o8.w_2).g(androidx.camera.camera2.internal.i_2(source, 27))
            }
            11 -> {
                (payload as CarouselLayoutManager).n0()
            }
            13 -> {
                val behaviorGluer = payload as U8.g_2
                // b is cleared first, whichever path follows.
                behaviorGluer.b = false
                val sideSheetBehavior = behaviorGluer.d
                // If i is set and h() is true, a is called with a; otherwise x is called only when
                // h equals 2, and neither is called in any other state.
                if (sideSheetBehavior.i != null && sideSheetBehavior.i!!.h()) {
                    behaviorGluer.a(behaviorGluer.a)
                } else if (sideSheetBehavior.h == 2) {
                    sideSheetBehavior.x(behaviorGluer.a)
                }
            }
            14 -> {
                (payload as com.google.android.material.textfield.d_2).t(true)
            }
            15 -> {
                val autoComplete = payload as com.google.android.material.textfield.l_2
                // The popup state is read once, so the same value goes to t and is stored in m.
                val nowShowing = autoComplete.h.isPopupShowing()
                autoComplete.t(nowShowing)
                autoComplete.m = nowShowing
            }
            16 -> {
                (payload as TextInputLayout).d.requestLayout()
            }
            17 -> {
                val closeable = payload as Closeable?
                com.google.common.util.concurrent.G_2.d
                try {
                    // A null payload makes !! throw NullPointerException, which the catch below
                    // logs like any close() failure.
                    closeable!!.close()
                } catch (e: Exception) {
                    if (e is InterruptedException) {
                        // Restores the interrupt flag so code further up the thread can still see
                        // the interruption.
                        Thread.currentThread().interrupt()
                    }
                    com.google.common.util.concurrent.G_2.d.a().log(Level.WARNING, "thrown by close()", e)
                }
            }
            18 -> {
                UserMetadata.a(payload as UserMetadata)
            }
            19 -> {
                val installFid = payload as com.google.firebase.installations.a_2
                com.google.firebase.installations.a_2.m
                installFid.b(false)
            }
            20 -> {
                val autoInit = payload as com.google.firebase.messaging.H_2
                // The lock on d is held while the list is read, so it cannot change through code
                // that synchronizes on d. Each entry is followed by the separator c; entries x and
                // y with "," give "x,y,".
                synchronized(autoInit.d) {
                    val edit = autoInit.a.edit()
                    val str = autoInit.b
                    val sb = StringBuilder()
                    for (event in autoInit.d) {
                        sb.append(event).append(autoInit.c)
                    }
                    edit.putString(str, sb.toString()).commit()
                }
            }
            21 -> {
                val serviceTask = payload as com.google.firebase.messaging.W_2
                SentryLogcatAdapter.w("FirebaseMessaging", "Service took too long to process intent: " + serviceTask.a.action + " finishing.")
                // A null result is set on b after the warning is logged.
                serviceTask.b.trySetResult(null)
            }
            22 -> {
                ApplicationService.b(payload as Waiter<*>)
            }
            23 -> {
                TrackGooglePurchase.a(payload as TrackGooglePurchase)
            }
            24 -> {
                val dir = payload as File
                k1_2.a
                // listFiles returns null when dir is not a readable directory, and then nothing is
                // done.
                val listFiles = dir.listFiles()
                if (listFiles != null) {
                    for (file in listFiles) {
                        val lastModified = file.lastModified()
                        val maxAge = TimeUnit.MINUTES.toMillis(5L)
                        // For example, if k1_2.e is 1,000,000 ms, then maxAge is 300,000, and only
                        // files last modified before 700,000 are passed on.
                        if (lastModified < k1_2.e - maxAge) {
                            io.sentry.util.b_2.a(file)
                        }
                    }
                }
            }
            25 -> {
                ActivityFramesTracker.a(payload as ActivityFramesTracker)
            }
            26 -> {
                AndroidProfiler.a(payload as AndroidProfiler)
            }
            else -> {
                AppLifecycleIntegration.b(payload as AppLifecycleIntegration)
            }
        }
    }
}
