/*
 * Wraps one signals string as a value type; equality and hash compare only that string.
 */
package almemex

class AlmeMexSignals(
    val signals: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlmeMexSignals) return false
        val that: AlmeMexSignals = other
        if (this.signals != that.signals) return false
        return true
    }

    override fun hashCode(): Int {
        return this.signals.hashCode()
    }

    override fun toString(): String {
        // Example: signals "ab" prints as "AlmeMexSignals: ab".
        return "AlmeMexSignals: " + this.signals
    }
}
