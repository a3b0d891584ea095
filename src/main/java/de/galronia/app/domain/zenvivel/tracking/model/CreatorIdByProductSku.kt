/*
 * Pairs a product SKU with its creator id, which may be null.
 */
package de.galronia.app.domain.zenvivel.tracking.model

data class CreatorIdByProductSku(val productSku: Long, val creatorId: String?)
