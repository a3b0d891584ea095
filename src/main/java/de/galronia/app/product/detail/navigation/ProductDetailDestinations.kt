package de.galronia.app.product.detail.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.fragment.dialog
import androidx.navigation.fragment.fragment
import de.galronia.app.R
import de.galronia.app.product.detail.fragment.ProductDetailFragment
import de.galronia.app.product.detail.fragment.VariantDimensionDialogFragment
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import de.galronia.app.product.detail.model.VariantDimensionNavArgs

/**
 * The product detail page in the main navigation graph (built in code, see MainActivity), with the
 * actions that lead to it: the global one (wish list, app.di6.ProductDetailAction) and the basket
 * item's (BasketToProductDetailAction), and the variant dimension picker it opens.
 */
fun productDetailDestinations(graph: NavGraphBuilder) = with(graph) {
    fragment<ProductDetailFragment>(R.id.nav_product_detail) {
        argument("productDetailNavArgs") { type = NavType.ParcelableType(ProductDetailNavArgs::class.java) }
    }
    action(R.id.action_global_productDetailFragment) { destinationId = R.id.nav_product_detail }
    action(R.id.action_basketFragment_to_productDetailFragment) { destinationId = R.id.nav_product_detail }
    // The variant dimension picker (VariantDimensionDialogAction).
    dialog<VariantDimensionDialogFragment>(R.id.variantDimensionDialogFragment) {
        argument("variantDimensionNavArgs") { type = NavType.ParcelableType(VariantDimensionNavArgs::class.java) }
    }
    action(R.id.action_global_VariantDimensionDialogFragment) { destinationId = R.id.variantDimensionDialogFragment }
    // The recommendations after an item lands in the basket (AddToBasketRecommendationsDialogDirections).
    dialog<de.galronia.app.product.addtobasketrecommendation.AddToBasketRecommendationsDialogFragment>(R.id.addToBasketRecommendationsDialogFragment) {
        argument("variantSku") { type = NavType.LongType }
        argument("imageProductUrl") { type = NavType.StringType }
    }
    action(R.id.actionGlobalAddToBasketRecommendationsDialogFragment) { destinationId = R.id.addToBasketRecommendationsDialogFragment }
}
