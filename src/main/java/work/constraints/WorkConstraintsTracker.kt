package work.constraints

import androidx.work.Logger
import constraints.ConstraintTrackers
import controllers.BatteryChargingController
import controllers.BatteryNotLowController
import controllers.ConstraintController
import controllers.NetworkConnectedController
import controllers.NetworkMeteredController
import controllers.NetworkNotRoamingController
import controllers.NetworkUnmeteredController
import controllers.StorageNotLowController

/**
 * Coordinates the different [ConstraintController] instances that track the constraints
 * of work specs.
 */
@Suppress("UNCHECKED_CAST")
internal class WorkConstraintsTracker(
    private val callback: WorkConstraintsCallback?,
    private val constraintControllers: Array<ConstraintController<Any>>
) : OnConstraintUpdatedCallback {

    // Synchronization guard for operations that have multiple objects (like this class,
    // ConstraintController and ConstraintTracker) interacting.
    private val lock = Any()

    /**
     * One controller per constraint; the four network controllers all read the same
     * networkStateTracker.
     */
    constructor(
        trackers: ConstraintTrackers,
        callback: WorkConstraintsCallback?
    ) : this(
        callback,
        arrayOf<ConstraintController<*>>(
            BatteryChargingController(
                trackers.batteryChargingTracker
            ),
            BatteryNotLowController(
                trackers.batteryNotLowTracker
            ),
            StorageNotLowController(
                trackers.storageNotLowTracker
            ),
            NetworkConnectedController(
                trackers.networkStateTracker
            ),
            NetworkUnmeteredController(
                trackers.networkStateTracker
            ),
            NetworkNotRoamingController(
                trackers.networkStateTracker
            ),
            NetworkMeteredController(
                trackers.networkStateTracker
            )
        ) as Array<ConstraintController<Any>>
    )

    /**
     * @param workSpecId The id of the work spec to check
     * @return `true` if no controller constrains the work spec.
     */
    fun isWorkSpecUnconstrained(workSpecId: String): Boolean {
        synchronized(lock) {
            // The first controller that both constrains the spec and matches its id makes this
            // return false; a controller with no current value yet never blocks.
            for (controller in constraintControllers) {
                val currentValue = controller.currentValue
                if (currentValue != null && controller.isConstrained(currentValue)
                        && controller.matchingWorkSpecIds.contains(workSpecId)
                ) {
                    Logger.get()
                        .a(
                            TAG, "Work "
                                    + workSpecId
                                    + " constrained by "
                                    + controller.javaClass.simpleName
                        )
                    return false
                }
            }
        }
        return true
    }

    /**
     * Passes the given work specs on to the [WorkConstraintsCallback], if there is one.
     */
    fun onWorkSpecsConstrained(workSpecs: ArrayList<*>) = synchronized(lock) {
        // With no callback, the work specs are silently dropped.
        if (callback != null) {
            callback.onAllConstraintsNotMet(workSpecs)
        }
    }

    /**
     * Replace current list of tracked work specs with new list of workSpecs.
     * It invalidates previously tracked work ids even if workSpecs may contain some
     * previously tracked work ids.
     *
     * @param workSpecs Collection of new work specs to observe
     */
    fun replaceWorkSpecs(workSpecs: Collection<*>) = synchronized(lock) {
        // new list of tracked work specs should be done atomically
        // for every tracker.
        for (controller in constraintControllers) {
            // Detach each callback and push the current value with none attached, so no controller
            // reports while the work spec sets are being swapped.
            if (controller.callback != null) {
                controller.callback = null
                controller.onConstraintUpdated(null, controller.currentValue)
            }
        }
        for (controller in constraintControllers) {
            controller.replaceWorkSpecs(workSpecs)
        }

        // Reattach only once every controller holds the new specs, so no update sees old and new
        // sets mixed; the current value is pushed at once.
        for (controller in constraintControllers) {
            if (controller.callback != this) {
                controller.callback = this
                controller.onConstraintUpdated(this, controller.currentValue)
            }
        }
    }

    /**
     * Resets the tracker. All [ConstraintController]s will stop tracking
     * work spec constraints.
     */
    fun reset() = synchronized(lock) {
        // Only controllers still tracking specs are cleared and unregistered from their tracker;
        // empty ones are left as they are.
        for (controller in constraintControllers) {
            if (!controller.matchingWorkSpecs.isEmpty()) {
                controller.matchingWorkSpecs.clear()
                controller.tracker.removeListener(controller)
            }
        }
    }
}
