package app.clevertap

import org.json.JSONArray

/**
 * Defines a chain of listeners that get triggered for each batch. The list is empty by default. You must add
 * any listeners to this class to use them.
 */
class EventBatchListenerGroup : EventBatchListener {
    val listeners = mutableListOf<EventBatchListener>()

    override fun onBatch(batch: JSONArray, shouldNotify: Boolean) {
        // Each listener gets every batch in insertion order, with the same shouldNotify flag.
        listeners.forEach {
            it.onBatch(batch, shouldNotify)
        }
    }
}
