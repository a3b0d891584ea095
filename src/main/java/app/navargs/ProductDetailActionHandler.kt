/*
 * Acts as a two-argument function for the product detail screen, and kind decides what it does.
 * Kind 0 runs a ConfirmationDialog composable and treats the arguments as the Composer and change
 * flags. The dialog's confirm action passes the confirm text to the fragment, and its dismiss
 * action dispatches OnDeliveryDateWarningDismissed. Any other kind reads a color dimension and a
 * dimension type from the arguments and dispatches SelectColorDimension with the dimension's
 * value.
 */
package app.navargs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import de.galronia.app.presentation.productdetail.ProductDetailUiEvent
import de.galronia.app.product.detail.fragment.ProductDetailFragment
import de.galronia.app.product.detail.model.ProductDetailUiModel
import dialog.ConfirmationDialog

class ProductDetailActionHandler(
  private val fragment: ProductDetailFragment,
  private val kind: Int
) : (Any?, Any?) -> Unit {

  /**
   * The texts are looked up on every composition, so the confirm callback passes the same
   * confirmText that was handed to the dialog.
   */
  private val deliveryDateWarning: @Composable () -> Unit = {
    val confirmText = stringResource(2132017997)
    val title = stringResource(2132018038)
    val message = stringResource(2132018036)
    ConfirmationDialog(
      title,
      message,
      confirmText,
      { fragment.onDeliveryDateWarningConfirmed(confirmText) },
      { fragment.viewModel.dispatch(ProductDetailUiEvent.OnDeliveryDateWarningDismissed) }
    )
  }

  override fun invoke(first: Any?, second: Any?) {
    when (kind) {
      0 -> {
        // A compiled composable lambda takes the composer and the change flags as its arguments
        @Suppress("UNCHECKED_CAST")
        (deliveryDateWarning as (Composer, Int) -> Unit).invoke(first as Composer, second as Int)
      }
      else -> {
        val colorDimension = first as ProductDetailUiModel.DimensionSelection.Color.ColorDimension
        val dimensionType = second as String
        val viewModel = fragment.viewModel
        val colorDimensionValue = colorDimension.value
        viewModel.dispatch(ProductDetailUiEvent.SelectColorDimension(colorDimensionValue, dimensionType))
      }
    }
  }
}
