/*
 * Keys a file by its path, adding ":" and its modification time when enabled, e.g. /a.png:5.
 */
package cachekey

import coil.request.Options
import java.io.File

internal class FileCacheKeyFactory(
    private val includeLastModified: Boolean
) : CacheKeyFactory<File> {

    override fun generateKey(data: File, options: Options): String {
        return if (includeLastModified) "${data.path}:${data.lastModified()}" else data.path
    }
}
