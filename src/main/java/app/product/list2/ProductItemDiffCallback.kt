package app.product.list2

import androidx.recyclerview.widget.DiffUtil
import de.galronia.app.common.product.model.ProductItemUiModel

/** Tiles are the same product by their SKU. Used by app.product.list.ProductItemAdapter. */
class ProductItemDiffCallback : DiffUtil.ItemCallback<ProductItemUiModel>() {
    override fun areItemsTheSame(oldItem: ProductItemUiModel, newItem: ProductItemUiModel) = oldItem.sku == newItem.sku

    override fun areContentsTheSame(oldItem: ProductItemUiModel, newItem: ProductItemUiModel) = oldItem == newItem
}
