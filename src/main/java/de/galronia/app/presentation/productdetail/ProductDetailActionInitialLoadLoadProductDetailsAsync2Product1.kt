package de.galronia.app.presentation.productdetail

/**
 * The id is passed on unchecked; the loaded product comes back typed as Any.
 */
internal suspend fun ProductDetailActionInitialLoadLoadProductDetailsAsync2Product1(load: ProductDetailAction.InitialLoad, id: Long): Any {
    return (load.loadProduct(id))
}
