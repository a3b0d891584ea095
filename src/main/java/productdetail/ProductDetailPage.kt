package productdetail

import de.galronia.app.presentation.ixbero.model.NavigationSource

/**
 * Identifies a product detail page by its `sku` and the optional [navigationSource] it was opened from.
 */
data class ProductDetailPage(
    val sku: Long,
    val navigationSource: NavigationSource?,
)
