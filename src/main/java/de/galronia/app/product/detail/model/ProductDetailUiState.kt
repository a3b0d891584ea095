/*
 * Models every state the product detail screen can be in as one sealed hierarchy: an initial
 * state, loading states, a complete state holding the UI model, navigation targets, toasts and
 * errors. Because every level is sealed, a when over ProductDetailUiState can be exhaustive, and
 * adding a subtype makes the compiler flag each unhandled branch. Toasts and errors each come
 * either as a string resource id or as an already formatted string.
 */
package de.galronia.app.product.detail.model

import de.galronia.app.R
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import de.galronia.app.pdf.nav.PdfNavArgs
import de.galronia.app.renrezo.model.VariantForRenreZo
import state.UiState

sealed class ProductDetailUiState : UiState {

    data object Initial : ProductDetailUiState()

    /**
     * One [Loading] state per kind of loading: product, wish list, one-click buy and add to basket.
     */
    sealed class Loading : ProductDetailUiState() {
        data object Product : Loading()
        data object WishList : Loading()
        data object OneClickBuy : Loading()
        data object AddToBasket : Loading()
    }

    data class Complete(val productDetailUiModel: ProductDetailUiModel) : ProductDetailUiState()

    sealed class Navigation : ProductDetailUiState() {
        data class ProductDetail(val navArgs: ProductDetailNavArgs.Recommendations) : Navigation()
        data class WebView(val productDetailWebViewNavArgs: ProductDetailWebViewNavArgs) : Navigation()
        data class Pdf(val pdfNavArgs: PdfNavArgs) : Navigation()
        data class RenreZo(val variant: VariantForRenreZo) : Navigation()
        data object Basket : Navigation()
    }

    sealed class Toast : ProductDetailUiState() {
        /**
         * Created without an argument, the toast shows the generic something-went-wrong string.
         */
        data class WithResourceId(@StringRes val messageResourceId: Int = R.string.error_something_went_wrong) :
            Toast()

        data class WithFormattedMessage(val formattedMessage: String) : Toast()

        companion object
    }

    sealed class Error : ProductDetailUiState() {
        /**
         * Every error exposes its drawable and retry flag through these abstract properties, so a
         * caller can render either variant without checking which one it is.
         */
        @get:DrawableRes
        abstract val drawableRes: Int
        abstract val isRetryAllowed: Boolean

        data class WithResourceId(
            @StringRes val messageResourceId: Int,
            @DrawableRes override val drawableRes: Int,
            override val isRetryAllowed: Boolean,
        ) : Error()

        /**
         * The primary constructor is private, so callers build this error only through the
         * one-argument constructor below.
         */
        data class WithFormattedMessage private constructor(
            val formattedMessage: String,
            @DrawableRes override val drawableRes: Int,
            override val isRetryAllowed: Boolean,
        ) : Error() {
            // Formatted messages always use the same drawable and never allow a retry
            constructor(formattedMessage: String) : this(
                formattedMessage = formattedMessage,
                drawableRes = R.drawable.ic_product_detail_error_message,
                isRetryAllowed = false,
            )
        }

        companion object
    }
}
