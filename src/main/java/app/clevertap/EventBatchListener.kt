package app.clevertap

import org.json.JSONArray

/** Hears each batch of events sent (CleverTap's BatchListener, under the name these listeners use). */
fun interface EventBatchListener {
    fun onBatch(batch: JSONArray, shouldNotify: Boolean)
}
