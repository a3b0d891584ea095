package de.galronia.app.presentation.productdetail

/**
 * The initial load's one-click-buy flag, read beside the product.
 */
internal suspend fun ProductDetailActionInitialLoadLoadProductDetailsAsync2IsOneClickBuyForProductsEnabled1(load: ProductDetailAction.InitialLoad): Boolean {
    return (load.getIsOneClickBuyForProductsEnabled())
}
