/*
 * Holds the data for an upcoming stream's product carousel: a list of product item models and
 * optional text for the count of further products. Equality, hashing and toString are written by
 * hand over both fields.
 */
package de.galronia.app.zenvivel.show.upcoming.model

import kotlinx.collections.immutable.ImmutableList

class UpcomingStreamProductCarouselUiModel(
    val additionalProductsCount: String?,
    val upcomingStreamProductUiModels: ImmutableList<UpcomingStreamProductItemUiModel>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpcomingStreamProductCarouselUiModel) return false
        if (upcomingStreamProductUiModels != other.upcomingStreamProductUiModels) return false
        if (additionalProductsCount != other.additionalProductsCount) return false
        return true
    }

    override fun hashCode(): Int {
        var result = upcomingStreamProductUiModels.hashCode()
        // A null count contributes 0, so a list hash h with a null count gives 31*h.
        result = 31 * result + (additionalProductsCount?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UpcomingStreamProductCarouselUiModel(upcomingStreamProductUiModels=$upcomingStreamProductUiModels, additionalProductsCount=$additionalProductsCount)"
    }
}
