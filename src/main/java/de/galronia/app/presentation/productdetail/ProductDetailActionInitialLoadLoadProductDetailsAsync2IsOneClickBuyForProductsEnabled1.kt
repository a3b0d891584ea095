package de.galronia.app.presentation.productdetail

/**
 * The flag is widened to Any, so callers see no Boolean type.
 */
internal suspend fun ProductDetailActionInitialLoadLoadProductDetailsAsync2IsOneClickBuyForProductsEnabled1(load: ProductDetailAction.InitialLoad): Any {
    return (load.isOneClickBuyForProductsEnabled())
}
