/*
 * Holds a product's base SKU with a millisecond timestamp.
 */
package de.galronia.app.data.recents.model

data class RecentProductEntity(
    val baseSku: Long,
    val timestamp: Long
) {
    /**
     * Stamps the current system time in epoch milliseconds.
     */
    constructor(baseSku: Long) : this(baseSku, System.currentTimeMillis())

    companion object
}
