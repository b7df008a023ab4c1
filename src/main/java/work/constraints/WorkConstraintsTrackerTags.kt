/*
 * Prefixed logging tag used by the work constraints tracker's log lines.
 */
package work.constraints

import androidx.work.Logger

val TAG: String = Logger.tagWithPrefix("WorkConstraintsTracker")
