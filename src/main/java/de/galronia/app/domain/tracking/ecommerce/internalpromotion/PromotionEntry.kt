/*
 * Models the kinds of internal promotion entry passed to tracking. Each variant carries a title,
 * position, origin screen and item count, plus one field for what the entry leads to: a sku, a
 * target screen name or a category name.
 */
package de.galronia.app.domain.tracking.ecommerce.internalpromotion

import de.galronia.app.domain.tracking.screen.Screen

sealed class PromotionEntry {
    /**
     * Declared on the sealed base, so callers can read it without matching on the variant.
     */
    abstract val entryId: String

    data class ProductList(
        override val entryId: String,
        val title: String,
        val position: Int,
        val originScreen: Screen,
        val itemsCount: Int,
        val sku: Long,
    ) : PromotionEntry()

    data class Default(
        override val entryId: String,
        val title: String,
        val position: Int,
        val originScreen: Screen,
        val itemsCount: Int,
        val targetScreenName: String,
    ) : PromotionEntry()

    data class Category(
        override val entryId: String,
        val title: String,
        val position: Int,
        val originScreen: Screen,
        val itemsCount: Int,
        val categoryName: String,
    ) : PromotionEntry()
}
