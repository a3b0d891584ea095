/*
 * Represents one stored key/value row with optional expiry and timestamp and a serialization type,
 * and turns it into ContentValues for an SQLite write. Equality and hashing cover all five fields.
 */
package app.persistence

import android.content.ContentValues
import com.tealium.core.persistence.Serialization

class PersistentItem(
    val key: String,
    val value: String,
    var expiry: Expiry?,
    var timestamp: Long?,
    val type: Serialization,
) {

    /**
     * The key, value and type columns are always set. Expiry (as toMillis) and timestamp are put
     * only when non-null, so a null leaves that column out.
     */
    fun toContentValues(): ContentValues {
        return ContentValues().apply {
            put("key", key)
            put("value", value)
            put("type", type.d)
            expiry?.let {
                put("expiry", it.toMillis())
            }
            timestamp?.let {
                put("timestamp", it)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PersistentItem) return false

        if (key != other.key) return false
        if (value != other.value) return false
        if (expiry != other.expiry) return false
        if (timestamp != other.timestamp) return false
        if (type != other.type) return false

        return true
    }

    /**
     * Uses the same five fields as equals, folding with 31 and counting a null as 0, so equal
     * items hash alike.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + (expiry?.hashCode() ?: 0)
        result = 31 * result + (timestamp?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "PersistentItem(key=$key, value=$value, expiry=$expiry, timestamp=$timestamp, type=$type)"
    }
}
