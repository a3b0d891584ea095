/*
 * Holds one product entry for the upcoming-stream carousel: an image URL, its variant dimensions
 * and a variant SKU. Hand-written equals, hashCode and toString give it data-class value
 * semantics.
 */
package de.galronia.app.zenvivel.show.upcoming.model

import de.galronia.app.domain.product.model.VariantDimension

class UpcomingStreamProductItemUiModel(
    val imageUrl: String,
    val dimensions: List<VariantDimension>,
    val variantSku: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpcomingStreamProductItemUiModel) return false
        if (imageUrl != other.imageUrl) return false
        // List equality checks elements in order and relies on VariantDimension's own equals.
        if (dimensions != other.dimensions) return false
        if (variantSku != other.variantSku) return false
        return true
    }

    override fun hashCode(): Int {
        var result = imageUrl.hashCode()
        result = 31 * result + dimensions.hashCode()
        result = 31 * result + variantSku.hashCode()
        return result
    }

    override fun toString(): String {
        return "UpcomingStreamProductItemUiModel(imageUrl=$imageUrl, dimensions=$dimensions, variantSku=$variantSku)"
    }
}
