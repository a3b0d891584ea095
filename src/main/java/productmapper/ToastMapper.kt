/*
 * Maps a reset action to a toast state that carries a localized message. Dismiss gives the generic
 * error text and Clear gives the product-not-available text.
 */
package productmapper

import android.content.Context
import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.R
import de.galronia.app.presentation.productdetail.ProductDetailAction2
import de.galronia.app.product.detail.model.ProductDetailUiState

class ToastMapper(
    private val context: Context,
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<ProductDetailAction2.Load.Reset, ProductDetailUiState>(
    defaultDispatcher,
) {
    override suspend fun mapItem(action: ProductDetailAction2.Load.Reset): ProductDetailUiState {
        val messageResId = when (action) {
            is ProductDetailAction2.Load.Reset.Dismiss -> R.string.error_dialog_error
            is ProductDetailAction2.Load.Reset.Clear -> R.string.product_not_available
            else -> {
                // Any other Reset subtype throws, with a message built from the two simple class
                // names, for example "Unknown Reset: Other".
                throw IllegalArgumentException(
                    "Unknown " + ProductDetailAction2.Load.Reset::class.simpleName + ": " + action::class.simpleName
                )
            }
        }

        // The resource is resolved here, so the toast holds the final text, not a resource id.
        return ProductDetailUiState.Toast.WithFormattedMessage(
            context.getString(messageResId),
        )
    }

}
