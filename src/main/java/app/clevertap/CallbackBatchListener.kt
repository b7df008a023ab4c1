/*
 * Walks a batch of event objects looking for a "wzrk_fetch" event whose "evtData" has "t" equal to
 * 5, stopping early on an empty batch or at the first match.
 */
package app.clevertap

import com.clevertap.android.sdk.BaseCallbackManager
import org.json.JSONArray
import org.json.JSONObject

class CallbackBatchListener(private val callbackManager: BaseCallbackManager) : EventBatchListener {

    override fun onBatch(batch: JSONArray, shouldNotify: Boolean) {
        if (batch.length() == 0) {
            return
        }

        // Scanning stops at the first "wzrk_fetch" event whose data has type 5
        val length = batch.length()
        for (i in 0 until length) {
            // Entries that are not objects become empty objects, so their name is empty and they
            // never match.
            val event = batch.optJSONObject(i) ?: JSONObject()
            val evtData = event.optJSONObject("evtData") ?: JSONObject()
            if (event.optString("evtName") == "wzrk_fetch") {
                // optInt gives 0 when "t" is absent.
                val type = evtData.optInt("t")
                if (type == 5) {
                    return
                }
            }
        }
    }
}
