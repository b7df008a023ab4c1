package mapper

import com.syvidex.core.utils.extensions.GsonExt.serialize

/** [value] as JSON text, by the app's Gson. */
fun toJson(value: Any?): String = value.serialize()
