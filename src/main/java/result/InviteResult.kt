package result

import com.google.gson.JsonObject

/** How the invite sheet ended. */
enum class InviteResult { Submit }

/** Receives what the invite sheet hands back: the picked contacts (`{"contacts": [...]}`). */
fun interface InviteResultListener {
    fun onResult(payload: JsonObject, result: InviteResult)
}
