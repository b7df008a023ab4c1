/*
 * Holds process-wide state for activity lifecycle tracking: counters, the current screen and
 * activity, the current session, and one pending task scheduled on a single-thread executor.
 * startTracking must run first, since it registers the lifecycle callbacks. cancelTimer and the
 * session getter read or reset the shared fields, and the timer is only changed under lock.
 */
package link

import android.app.Activity
import android.app.Application

import com.facebook.internal.FeatureManager.Feature

import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import link.features.FeatureListener
import link.features.FeatureRegistry

object ActivityLifecycleTracker {
    val tag: String = ActivityLifecycleTracker::class.java.canonicalName
        ?: "com.facebook.appevents.internal.ActivityLifecycleTracker"
    var currentActivityCount: Int = 0
    var lastResumeTime: Long = 0
    var currentScreenName: String? = null
    /**
     * Held weakly so the tracker does not keep a finished activity from being garbage collected.
     */
    var currentActivity: WeakReference<Activity>? = null

    @Volatile
    var scheduledTimer: ScheduledFuture<*>? = null
    /**
     * Uses a single thread, so scheduled tasks run one at a time in order.
     */
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    val lock: Any = Any()
    val activityReferences: AtomicInteger = AtomicInteger(0)
    val trackerStarted: AtomicBoolean = AtomicBoolean(false)

    @Volatile
    var currentSession: SessionInfo? = null

    @JvmStatic
    fun getCurrentSessionId(): UUID? =
        currentSession?.let { currentSession?.sessionId }

    @JvmStatic
    fun cancelTimer() {
        synchronized(lock) {
            if (scheduledTimer != null) {
                val timer = scheduledTimer
                if (timer != null) {
                    // Passing false lets a task that is already running finish; only a run that
                    // has not started is stopped.
                    timer.cancel(false)
                }
            }
            // Cleared even when nothing was scheduled, so later callers see no pending timer.
            scheduledTimer = null
        }
    }

    // Runs only once; later calls return without registering again.
    @JvmStatic
    fun startTracking(application: Application, activityName: String?) {
        // compareAndSet checks and sets in one atomic step, so two racing callers still register
        // only once.
        if (!trackerStarted.compareAndSet(false, true)) {
            return
        }
        FeatureRegistry.registerFeature(FeatureListener(6), Feature.CodelessEvents)
        currentScreenName = activityName
        application.registerActivityLifecycleCallbacks(IdTokenKey())
    }
}
