package app.fensatix

import app.instrument.CrashLogger
import app.instrument.CrashReport
import app.settings.FeatureFlags
import com.facebook.internal.instrument.InstrumentData
import java.util.Collections
import java.util.WeakHashMap

/**
 * Keeps a weak set of the objects that crashed while crash shielding was on.
 */
object FensaTix {
    /**
     * With WeakHashMap behind it, an entry disappears once its object is otherwise unreachable.
     * Membership uses equals and hashCode.
     */
    private val shieldedObjects: MutableSet<Any> =
        Collections.newSetFromMap(WeakHashMap())

    /**
     * Whether crash shielding is turned on.
     */
    var enabled = false

    /**
     * Records a crash of the given `Object` and reports the `Throwable` when reporting is enabled.
     *
     * @param o The object for which to report the crash
     * @param e The `Throwable` of the crash
     */
    fun reportCrash(o: Any, e: Throwable?) {
        // When disabled, nothing is recorded, so isShielded returns false for objects that crash
        // now.
        if (!enabled) {
            return
        }

        // Remember the crashed object in a weak reference set
        shieldedObjects.add(o)

        // The object is marked even when reporting is off. Only logging and saving depend on this
        // flag.
        if (FeatureFlags.isReportingEnabled()) {
            CrashLogger.log(e)
            CrashReport(e, InstrumentData.Type.FensaTix).save()
        }
    }

    /**
     * Checks whether an object has crashed while shielded.
     */
    fun isShielded(o: Any): Boolean {
        return shieldedObjects.contains(o)
    }
}
