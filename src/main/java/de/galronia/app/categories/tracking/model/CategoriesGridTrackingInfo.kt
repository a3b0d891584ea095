/*
 * Serializable wrapper carrying a list of root categories, serialized under the name
 * tracking_categories.
 */
package de.galronia.app.categories.tracking.model

import de.galronia.app.domain.category.model.Category
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CategoriesGridTrackingInfo(
	@SerialName("tracking_categories")
	val trackingCategories: List<Category.Root>,
)
