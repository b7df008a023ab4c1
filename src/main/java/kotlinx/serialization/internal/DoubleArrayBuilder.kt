/*
 * Growable double buffer that starts with the given array, with position at its end. It grows by
 * copying, and build copies only the first position values.
 */
package kotlinx.serialization.internal

import kotlin.math.max

class DoubleArrayBuilder(bufferWithData: DoubleArray) : PrimitiveArrayBuilder() {
    var buffer: DoubleArray = bufferWithData
    override var position: Int = bufferWithData.size

    init {
        // Ensures at least 10 slots, even when the starting array is empty.
        ensureCapacity(10)
    }

    override fun build(): Any = buffer.copyOf(position)

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            // For example, size 4 needing 10 grows to 10, while size 12 needing 13 grows to 24.
            buffer = buffer.copyOf(max(requiredCapacity, buffer.size * 2))
        }
    }
}
