/*
 * Walks the table's metadata words, eight slots each, and yields the element for each slot whose
 * byte is below 0x80. The slot index is stored in the cursor before each yield so the consumer can
 * read it.
 */
package unnamed

/**
 * Yields every element of [bitmapIn] whose metadata byte has the high bit
 * clear, recording its slot index in [sinkIn] before each yield.
 *
 * Each metadata word covers eight slots, one byte per slot.
 */
class ChunkScanner(
    private val bitmapIn: ElementTable,
    private val sinkIn: ElementCursor,
) {
    suspend fun SequenceScope<Any?>.scan() {
        val table = bitmapIn
        val words = table.backing.metadata
        val last = words.size - 2
        // A metadata array with fewer than two words yields nothing.
        if (last < 0) return
        var i = 0
        while (true) {
            var word = words[i]
            // 0x8080808080808080: skip words whose bytes all have the high bit set and the low bit clear.
            if ((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                // limit is 8 for every word before last and 7 for the last one. For i = 5 and last
                // = 5, (0).inv() ushr 31 is 1, which gives 7. For i = 3, (-2).inv() ushr 31 is 0,
                // which gives 8.
                val limit = 8 - ((i - last).inv() ushr 31)
                for (j in 0 until limit) {
                    if ((word and 0xFFL) < 0x80L) {
                        // The slot index is the word index times eight plus the byte position,
                        // e.g. word 2, byte 3 gives slot 19.
                        val index = (i shl 3) + j
                        sinkIn.index = index
                        yield(table.backing.elements[index])
                    }
                    word = word shr 8
                }
                // A limit below 8 occurs only on the last word, so the scan ends there.
                if (limit != 8) return
            }
            if (i == last) return
            i++
        }
    }
}
