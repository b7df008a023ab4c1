package encoding

/**
 * Turns a value read from a native key getter into the key it stands for.
 */
interface KeyMapper {
    fun decode(input: String): String
}
