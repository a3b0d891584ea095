/*
 * Turns a failed product detail action into the screen state to show. Connection and unknown
 * errors map to retryable error screens for every failure kind. Other errors are sorted by failure
 * kind: product load failures get error screens or a message naming the SKU, and every other kind
 * gets a default toast. Only this second path logs the failure.
 */
package productmapper

import android.content.Context
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.R
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.error.ProductStockNotFoundError
import de.galronia.app.presentation.productdetail.ProductDetailAction2.Failure
import de.galronia.app.product.detail.model.ProductDetailUiState
import app.mapper3.DefaultDispatcher
import logging.Logger2

class ProductDetailStateMapper(
    private val context: Context,
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<Failure, ProductDetailUiState>(defaultDispatcher) {

    override suspend fun mapItem(item: Failure): ProductDetailUiState {
        // Checked before the failure kind, so a connection or unknown error yields a full error
        // screen even for a basket or dimension failure. Such errors are not logged.
        return when (val throwable = item.throwable) {
            is Error.Connection -> {
                ProductDetailUiState.Error.WithResourceId(
                    messageResourceId = R.string.title_without_connection,
                    drawableRes = R.drawable.ic_no_connection,
                    isRetryAllowed = true,
                )
            }
            is Error.Unknown -> {
                ProductDetailUiState.Error.WithResourceId(
                    messageResourceId = R.string.error_something_went_wrong,
                    drawableRes = R.drawable.ic_error_general,
                    isRetryAllowed = true,
                )
            }
            else -> when (item) {
                is Failure.ProductLoad -> {
                    // Stock-not-found and HTTP not-found both show the formatted no-stock message.
                    // A product that is not available in the country is the only case here that
                    // disallows retry.
                    when (throwable) {
                        is ProductStockNotFoundError,
                        is Error.Http.ResourceNotFound,
                        -> {
                            // The item's SKU fills the format argument of error_no_stock_at_line.
                            val errorMessage = context.getString(
                                R.string.error_no_stock_at_line,
                                item.sku,
                            )
                            ProductDetailUiState.Error.WithFormattedMessage(
                                formattedMessage = errorMessage,
                            )
                        }
                        is Error.Product.NotAvailableInCountry -> {
                            ProductDetailUiState.Error.WithResourceId(
                                messageResourceId = R.string.error_product_is_not_available_in_country,
                                drawableRes = R.drawable.ic_error_general,
                                isRetryAllowed = false,
                            )
                        }
                        else -> {
                            // Any other product load error shows the generic retryable error
                            // screen, the same one Error.Unknown gets above.
                            ProductDetailUiState.Error.WithResourceId(
                                messageResourceId = R.string.error_something_went_wrong,
                                drawableRes = R.drawable.ic_error_general,
                                isRetryAllowed = true,
                            )
                        }
                    }
                }
                is Failure.AddToBasket -> ProductDetailUiState.Toast.WithResourceId()
                is Failure.ItemChangeFailure -> ProductDetailUiState.Toast.WithResourceId()
                is Failure.SelectDimensionType -> ProductDetailUiState.Toast.WithResourceId()
                is Failure.SelectDimension -> ProductDetailUiState.Toast.WithResourceId()
                is Failure.ImagePositionChange -> ProductDetailUiState.Toast.WithResourceId()
                is Failure.OneClickBuy -> ProductDetailUiState.Toast.WithResourceId()
            }.also {
                // Runs after the inner when has chosen a state. It logs the failure class name
                // with the throwable's message, or with its toString when the message is null.
                Logger2.e(
                    item.throwable,
                    "${item::class.simpleName}: ${item.throwable.message ?: item.throwable.toString()}",
                )
            }
        }
    }
}
