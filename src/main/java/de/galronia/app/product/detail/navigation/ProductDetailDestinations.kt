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
    // The product information document (ProductDetailWebViewAction).
    fragment<de.galronia.app.product.detail.fragment.ProductDetailWebViewFragment>(R.id.productDetailWebViewFragment) {
        argument("productDetailWebViewNavArgs") { type = NavType.ParcelableType(de.galronia.app.product.detail.model.ProductDetailWebViewNavArgs::class.java) }
    }
    action(R.id.action_global_productDetailWebViewFragment) { destinationId = R.id.productDetailWebViewFragment }
    // The energy label's data sheet or the legal information as a PDF (PdfAction).
    fragment<de.galronia.app.pdf.fragment.PdfFragment>(R.id.pdfFragment) {
        argument("pdfNavArgs") { type = NavType.ParcelableType(de.galronia.app.pdf.nav.PdfNavArgs::class.java) }
    }
    action(R.id.action_global_pdfFragment) { destinationId = R.id.pdfFragment }
    // The stock reminder form for a sold-out variant (RegisterForRenreZoDirections).
    dialog<de.galronia.app.renrezo.RegisterForRenreZoDialogFragment>(R.id.registerForRenreZoDialogFragment) {
        argument("variantForRenreZo") { type = NavType.ParcelableType(de.galronia.app.renrezo.model.VariantForRenreZo::class.java) }
    }
    action(R.id.action_global_registerForRenreZoDialogFragment) { destinationId = R.id.registerForRenreZoDialogFragment }
    // The stock reminder confirmation, opened by the mail's link (RenreZoConfirmationStatusDirections).
    dialog<de.galronia.app.product.renrezo.RenreZoConfirmationStatusDialogFragment>(R.id.renreZoConfirmationStatusDialogFragment) {
        argument("renreZoConfirmationId") { type = NavType.StringType }
    }
    action(R.id.action_global_renreZoConfirmationStatusDialogFragment) { destinationId = R.id.renreZoConfirmationStatusDialogFragment }
    // The recommendations after an item lands in the basket (AddToBasketRecommendationsDialogDirections).
    dialog<de.galronia.app.product.addtobasketrecommendation.AddToBasketRecommendationsDialogFragment>(R.id.addToBasketRecommendationsDialogFragment) {
        argument("variantSku") { type = NavType.LongType }
        argument("imageProductUrl") { type = NavType.StringType }
    }
    action(R.id.actionGlobalAddToBasketRecommendationsDialogFragment) { destinationId = R.id.addToBasketRecommendationsDialogFragment }
}
