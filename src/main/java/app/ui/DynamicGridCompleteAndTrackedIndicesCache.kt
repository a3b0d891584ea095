/*
 * Pairs a complete product grid with its record of already-tracked indices.
 */
package app.ui

import de.galronia.app.dynamiccontent.model.DynamicContentUiModel

data class DynamicGridCompleteAndTrackedIndicesCache(
    val dynamicGridComplete: DynamicContentUiModel.Product.Grid,
    val trackedIndicesCache: TrackedIndexRange
)
