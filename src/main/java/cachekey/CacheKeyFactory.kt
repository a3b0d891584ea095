package cachekey

import coil.request.Options

/**
 * Creates cache keys for data of type [T].
 */
fun interface CacheKeyFactory<T : Any> {

    /**
     * Returns the cache key for [data].
     *
     * @param data The data being cached.
     * @param options The options being used to compute the data.
     */
    fun generateKey(data: T, options: Options): String?
}
