/*
 * Wraps an identifier string as a value type; equality and hash depend only on that string.
 */
package almemex

class Identifier(
    val identifier: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Identifier) return false
        val otherIdentifier: String = other.identifier
        if (this.identifier != otherIdentifier) return false
        return true
    }

    override fun hashCode(): Int {
        return this.identifier.hashCode()
    }

    override fun toString(): String {
        // Bare string with no label, so templates print only the identifier.
        return this.identifier
    }
}
