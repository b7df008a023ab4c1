/*
 * Abstract base for host-bound managed tasks that carry a TaskState descriptor; isSampled is final
 * and always false for every subclass.
 */
package app.security

import app.core.ManagedTask
import app.core.TaskState

abstract class BaseEvent(
    host: TaskHost,
    @JvmField val descriptor: TaskState,
) : ManagedTask(host) {

    final override val isSampled: Boolean
        get() = false

    companion object {
        init {
            StringLookup.decode(StringLookup.fromHex("D9AEE940B330FD"))
            PlaceholderHolder()
        }
    }
}
