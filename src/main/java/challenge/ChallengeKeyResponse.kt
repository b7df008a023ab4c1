/*
 * Holds a key read from a JSON field named key or, alternately, challenge.
 */
package challenge

import ra.JsonField

data class ChallengeKeyResponse (
    @field:JsonField(value = "key", alternate = ["challenge"])
    private val challengeKey: String? = null
){

    fun getChallengeKey(): String? {
        return challengeKey
    }
}
