/*
 * Writes a set of groups into one JSON array stored under a decoded key. Each non-null group whose
 * writables list is non-empty becomes its own JSONObject, filled by its writables in list order.
 * Null groups and empty groups add no element.
 */
package app.security

import org.json.JSONArray
import org.json.JSONObject

class JsonArraySerializer(@JvmField val items: Set<JsonGroup?>?) : JsonWritable {

    override fun writeJson(json: JSONObject) {
        val array = JSONArray()
        if (items != null) {
            for (group in items) {
                if (group != null) {
                    val inner = group.writables
                        .takeIf { it.isNotEmpty() }
                        ?.let { list ->
                            val obj = JSONObject()
                            for (w in list) {
                                w.writeJson(obj)
                            }
                            obj
                        }
                    if (inner != null) {
                        array.put(inner)
                    }
                }
            }
        }
        // The key is written even when items is null, so it then holds an empty array.
        json.put(StringLookup.decode(StringLookup.fromHex("D9AEE940B330FD9F6F36EDC2C7B0AC")), array)
    }
}
