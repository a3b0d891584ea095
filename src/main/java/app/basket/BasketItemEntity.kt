/*
 * Holds one basket row. takeBackEnabled is null when the stored column is null.
 */
package app.basket

import de.galronia.app.domain.common.model.WeeeTakeBack

data class BasketItemEntity(
    val id: String,
    val quantity: Int,
    val sku: Long,
    val baseSku: Long,
    val takeBackEnabled: WeeeTakeBack?
)
