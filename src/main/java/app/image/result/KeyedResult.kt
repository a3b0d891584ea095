/*
 * Image result pairing a decoder with an optional key and a data source, compared by value over
 * all three fields. A null key contributes 0 to the hash, which stays consistent with equals.
 */
package app.image.result

import coil.decode.DataSource
import coil.decode.f_2

class KeyedResult(
    val decoder: f_2,
    val key: String?,
    val dataSource: DataSource,
) : ImageResult {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is KeyedResult &&
            decoder == other.decoder &&
            key == other.key &&
            dataSource == other.dataSource
    }

    override fun hashCode(): Int {
        var result = decoder.hashCode()
        result = 31 * result + (key?.hashCode() ?: 0)
        result = 31 * result + dataSource.hashCode()
        return result
    }
}
