/*
 * Groups string constants by dialog or tracking event. Each data object pairs a request code with
 * the key under which its single value is passed back, so sender and receiver share one
 * definition.
 */
package de.galronia.app.product.detail.model

sealed class ProductDetailFragmentResult {
    data object VariantDimensionDialog : ProductDetailFragmentResult() {
        const val RESULT_REQUEST_CODE = "select_dimension_request"
        const val RESULT_KEY = "selected_dimension_result"
    }

    data object AddToBasketDialog : ProductDetailFragmentResult() {
        const val RESULT_REQUEST_CODE = "add_to_basket_result_request_code"
        const val PRODUCT_SKU_KEY = "product_sku"
    }

    /**
     * TrackRenreZoView and TrackRenreZoRequest use distinct request codes and keys, so the view
     * flag and the request flag never overwrite each other.
     */
    data object TrackRenreZoView : ProductDetailFragmentResult() {
        const val RESULT_REQUEST_CODE = "stock_reminder_view_request_code"
        const val IS_TRACKED_KEY = "is_stock_reminder_view_tracked"
    }

    data object TrackRenreZoRequest : ProductDetailFragmentResult() {
        const val RESULT_REQUEST_CODE = "stock_reminder_request_code"
        const val IS_TRACKED_KEY = "is_stock_reminder_request_tracked"
    }

    data object TrackContinueShopping : ProductDetailFragmentResult() {
        const val RESULT_REQUEST_CODE = "add_to_basket_continue_shopping_request_code"
        const val IS_TRACKED_KEY = "is_continue_shopping_tracked"
    }
}
