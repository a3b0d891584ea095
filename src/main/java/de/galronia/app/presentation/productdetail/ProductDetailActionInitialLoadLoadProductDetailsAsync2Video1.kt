package de.galronia.app.presentation.productdetail

/**
 * The id goes straight to loadVideo; its result is returned as Any.
 */
internal suspend fun ProductDetailActionInitialLoadLoadProductDetailsAsync2Video1(load: ProductDetailAction.InitialLoad, id: Long): Any {
    return (load.loadVideo(id))
}
