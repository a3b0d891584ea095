/*
 * Derives the availability block of the product detail screen from a loaded product: whether it is
 * sold out, whether to warn about variants, and the basket button and stock warning texts. All
 * four come from one effective status. computeAvailableProductItem takes that status from the
 * selected variant, or from the product itself when it has no variants.
 */
package productmapper

import android.content.Context
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.R
import de.galronia.app.domain.product.model.Product
import de.galronia.app.presentation.productdetail.ProductDetailAction2.Load.ProductLoad
import de.galronia.app.product.detail.model.ProductDetailUiModel
import app.mapper3.DefaultDispatcher
import app.productdetail.state.findSelectedVariant

class AvailabilityMapper(
    private val context: Context,
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<ProductLoad, ProductDetailUiModel.Availability>(defaultDispatcher) {

    override suspend fun mapItem(
        item: ProductLoad,
    ): ProductDetailUiModel.Availability {
        val availableProductItem = computeAvailableProductItem(item)

        val soldOut = availableProductItem == Product.Status.SOLD_OUT
        var showVariantWarning = false

        availableProductItem.let {
            val variants = item.product.variants

            // Warns only when some variant can still be bought while the effective status is
            // SOLD_OUT or ALMOST_SOLD_OUT. Products without variants never warn, because any is
            // false on an empty list.
            if (variants.any { it.status != Product.Status.SOLD_OUT } &&
                (availableProductItem == Product.Status.SOLD_OUT || availableProductItem == Product.Status.ALMOST_SOLD_OUT)
            ) {
                showVariantWarning = true
            }
        }

        val basketButtonLabelRes =
            when (availableProductItem) {
                Product.Status.SOLD_OUT -> R.string.btn_sold_out
                else -> R.string.product_detail_button_buy
            }.let(context::getString)

        val stockWarningLabel =
            (
                if (availableProductItem == Product.Status.ALMOST_SOLD_OUT) {
                    R.string.stock_warning_1
                } else {
                    R.string.stock_warning_individual_1
                }
                ).let(context::getString)

        return ProductDetailUiModel.Availability(
            soldOut,
            showVariantWarning,
            basketButtonLabelRes,
            stockWarningLabel,
        )
    }

    private suspend fun computeAvailableProductItem(
        item: ProductLoad,
    ): Product.Status {
        val product = item.product

        return if (product.variants.isNotEmpty()) {
            // With variants but none selected, the status counts as SOLD_OUT. soldOut is then true
            // and the sold-out button label shows; if another variant is still in stock, the
            // variant warning shows as well.
            if (item.productStateInfo.selectedVariantSku == null) {
                Product.Status.SOLD_OUT
            } else {
                item.findSelectedVariant().status
            }
        } else {
            product.status
        }
    }
}
