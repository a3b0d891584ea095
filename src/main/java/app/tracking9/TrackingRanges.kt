/*
 * Maps a nullable first and last position to the chunk ranges holding them. It skips nulls and
 * drops the last range when it equals the first.
 */
package app.tracking9

internal fun Pair<Int?, Int?>.toChunkedRanges(
    chunkSize: Int
) = buildList {

    val (first, last) = this@toChunkedRanges

    val firstRange = first
        ?.let {
            // With chunkSize 10, position 23 gives chunk 2 and the range 20..30, which includes
            // the next chunk's first index.
            val chunk = it / chunkSize
            (chunk * chunkSize)..((chunk + 1) * chunkSize)
        }
        ?.also { add(it) }

    last
        ?.let {
            val chunk = it / chunkSize
            (chunk * chunkSize)..((chunk + 1) * chunkSize)
        }
        ?.takeIf { it != firstRange }
        ?.also { add(it) }
}
