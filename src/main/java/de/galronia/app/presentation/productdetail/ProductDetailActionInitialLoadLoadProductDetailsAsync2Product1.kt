package de.galronia.app.presentation.productdetail

import de.galronia.app.domain.product.model.Product

/**
 * The id is passed on unchecked; a failed load throws.
 */
internal suspend fun ProductDetailActionInitialLoadLoadProductDetailsAsync2Product1(load: ProductDetailAction.InitialLoad, id: Long): Product {
    return (load.getProduct(id))
}
