/*
 * Maps a flat int index onto a list of fixed-size int arrays, so storage grows one chunk at a
 * time.
 */
package app.pool

internal const val CHUNK_SIZE = 768

/**
 * Int storage split into chunks of [CHUNK_SIZE] values each.
 */
class ChunkedIntArray {
    val chunks = mutableListOf<IntArray>()

    fun get(index: Int): Int {
        // Index 1000 lands in chunk 1 at position 232, and an index past the chunks added so far
        // throws.
        val chunkIndex = index / CHUNK_SIZE
        val inChunkIndex = index % CHUNK_SIZE
        return chunks[chunkIndex][inChunkIndex]
    }

    fun set(index: Int, value: Int) {
        val chunkIndex = index / CHUNK_SIZE
        val inChunkIndex = index % CHUNK_SIZE
        chunks[chunkIndex][inChunkIndex] = value
    }
}
