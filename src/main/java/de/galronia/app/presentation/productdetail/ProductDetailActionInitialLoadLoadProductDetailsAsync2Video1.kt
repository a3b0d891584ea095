package de.galronia.app.presentation.productdetail

import de.galronia.app.domain.product.model.ProductVideo

/**
 * The id goes straight to getVideo; null when the product has none.
 */
internal suspend fun ProductDetailActionInitialLoadLoadProductDetailsAsync2Video1(load: ProductDetailAction.InitialLoad, id: Long): ProductVideo? {
    return (load.getVideo(id))
}
