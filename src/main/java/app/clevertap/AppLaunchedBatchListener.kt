/*
 * Runs the registered callbacks when a notifying batch holds an "App Launched" event.
 */
package app.clevertap

import org.json.JSONArray

class AppLaunchedBatchListener : EventBatchListener {
    val callbacks = mutableListOf<() -> Unit>()

    override fun onBatch(batch: JSONArray, shouldNotify: Boolean) {
        val size = batch.length()
        for (i in 0..<size) {
            val event = batch.getJSONObject(i).optString("evtName")
            if (event == "App Launched" && shouldNotify) {
                callbacks.forEach { it.invoke() }
                // Returning here keeps the callbacks from running twice for one batch.
                return
            }
        }
    }
}
