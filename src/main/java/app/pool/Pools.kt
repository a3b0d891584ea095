/*
 * Holds two shared pools, one of ChunkedIntArray and one of CHUNK_SIZE int arrays; pooled arrays
 * start filled with -1 and are refilled with -1 on cleaning.
 */
package app.pool

import mq.ObjectPool

private const val POOL_INITIAL_SIZE = 1000

object Pools {
    val chunkedArrayPool = object : ObjectPool<ChunkedIntArray>(POOL_INITIAL_SIZE) {
        override fun create() = ChunkedIntArray()

        // Hands every chunk back to the int array pool before reuse
        override fun clean(instance: ChunkedIntArray) = instance.apply {
            chunks.forEach { intArray ->
                intArrayPool.release(intArray)
            }
            // Emptying the list keeps a reused instance from reaching arrays that are now back in
            // the int pool.
            chunks.clear()
        }
    }

    val intArrayPool = object : ObjectPool<IntArray>(POOL_INITIAL_SIZE) {
        override fun create() = IntArray(CHUNK_SIZE) { -1 }

        override fun clean(instance: IntArray) = instance.apply {
            fill(-1)
        }
    }
}
