/*
 * Bundles one tracker for each device condition (charging, battery not low, network state, storage
 * not low) into a single shareable set; every default tracker is built from the application
 * context and the given task executor.
 */
package constraints

import android.content.Context
import android.os.Build
import taskexecutor.TaskExecutor

public class ConstraintTrackers @JvmOverloads constructor(
    context: Context,
    taskExecutor: TaskExecutor,
    public val batteryChargingTracker: ConstraintTracker<Boolean> =
        BatteryChargingTracker(context.applicationContext, taskExecutor),
    public val batteryNotLowTracker: BatteryNotLowTracker =
        BatteryNotLowTracker(context.applicationContext, taskExecutor),
    // Below API 24 a separate network tracker implementation is used
    public val networkStateTracker: ConstraintTracker<NetworkState> =
        if (Build.VERSION.SDK_INT >= 24) {
            NetworkStateTracker(context.applicationContext, taskExecutor)
        } else {
            NetworkStateTrackerPreN(context.applicationContext, taskExecutor)
        },
    public val storageNotLowTracker: ConstraintTracker<Boolean> =
        StorageNotLowTracker(context.applicationContext, taskExecutor)
)
