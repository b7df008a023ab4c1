/*
 * Finds a dotted name, given as an array of byte labels, in a sorted byte buffer of
 * newline-terminated entries, and returns the matching entry as a UTF-8 string or null. Each probe
 * snaps to the start of an entry, then compares its bytes against the labels with an implied dot
 * between them.
 */
package lookup.table

import java.nio.charset.StandardCharsets

object ByteTableSearch {
    /**
     * Binary search over the sorted, newline-separated entries of [data] for the entry that equals
     * the labels of [table] from [startIndex] on, joined by dots.
     */
    fun lookupString(data: ByteArray, table: Array<ByteArray>, startIndex: Int): String? {
        var low = 0
        var high = data.size
        while (low < high) {
            // mid is a byte offset, not an entry index: with low 0 and high 20, mid is 10, and if
            // byte 10 sits inside an entry after a newline at 6, start becomes 7.
            var mid = (low + high) / 2
            // Move back to the newline before mid; the entry starts right after it.
            while (mid > -1 && data[mid] != '\n'.code.toByte()) {
                mid--
            }
            val start = mid + 1
            // The forward scan needs every entry, the last included, to end in a newline; length
            // excludes it.
            var next = start + 1
            while (data[next] != '\n'.code.toByte()) {
                next++
            }
            val length = next - start

            var idx = startIndex
            // When set, the next key byte compared is the implied '.' between two labels, not a
            // label byte.
            var searchFromA = false
            var tableIdxA = 0
            var dataIdx = 0
            var cmp: Int
            while (true) {
                val eqL: Int
                if (searchFromA) {
                    eqL = '.'.code
                    searchFromA = false
                } else {
                    // Masking to 0..255 makes the comparison unsigned, so it follows the byte
                    // order of the sorted data.
                    eqL = table[idx][tableIdxA].toInt() and 0xff
                }
                val eqR = data[start + dataIdx].toInt() and 0xff
                cmp = eqL - eqR
                if (cmp != 0) break
                dataIdx++
                tableIdxA++
                if (dataIdx == length) break
                if (table[idx].size == tableIdxA) {
                    // End of this label: a dot is compared next, then the following label.
                    if (idx == table.size - 1) {
                        break
                    }
                    idx++
                    tableIdxA = -1
                    searchFromA = true
                }
            }
            when {
                // The key sorts before this entry, so the range shrinks to the bytes before it.
                cmp < 0 -> high = mid
                cmp > 0 -> low = next + 1
                else -> {
                    // All compared bytes matched, so the side with bytes left over sorts later;
                    // remainder counts remaining label bytes only, without dots.
                    val common = length - dataIdx
                    var remainder = table[idx].size - tableIdxA
                    var j = idx + 1
                    while (j < table.size) {
                        remainder += table[j].size
                        j++
                    }
                    when {
                        // The key ran out first and is a prefix of the entry, so it sorts before
                        // it.
                        remainder < common -> high = mid
                        remainder > common -> low = next + 1
                        else -> return String(data, start, length, StandardCharsets.UTF_8)
                    }
                }
            }
        }
        return null
    }
}
