/*
 * Runs a package resolution check and reports its outcome to the host. scanPackages lets
 * PackageResolveTask, run through CheckRunner, fill two sets. It then records the result under a
 * decoded key and sets a flag when the result is flagged. When the result asks for notification,
 * it sends the host an intent carrying the category and the excluded parcelables.
 */
package app.security

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.camera.camera2.internal.PackageResolveTask
import app.tasks.CheckRunner
import app.tasks.HostedTaskState
import app.tasks.TaskState

class PackageScanner(
    host: TaskHost,
    state: TaskState,
    private val listener: Callback?,
    options: ScanOptions?
) : BaseEvent(host, state) {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    override fun scanPackages(context: Context) {
        // With no listener the scan does nothing at all, not even recording.
        if (listener == null) return

        // LinkedHashSet drops duplicates but keeps insertion order, and that order carries into
        // excludedList.
        val detected = LinkedHashSet<String>()
        val excluded = LinkedHashSet<Parcelable>()

        val packageManager = context.packageManager
        val result = CheckRunner.execute(PackageResolveTask(packageManager, this, detected, excluded))
        val excludedList = ArrayList<Parcelable>(excluded)

        record(
            StringDecoder.decode(StringDecoder.fromHex("D9AEE940B330FD")),
            result
        )

        if (result.isFlagged()) {
            setFlag(StringDecoder.decode(StringDecoder.fromHex("D9AEE940B330FD")), 1)
        }

        if (result.shouldNotify()) {
            val category = StringDecoder.decode(StringDecoder.fromHex("D9AEE940B330FD"))
            // This cast throws ClassCastException if descriptor is not a HostedTaskState.
            val task = descriptor as HostedTaskState

            val intent = Intent(
                StringDecoder.decode(StringDecoder.fromHex("E08EC9649701C7864013C9"))
            ).apply {
                putExtra(StringDecoder.decode(StringDecoder.fromHex("FD81C3788D06D99B4F")), category)
                putParcelableArrayListExtra(
                    StringDecoder.decode(StringDecoder.fromHex("F98EC9609310DD90471BC0EC")),
                    excludedList
                )
            }

            task.host.dispatch(intent)
        }
    }
}
