/*
 * Turns a SKU string into a Long after removing spaces, accepting only six- or nine-digit values
 * whose first digit is not zero.
 */
package sku.mapper

import com.ixbefen.domain.mapper.BaseMapper
import app.mapper3.DefaultDispatcher

class SkuMapper(defaultDispatcher: DefaultDispatcher) : BaseMapper<String, Long>(defaultDispatcher) {

    private fun String.isValidSku(): Boolean {
        val regex = "(^[^\\D0]\\d{5}\$)|(^[^\\D0]\\d{8}\$)".toRegex()
        return this.contains(regex)
    }

    /**
     * "12 345 6" becomes 123456. "012345" fails requireNotNull, and getOrThrow rethrows that
     * IllegalArgumentException.
     */
    override suspend fun mapItem(item: String): Long = runCatching {
        item.replace(" ", "")
    }.mapCatching { formattedSku ->
        formattedSku.takeIf { it.isValidSku() }
    }.mapCatching { formattedSku ->
        requireNotNull(formattedSku) { "The String: $item is not a valid sku" }
    }.mapCatching { formattedSku ->
        formattedSku.toLong()
    }.getOrThrow()
}
