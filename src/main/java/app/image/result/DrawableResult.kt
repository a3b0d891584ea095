/*
 * Image result carrying a decoded drawable, whether it came from cache, and its data source.
 * Equality and hashing both use all three fields, so equal results share a hash code. Only code in
 * the same module can construct one.
 */
package app.image.result

import android.graphics.drawable.Drawable
import coil.decode.DataSource

class DrawableResult internal constructor(
    val drawable: Drawable,
    val fromCache: Boolean,
    val dataSource: DataSource,
) : ImageResult {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DrawableResult &&
            drawable == other.drawable &&
            fromCache == other.fromCache &&
            dataSource == other.dataSource
    }

    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + fromCache.hashCode()
        result = 31 * result + dataSource.hashCode()
        return result
    }
}
